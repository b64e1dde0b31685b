/*
 * Maps the three data-bound list-item layouts of the card module (order, shop card and unavailable
 * time) to their binding classes. getDataBinder converts the layout resource id through layoutIds
 * to a local id from 1 to 3. It requires a non-null root tag and builds the binding only when that
 * tag matches the layout's expected string. getLayoutId reverses tag to resource id through
 * CardLayoutTags. collectDependencies returns four other mappers, including the billing mapper.
 */
package com.dorromex.youchelai.cardapi;

import android.util.SparseIntArray;
import android.view.View;

import com.dorromex.youchelai.cardapi.R;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.dorromex.youchelai.cardapi.databinding.OrderItemBindingImpl;
import com.dorromex.youchelai.cardapi.databinding.ShopCardItemBindingImpl;
import com.dorromex.youchelai.cardapi.databinding.UnavailableTimeItemBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_CARDRECYCLEITEMORDER = 1;

  private static final int LAYOUT_CARDRECYCLEITEMSHOPCARD = 2;

  private static final int LAYOUT_CARDRECYCLEITEMUNAVAILABLETIME = 3;

  /**
   * Holds one entry per layout, from R.layout id to local id. SparseIntArray.get returns 0 for a
   * missing key, and 0 is never a local id, so it marks layouts from other modules.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(R.layout.card_recycle_item_order, LAYOUT_CARDRECYCLEITEMORDER);
    layoutIds.put(R.layout.card_recycle_item_shop_card, LAYOUT_CARDRECYCLEITEMSHOPCARD);
    layoutIds.put(R.layout.card_recycle_item_unavailable_time, LAYOUT_CARDRECYCLEITEMUNAVAILABLETIME);
  }

  /**
   * This module's layouts declare no variables, so it has no BR ids to name; the other mappers
   * name theirs.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds four mappers, matching its initial capacity. Billing appears here, so its
    // layouts can be looked up alongside this module's.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.billingapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // A result of 0 skips the tag check entirely, returning null with the view unread.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For example, R.layout.card_recycle_item_shop_card maps to 2. A view tagged
      // "layout/card_recycle_item_shop_card_0" then yields a ShopCardItemBindingImpl, while any
      // other non-null tag throws IllegalArgumentException with the received tag in its message.
      switch(localizedLayoutId) {
        case  LAYOUT_CARDRECYCLEITEMORDER: {
          if ("layout/card_recycle_item_order_0".equals(tag)) {
            return new OrderItemBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for card_recycle_item_order is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDRECYCLEITEMSHOPCARD: {
          if ("layout/card_recycle_item_shop_card_0".equals(tag)) {
            return new ShopCardItemBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for card_recycle_item_shop_card is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDRECYCLEITEMUNAVAILABLETIME: {
          if ("layout/card_recycle_item_unavailable_time_0".equals(tag)) {
            return new UnavailableTimeItemBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for card_recycle_item_unavailable_time is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in layoutIds, since every known case returns or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] could be indexed.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and this overload returns null whenever it does not
      // throw.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Null and unrecognised tags both resolve to 0. For example,
    // "layout/card_recycle_item_order_0" resolves to R.layout.card_recycle_item_order.
    Integer tmpVal = CardLayoutTags.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class CardLayoutTags {
    /**
     * Must list the same three layouts and tag strings used in layoutIds and getDataBinder.
     * Otherwise a tag could resolve to a layout id that getDataBinder then rejects, or the
     * reverse.
     */
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(3);

    static {
      layoutIdsByTag.put("layout/card_recycle_item_order_0", R.layout.card_recycle_item_order);
      layoutIdsByTag.put("layout/card_recycle_item_shop_card_0", R.layout.card_recycle_item_shop_card);
      layoutIdsByTag.put("layout/card_recycle_item_unavailable_time_0", R.layout.card_recycle_item_unavailable_time);
    }
  }
}
