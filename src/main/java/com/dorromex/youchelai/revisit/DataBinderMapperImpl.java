/*
 * Maps the twenty revisit layouts from a layout resource id, or from a root-view tag string, to
 * the binding objects for them, and lists the mappers of other modules to consult for everything
 * else. The static table layoutIndexById turns a layout id into a local index from 1 to 20. The
 * single-view getDataBinder switches on that index, checks the root's tag against the one exact
 * string for that layout and returns a new binding. Cases 1 to 18 build the small nested
 * subclasses declared at the end of the class, while cases 19 and 20 build their parent binding
 * types directly. getLayoutId answers the reverse question through InnerLayoutIdLookup.sKeys, and
 * static initializers fill both tables when the class loads, before any method runs.
 */
package com.dorromex.youchelai.revisit;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.dorromex.youchelai.revisit.databinding.RevisitDetailsBindingImpl;
import com.dorromex.youchelai.revisit.databinding.ActivityRevisitBindingImpl;
import com.dorromex.youchelai.revisit.databinding.RevisitActivityServicesBindingImpl;
import com.dorromex.youchelai.revisit.databinding.DialogChooseDistributionBindingImpl;
import com.dorromex.youchelai.revisit.databinding.DialogChooseEvaluateBindingImpl;
import com.dorromex.youchelai.revisit.databinding.RevisitSmsDialogBindingImpl;
import com.dorromex.youchelai.revisit.databinding.RevisitSmsHintDialogBindingImpl;
import com.dorromex.youchelai.revisit.databinding.RevisitFragmentListBindingImpl;
import com.dorromex.youchelai.revisit.databinding.RevisitFragmentSettingBindingImpl;
import com.dorromex.youchelai.revisit.databinding.IncludeScreenBindingImpl;
import com.dorromex.youchelai.revisit.databinding.RecycleItemChooseDistributionBindingImpl;
import com.dorromex.youchelai.revisit.databinding.RecycleItemFromChooseBindingImpl;
import com.dorromex.youchelai.revisit.databinding.RevisitListBindingImpl;
import com.dorromex.youchelai.revisit.databinding.RevisitItemPagerBindingImpl;
import com.dorromex.youchelai.revisit.databinding.RevisitItemScreenNameBindingImpl;
import com.dorromex.youchelai.revisit.databinding.RevisitServiceItemBindingImpl;
import com.dorromex.youchelai.revisit.databinding.RevisitItemSettingBindingImpl;
import com.dorromex.youchelai.revisit.databinding.RevisitSmsChooseItemBindingImpl;
import com.dorromex.youchelai.revisit.databinding.RevisitIncludeOrderBindingImpl;
import com.dorromex.youchelai.revisit.databinding.RevisitIncludeDialogButtonsBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps an R.layout id to a local index, and a missing key reads back as 0. The indexes must stay
   * equal to the case labels in getDataBinder, so adding a layout takes a put here, a case there
   * and a key in sKeys.
   */
  public static final SparseIntArray layoutIndexById = new SparseIntArray(18);

  static {
    // The index values are looked up only in this class's own table and are unrelated to the
    // numeric R ids, so another module's mapper can use the same 1 to 20 without conflict.
    layoutIndexById.put(R.layout.revisit_activity_details, 1);
    layoutIndexById.put(R.layout.revisit_activity_home, 2);
    layoutIndexById.put(R.layout.revisit_activity_services, 3);
    layoutIndexById.put(R.layout.revisit_dialog_choose_distribution, 4);
    layoutIndexById.put(R.layout.revisit_dialog_choose_evaluate, 5);
    layoutIndexById.put(R.layout.revisit_dialog_sms, 6);
    layoutIndexById.put(R.layout.revisit_dialog_sms_hint, 7);
    layoutIndexById.put(R.layout.revisit_fragment_list, 8);
    layoutIndexById.put(R.layout.revisit_fragment_setting, 9);
    layoutIndexById.put(R.layout.revisit_include_screen, 10);
    layoutIndexById.put(R.layout.revisit_recycle_item_choose_distribution, 11);
    layoutIndexById.put(R.layout.revisit_recycle_item_from_choose, 12);
    layoutIndexById.put(R.layout.revisit_recycle_item_list, 13);
    layoutIndexById.put(R.layout.revisit_recycle_item_pager, 14);
    layoutIndexById.put(R.layout.revisit_recycle_item_screen_name, 15);
    layoutIndexById.put(R.layout.revisit_recycle_item_service, 16);
    layoutIndexById.put(R.layout.revisit_recycle_item_setting, 17);
    layoutIndexById.put(R.layout.revisit_recycle_item_sms_choose, 18);
    // The detail page's order and the distribution picker's buttons, included by those layouts.
    layoutIndexById.put(R.layout.revisit_include_order, 19);
    // Index 20 must match case 20, which constructs RevisitIncludeDialogButtonsBindingImpl
    // directly.
    layoutIndexById.put(R.layout.revisit_include_dialog_buttons, 20);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Eight mappers, one for each module this one depends on, and the list is rebuilt on every
    // call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.h5api.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.learningapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.orderapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.user.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.vehicleapi.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Worked example: R.layout.revisit_dialog_sms reads back 6 and leads to case 6, while a layout
    // id from a dependency reads 0, skips the switch and ends at return null.
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout, a missing tag is an error rather than a miss, because without it no
      // variant can be chosen.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Each case compares against one exact string, the same one keyed in sKeys for this
          // layout, and calling equals on the literal gives false for a tag that is not a String.
          if ("layout/revisit_activity_details_0".equals(tag)) {
            // The result is the nested subclass declared below, whose runtime class differs from
            // its parent RevisitDetailsBindingImpl.
            return new ActivityDetailsBinding(component, view);
          }
          // A tag naming any other layout, or any other value, ends here, because no case falls
          // through to the next.
          throw new IllegalArgumentException("The tag for revisit_activity_details is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/revisit_activity_home_0".equals(tag)) {
            // Case 2 pairs revisit_activity_home with ActivityHomeBinding, whose parent is
            // ActivityRevisitBindingImpl.
            return new ActivityHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for revisit_activity_home is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/revisit_activity_services_0".equals(tag)) {
            return new ActivityServicesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for revisit_activity_services is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/revisit_dialog_choose_distribution_0".equals(tag)) {
            return new DialogChooseDistributionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for revisit_dialog_choose_distribution is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/revisit_dialog_choose_evaluate_0".equals(tag)) {
            return new DialogChooseEvaluateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for revisit_dialog_choose_evaluate is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/revisit_dialog_sms_0".equals(tag)) {
            // revisit_dialog_sms builds DialogSmsBinding, a subclass of
            // RevisitSmsDialogBindingImpl.
            return new DialogSmsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for revisit_dialog_sms is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/revisit_dialog_sms_hint_0".equals(tag)) {
            return new DialogSmsHintBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for revisit_dialog_sms_hint is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/revisit_fragment_list_0".equals(tag)) {
            return new FragmentListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for revisit_fragment_list is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/revisit_fragment_setting_0".equals(tag)) {
            return new FragmentSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for revisit_fragment_setting is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/revisit_include_screen_0".equals(tag)) {
            return new IncludeScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for revisit_include_screen is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/revisit_recycle_item_choose_distribution_0".equals(tag)) {
            return new RecycleItemChooseDistributionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for revisit_recycle_item_choose_distribution is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/revisit_recycle_item_from_choose_0".equals(tag)) {
            return new RecycleItemFromChooseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for revisit_recycle_item_from_choose is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/revisit_recycle_item_list_0".equals(tag)) {
            // revisit_recycle_item_list builds RecycleItemListBinding, whose parent is
            // RevisitListBindingImpl.
            return new RecycleItemListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for revisit_recycle_item_list is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/revisit_recycle_item_pager_0".equals(tag)) {
            return new RecycleItemPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for revisit_recycle_item_pager is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/revisit_recycle_item_screen_name_0".equals(tag)) {
            return new RecycleItemScreenNameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for revisit_recycle_item_screen_name is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/revisit_recycle_item_service_0".equals(tag)) {
            return new RecycleItemServiceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for revisit_recycle_item_service is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/revisit_recycle_item_setting_0".equals(tag)) {
            return new RecycleItemSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for revisit_recycle_item_setting is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/revisit_recycle_item_sms_choose_0".equals(tag)) {
            return new RecycleItemSmsChooseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for revisit_recycle_item_sms_choose is invalid. Received: " + tag);
        }
        case 19: {
          if ("layout/revisit_include_order_0".equals(tag)) {
            // Unlike cases 1 to 18, case 19 returns the parent binding type itself, with no nested
            // subclass in between.
            return new RevisitIncludeOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for revisit_include_order is invalid. Received: " + tag);
        }
        case 20: {
          if ("layout/revisit_include_dialog_buttons_0".equals(tag)) {
            return new RevisitIncludeDialogButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for revisit_include_dialog_buttons is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from layoutIndexById, because every known index either
    // returns or throws inside the switch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before the lookup, so views[0] is read only when at least
    // one view exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout has a case here, so a known layout with a tagged first view still gets null from
      // this overload, while a missing tag throws first.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null maps to 0, the same answer as a tag that is not in sKeys.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/revisit_recycle_item_pager_0" yields R.layout.revisit_recycle_item_pager.
    // Unboxing happens only after the null check, so an unknown tag gives 0 instead of throwing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerLayoutIdLookup {
    /**
     * Maps a tag string to an R.layout id, the inverse of the tag checks in getDataBinder, and its
     * twenty keys must stay in step with the twenty cases there.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/revisit_activity_details_0", R.layout.revisit_activity_details);
      sKeys.put("layout/revisit_activity_home_0", R.layout.revisit_activity_home);
      sKeys.put("layout/revisit_activity_services_0", R.layout.revisit_activity_services);
      sKeys.put("layout/revisit_dialog_choose_distribution_0", R.layout.revisit_dialog_choose_distribution);
      sKeys.put("layout/revisit_dialog_choose_evaluate_0", R.layout.revisit_dialog_choose_evaluate);
      sKeys.put("layout/revisit_dialog_sms_0", R.layout.revisit_dialog_sms);
      sKeys.put("layout/revisit_dialog_sms_hint_0", R.layout.revisit_dialog_sms_hint);
      sKeys.put("layout/revisit_fragment_list_0", R.layout.revisit_fragment_list);
      sKeys.put("layout/revisit_fragment_setting_0", R.layout.revisit_fragment_setting);
      sKeys.put("layout/revisit_include_screen_0", R.layout.revisit_include_screen);
      sKeys.put("layout/revisit_recycle_item_choose_distribution_0", R.layout.revisit_recycle_item_choose_distribution);
      sKeys.put("layout/revisit_recycle_item_from_choose_0", R.layout.revisit_recycle_item_from_choose);
      sKeys.put("layout/revisit_recycle_item_list_0", R.layout.revisit_recycle_item_list);
      sKeys.put("layout/revisit_recycle_item_pager_0", R.layout.revisit_recycle_item_pager);
      sKeys.put("layout/revisit_recycle_item_screen_name_0", R.layout.revisit_recycle_item_screen_name);
      sKeys.put("layout/revisit_recycle_item_service_0", R.layout.revisit_recycle_item_service);
      sKeys.put("layout/revisit_recycle_item_setting_0", R.layout.revisit_recycle_item_setting);
      sKeys.put("layout/revisit_recycle_item_sms_choose_0", R.layout.revisit_recycle_item_sms_choose);
      // These are the keys for indexes 19 and 20, and their place in the list has no effect on
      // HashMap lookups.
      sKeys.put("layout/revisit_include_order_0", R.layout.revisit_include_order);
      sKeys.put("layout/revisit_include_dialog_buttons_0", R.layout.revisit_include_dialog_buttons);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every id, because this mapper translates none.
    return null;
  }

  // The binding names the switch above builds, each the generated binding of its layout.
  static final class ActivityDetailsBinding extends RevisitDetailsBindingImpl {
    /**
     * Built by case 1, it only forwards both arguments to RevisitDetailsBindingImpl and adds no
     * members, so it behaves as that binding apart from its class.
     */
    ActivityDetailsBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Built by case 2, it inherits all of ActivityRevisitBindingImpl and can be created only within
   * this package, as its constructor has no access modifier.
   */
  static final class ActivityHomeBinding extends ActivityRevisitBindingImpl {
    ActivityHomeBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Built by case 3 for revisit_activity_services, its constructor passes component and root
   * straight to RevisitActivityServicesBindingImpl.
   */
  static final class ActivityServicesBinding extends RevisitActivityServicesBindingImpl {
    ActivityServicesBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Built by case 4 for revisit_dialog_choose_distribution, and being final, no further subclass
   * can sit between the switch and DialogChooseDistributionBindingImpl.
   */
  static final class DialogChooseDistributionBinding extends DialogChooseDistributionBindingImpl {
    DialogChooseDistributionBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Built by case 5 for revisit_dialog_choose_evaluate, it is a pass-through to
   * DialogChooseEvaluateBindingImpl.
   */
  static final class DialogChooseEvaluateBinding extends DialogChooseEvaluateBindingImpl {
    DialogChooseEvaluateBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Built by case 6 for revisit_dialog_sms, it is a pass-through to RevisitSmsDialogBindingImpl.
   */
  static final class DialogSmsBinding extends RevisitSmsDialogBindingImpl {
    DialogSmsBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Built by case 7 for revisit_dialog_sms_hint, and its parent is
   * RevisitSmsHintDialogBindingImpl.
   */
  static final class DialogSmsHintBinding extends RevisitSmsHintDialogBindingImpl {
    DialogSmsHintBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Built by case 8 for revisit_fragment_list, and its parent is RevisitFragmentListBindingImpl.
   */
  static final class FragmentListBinding extends RevisitFragmentListBindingImpl {
    FragmentListBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Built by case 9 for revisit_fragment_setting, and its parent is
   * RevisitFragmentSettingBindingImpl.
   */
  static final class FragmentSettingBinding extends RevisitFragmentSettingBindingImpl {
    FragmentSettingBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Built by case 10 for revisit_include_screen, and its parent is IncludeScreenBindingImpl.
   */
  static final class IncludeScreenBinding extends IncludeScreenBindingImpl {
    IncludeScreenBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Built by case 11 for revisit_recycle_item_choose_distribution, and its parent is
   * RecycleItemChooseDistributionBindingImpl.
   */
  static final class RecycleItemChooseDistributionBinding extends RecycleItemChooseDistributionBindingImpl {
    RecycleItemChooseDistributionBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Built by case 12 for revisit_recycle_item_from_choose, and its parent is
   * RecycleItemFromChooseBindingImpl.
   */
  static final class RecycleItemFromChooseBinding extends RecycleItemFromChooseBindingImpl {
    RecycleItemFromChooseBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Built by case 13 for revisit_recycle_item_list, and its parent is RevisitListBindingImpl.
   */
  static final class RecycleItemListBinding extends RevisitListBindingImpl {
    RecycleItemListBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Built by case 14 for revisit_recycle_item_pager, and its parent is
   * RevisitItemPagerBindingImpl.
   */
  static final class RecycleItemPagerBinding extends RevisitItemPagerBindingImpl {
    RecycleItemPagerBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Built by case 15 for revisit_recycle_item_screen_name, and its parent is
   * RevisitItemScreenNameBindingImpl.
   */
  static final class RecycleItemScreenNameBinding extends RevisitItemScreenNameBindingImpl {
    RecycleItemScreenNameBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Built by case 16 for revisit_recycle_item_service, and its parent is
   * RevisitServiceItemBindingImpl.
   */
  static final class RecycleItemServiceBinding extends RevisitServiceItemBindingImpl {
    RecycleItemServiceBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Built by case 17 for revisit_recycle_item_setting, and its parent is
   * RevisitItemSettingBindingImpl.
   */
  static final class RecycleItemSettingBinding extends RevisitItemSettingBindingImpl {
    RecycleItemSettingBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Built by case 18 for revisit_recycle_item_sms_choose, this is the last nested pass-through, as
   * cases 19 and 20 construct their parent types directly.
   */
  static final class RecycleItemSmsChooseBinding extends RevisitSmsChooseItemBindingImpl {
    RecycleItemSmsChooseBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }
}
