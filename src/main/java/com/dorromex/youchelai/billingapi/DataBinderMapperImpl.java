/*
 * Maps the three data-bound price and member-label layouts of this module to their binding
 * classes. getDataBinder looks up the layout resource id in layoutIds to get a local id from 1 to
 * 3. It then requires the root view's tag to match that layout's expected string before
 * constructing the binding. getLayoutId reverses the mapping from tag to resource id through
 * BillingLayoutTags. collectDependencies lists three further mappers, and the card module's mapper
 * in turn lists this one.
 */
package com.dorromex.youchelai.billingapi;

import android.util.SparseIntArray;
import android.view.View;

import com.dorromex.youchelai.billingapi.R;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.dorromex.youchelai.billingapi.databinding.MemberLabelBindingImpl;
import com.dorromex.youchelai.billingapi.databinding.MemberPriceBindingImpl;
import com.dorromex.youchelai.billingapi.databinding.NotMemberPriceBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_BILLINGINCLUDEISMEMBERPRICE = 1;

  private static final int LAYOUT_BILLINGINCLUDEISNOTMEMBERPRICE = 2;

  private static final int LAYOUT_BILLINGINCLUDEMEMBERLABEL = 3;

  /**
   * Each R.layout id points to one of the three local ids above. The value 0, which
   * SparseIntArray.get returns for missing keys, is never stored, so it can signal "not this
   * module".
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(R.layout.billing_include_is_member_price, LAYOUT_BILLINGINCLUDEISMEMBERPRICE);
    layoutIds.put(R.layout.billing_include_is_not_member_price, LAYOUT_BILLINGINCLUDEISNOTMEMBERPRICE);
    layoutIds.put(R.layout.billing_include_member_label, LAYOUT_BILLINGINCLUDEMEMBERLABEL);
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
    // The list holds three mappers. A new entry here only adds another mapper that callers may
    // consult; it does not change how this class resolves its own layouts.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Layouts from other modules return 0 here and fall through to the null at the end, without
    // the view being read.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For example, R.layout.billing_include_is_not_member_price maps to 2, so only a view tagged
      // "layout/billing_include_is_not_member_price_0" yields a NotMemberPriceBindingImpl. The
      // same view with any other non-null tag throws IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_BILLINGINCLUDEISMEMBERPRICE: {
          if ("layout/billing_include_is_member_price_0".equals(tag)) {
            return new MemberPriceBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for billing_include_is_member_price is invalid. Received: " + tag);
        }
        case  LAYOUT_BILLINGINCLUDEISNOTMEMBERPRICE: {
          if ("layout/billing_include_is_not_member_price_0".equals(tag)) {
            return new NotMemberPriceBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for billing_include_is_not_member_price is invalid. Received: " + tag);
        }
        case  LAYOUT_BILLINGINCLUDEMEMBERLABEL: {
          if ("layout/billing_include_member_label_0".equals(tag)) {
            return new MemberLabelBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for billing_include_member_label is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup. Otherwise only views[0] has its tag
    // checked, and every path still ends in null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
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
    // Null and unknown tags both give 0. A known tag such as
    // "layout/billing_include_member_label_0" gives R.layout.billing_include_member_label.
    Integer tmpVal = BillingLayoutTags.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class BillingLayoutTags {
    /**
     * The three entries must mirror layoutIds and the tag strings in getDataBinder. A layout added
     * to only one of them would resolve in one direction but not the other.
     */
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(3);

    static {
      layoutIdsByTag.put("layout/billing_include_is_member_price_0", R.layout.billing_include_is_member_price);
      layoutIdsByTag.put("layout/billing_include_is_not_member_price_0", R.layout.billing_include_is_not_member_price);
      layoutIdsByTag.put("layout/billing_include_member_label_0", R.layout.billing_include_member_label);
    }
  }
}
