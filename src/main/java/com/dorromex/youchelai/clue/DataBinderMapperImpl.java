/*
 * Turns an inflated view into the generated data-binding object for one of fourteen layouts in
 * this package, and converts a layout tag string back into its layout resource id. For a view, the
 * resource id is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a local index from 1 to 14. The
 * view's tag must then match that layout's tag string before the matching binding class is
 * constructed. getLayoutId uses the separate InnerLayoutIdLookup table for the reverse direction,
 * from tag to resource id. collectDependencies supplies seven mappers from other packages for the
 * data binding library to merge with this one.
 */
package com.dorromex.youchelai.clue;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.dorromex.youchelai.clue.databinding.ClueActivityBindingImpl;
import com.dorromex.youchelai.clue.databinding.ClueDialogChooseDistributionBindingImpl;
import com.dorromex.youchelai.clue.databinding.ClueDialogChooseRelatedClueBindingImpl;
import com.dorromex.youchelai.clue.databinding.ClueDialogFromBindingImpl;
import com.dorromex.youchelai.clue.databinding.ClueDialogServiceBindingImpl;
import com.dorromex.youchelai.clue.databinding.ClueFragmentHomeBindingImpl;
import com.dorromex.youchelai.clue.databinding.ClueFragmentSettingBindingImpl;
import com.dorromex.youchelai.clue.databinding.ClueIncludeScreenBindingImpl;
import com.dorromex.youchelai.clue.databinding.ClueRecycleItemChooseDistributionBindingImpl;
import com.dorromex.youchelai.clue.databinding.ClueRecycleItemClueBindingImpl;
import com.dorromex.youchelai.clue.databinding.ClueRecycleItemFromChooseBindingImpl;
import com.dorromex.youchelai.clue.databinding.ClueRecycleItemHomeBindingImpl;
import com.dorromex.youchelai.clue.databinding.ClueRecycleItemScreenNameBindingImpl;
import com.dorromex.youchelai.clue.databinding.ClueRecycleItemSettingBindingImpl;

