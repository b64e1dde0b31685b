/*
 * Turns an inflated root view of the single layout this module registers into its binding object,
 * and turns that layout's tag string back into its resource id. getDataBinder first translates the
 * resource id into a small key through INTERNAL_LAYOUT_ID_LOOKUP. That key then selects a case
 * that checks the view's tag before it constructs the binding. MarketLayoutTags holds the same tag
 * string that the case tests, so getLayoutId and getDataBinder agree on which tag belongs to which
 * layout.
 */
package com.dorromex.youchelai.marketapi;

import android.util.SparseIntArray;
import android.view.View;

import com.dorromex.youchelai.marketapi.R;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.dorromex.youchelai.marketapi.databinding.MarketRecycleItemAreaBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_MARKETRECYCLEITEMAREA = 1;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.marketapi.R.layout.market_recycle_item_area, LAYOUT_MARKETRECYCLEITEMAREA);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id it does not hold, and the only stored key is 1. Any
    // other layout id therefore fails the test below, and the method returns null without reading
    // the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MARKETRECYCLEITEMAREA: {
          if ("layout/market_recycle_item_area_0".equals(tag)) {
            return new MarketRecycleItemAreaBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for market_recycle_item_area is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The switch below has no cases, so once views[0] has a tag, a registered id still ends at
      // null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = MarketLayoutTags.idsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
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
    // Capacity 3 matches the three mappers added, and each call builds new instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    return result;
  }

  public static class MarketLayoutTags {
    public static final HashMap<String, Integer> idsByTag = new HashMap<String, Integer>(1);

    static {
      idsByTag.put("layout/market_recycle_item_area_0", com.dorromex.youchelai.marketapi.R.layout.market_recycle_item_area);
    }
  }
}