/**
 * Instances keep no fields of their own: every lookup reads the static tables, which are filled
 * once when the class loads, so any instance gives the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
   * mean the resource id is not one of this package's layouts.
   */
  private static final int LAYOUT_CLUEACTIVITYCLUE = 1;

  private static final int LAYOUT_CLUEDIALOGCHOOSEDISTRIBUTION = 2;

  private static final int LAYOUT_CLUEDIALOGCHOOSERELATEDCLUE = 3;

  private static final int LAYOUT_CLUEDIALOGFROM = 4;

  private static final int LAYOUT_CLUEDIALOGSERVICE = 5;

  private static final int LAYOUT_CLUEFRAGMENTHOME = 6;

  private static final int LAYOUT_CLUEFRAGMENTSETTING = 7;

  private static final int LAYOUT_CLUEINCLUDESCREEN = 8;

  private static final int LAYOUT_CLUERECYCLEITEMCHOOSEDISTRIBUTION = 9;

  private static final int LAYOUT_CLUERECYCLEITEMCLUE = 10;

  private static final int LAYOUT_CLUERECYCLEITEMFROMCHOOSE = 11;

  private static final int LAYOUT_CLUERECYCLEITEMHOME = 12;

  private static final int LAYOUT_CLUERECYCLEITEMSCREENNAME = 13;

  private static final int LAYOUT_CLUERECYCLEITEMSETTING = 14;

  // Maps layout resource ids to this module's local layout indices.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Each of the fourteen entries here must have a matching constant above, a case in
    // getDataBinder's switch and a tag entry in InnerLayoutIdLookup; a layout left out of this
    // table is treated as foreign and yields null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clue_activity_clue, LAYOUT_CLUEACTIVITYCLUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clue_dialog_choose_distribution, LAYOUT_CLUEDIALOGCHOOSEDISTRIBUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clue_dialog_choose_related_clue, LAYOUT_CLUEDIALOGCHOOSERELATEDCLUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clue_dialog_from, LAYOUT_CLUEDIALOGFROM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clue_dialog_service, LAYOUT_CLUEDIALOGSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clue_fragment_home, LAYOUT_CLUEFRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clue_fragment_setting, LAYOUT_CLUEFRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clue_include_screen, LAYOUT_CLUEINCLUDESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clue_recycle_item_choose_distribution, LAYOUT_CLUERECYCLEITEMCHOOSEDISTRIBUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clue_recycle_item_clue, LAYOUT_CLUERECYCLEITEMCLUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clue_recycle_item_from_choose, LAYOUT_CLUERECYCLEITEMFROMCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clue_recycle_item_home, LAYOUT_CLUERECYCLEITEMHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clue_recycle_item_screen_name, LAYOUT_CLUERECYCLEITEMSCREENNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clue_recycle_item_setting, LAYOUT_CLUERECYCLEITEMSETTING);
  }

  /**
   * Builds a fresh list on every call, sized for exactly the seven mappers it adds, one per
   * dependent package including the androidx base adapters.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.h5api.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.learningapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.orderapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.user.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null for a layout this package does not own, but throws rather than returning null
   * when the layout is known and the view's tag is missing or wrong.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.clue_dialog_from gives 4 here, while an id from another package gives
    // 0 and skips straight to the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout inflated without a tag fails with a RuntimeException, before the switch is
      // reached.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Worked case: index 4 selects LAYOUT_CLUEDIALOGFROM; a tag of "layout/clue_dialog_from_0"
      // builds a ClueDialogFromBindingImpl, and any other tag throws an IllegalArgumentException
      // that names the layout and includes the tag it received.
      switch(localizedLayoutId) {
        case  LAYOUT_CLUEACTIVITYCLUE: {
          // Calling equals on the string literal means a tag that is not a String fails the
          // comparison and reaches the throw instead of raising a ClassCastException.
          if ("layout/clue_activity_clue_0".equals(tag)) {
            return new ClueActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for clue_activity_clue is invalid. Received: " + tag);
        }
        case  LAYOUT_CLUEDIALOGCHOOSEDISTRIBUTION: {
          if ("layout/clue_dialog_choose_distribution_0".equals(tag)) {
            return new ClueDialogChooseDistributionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for clue_dialog_choose_distribution is invalid. Received: " + tag);
        }
        case  LAYOUT_CLUEDIALOGCHOOSERELATEDCLUE: {
          if ("layout/clue_dialog_choose_related_clue_0".equals(tag)) {
            return new ClueDialogChooseRelatedClueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for clue_dialog_choose_related_clue is invalid. Received: " + tag);
        }
        case  LAYOUT_CLUEDIALOGFROM: {
          if ("layout/clue_dialog_from_0".equals(tag)) {
            return new ClueDialogFromBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for clue_dialog_from is invalid. Received: " + tag);
        }
        case  LAYOUT_CLUEDIALOGSERVICE: {
          if ("layout/clue_dialog_service_0".equals(tag)) {
            return new ClueDialogServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for clue_dialog_service is invalid. Received: " + tag);
        }
        case  LAYOUT_CLUEFRAGMENTHOME: {
          if ("layout/clue_fragment_home_0".equals(tag)) {
            return new ClueFragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for clue_fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_CLUEFRAGMENTSETTING: {
          if ("layout/clue_fragment_setting_0".equals(tag)) {
            return new ClueFragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for clue_fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_CLUEINCLUDESCREEN: {
          if ("layout/clue_include_screen_0".equals(tag)) {
            return new ClueIncludeScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for clue_include_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_CLUERECYCLEITEMCHOOSEDISTRIBUTION: {
          if ("layout/clue_recycle_item_choose_distribution_0".equals(tag)) {
            return new ClueRecycleItemChooseDistributionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for clue_recycle_item_choose_distribution is invalid. Received: " + tag);
        }
        case  LAYOUT_CLUERECYCLEITEMCLUE: {
          if ("layout/clue_recycle_item_clue_0".equals(tag)) {
            return new ClueRecycleItemClueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for clue_recycle_item_clue is invalid. Received: " + tag);
        }
        case  LAYOUT_CLUERECYCLEITEMFROMCHOOSE: {
          if ("layout/clue_recycle_item_from_choose_0".equals(tag)) {
            return new ClueRecycleItemFromChooseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for clue_recycle_item_from_choose is invalid. Received: " + tag);
        }
        case  LAYOUT_CLUERECYCLEITEMHOME: {
          if ("layout/clue_recycle_item_home_0".equals(tag)) {
            return new ClueRecycleItemHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for clue_recycle_item_home is invalid. Received: " + tag);
        }
        case  LAYOUT_CLUERECYCLEITEMSCREENNAME: {
          if ("layout/clue_recycle_item_screen_name_0".equals(tag)) {
            return new ClueRecycleItemScreenNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for clue_recycle_item_screen_name is invalid. Received: " + tag);
        }
        case  LAYOUT_CLUERECYCLEITEMSETTING: {
          if ("layout/clue_recycle_item_setting_0".equals(tag)) {
            return new ClueRecycleItemSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for clue_recycle_item_setting is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, since every index from 1 to 14 has a case that either
    // returns or throws.
    return null;
  }

  /**
   * Variant for a binding spread across several root views; no layout in this package is handled
   * here, so every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked: a missing tag on a known layout throws, and a
      // present tag still falls through to null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * This module's layouts bind no variable by name here: every id gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Gives 0, the same value the SparseIntArray lookup uses for "not found", when the tag is null
   * or unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, so an unknown tag returns 0 instead of
    // throwing a NullPointerException; for example "layout/clue_fragment_home_0" returns
    // R.layout.clue_fragment_home.
    return tmpVal == null ? 0 : tmpVal;
  }

  // Maps layout tags to layout resource ids.
  public static class InnerLayoutIdLookup {
    /**
     * Keys are exactly the tag strings that getDataBinder compares against, sized for the fourteen
     * entries; an edit to a tag string must be made here and in the matching switch case together.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      // Chained with INTERNAL_LAYOUT_ID_LOOKUP, this table runs a tag to a resource id and then to
      // a local index, so both tables must list the same fourteen layouts.
      sKeys.put("layout/clue_activity_clue_0", R.layout.clue_activity_clue);
      sKeys.put("layout/clue_dialog_choose_distribution_0", R.layout.clue_dialog_choose_distribution);
      sKeys.put("layout/clue_dialog_choose_related_clue_0", R.layout.clue_dialog_choose_related_clue);
      sKeys.put("layout/clue_dialog_from_0", R.layout.clue_dialog_from);
      sKeys.put("layout/clue_dialog_service_0", R.layout.clue_dialog_service);
      sKeys.put("layout/clue_fragment_home_0", R.layout.clue_fragment_home);
      sKeys.put("layout/clue_fragment_setting_0", R.layout.clue_fragment_setting);
      sKeys.put("layout/clue_include_screen_0", R.layout.clue_include_screen);
      sKeys.put("layout/clue_recycle_item_choose_distribution_0", R.layout.clue_recycle_item_choose_distribution);
      sKeys.put("layout/clue_recycle_item_clue_0", R.layout.clue_recycle_item_clue);
      sKeys.put("layout/clue_recycle_item_from_choose_0", R.layout.clue_recycle_item_from_choose);
      sKeys.put("layout/clue_recycle_item_home_0", R.layout.clue_recycle_item_home);
      sKeys.put("layout/clue_recycle_item_screen_name_0", R.layout.clue_recycle_item_screen_name);
      sKeys.put("layout/clue_recycle_item_setting_0", R.layout.clue_recycle_item_setting);
    }
  }
}
