/*
 * Maps the ten data-bound layouts of the business module to their binding classes: an activity, a
 * mileage input dialog, three fragments, a filter include and four list items. getDataBinder
 * converts a layout resource id to a local id through layoutIds, rejects views without a tag, and
 * builds the binding only when the tag string matches the one expected for that layout.
 * getLayoutId resolves a tag string back to a resource id through BusinessLayoutTags.
 * collectDependencies returns the ten other module mappers this module relies on. Those include
 * the card mapper, which itself depends on the billing mapper.
 */
package com.dorromex.youchelai.business;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.dorromex.youchelai.business.databinding.ActivityBusinessBinding;
import com.dorromex.youchelai.business.databinding.BusinessContentItemBinding;
import com.dorromex.youchelai.business.databinding.BusinessGroupItemBinding;
import com.dorromex.youchelai.business.databinding.BusinessListBinding;
import com.dorromex.youchelai.business.databinding.BusinessTypeItemBinding;
import com.dorromex.youchelai.business.databinding.DialogInputMileageBinding;
import com.dorromex.youchelai.business.databinding.FilterIncludeBinding;
import com.dorromex.youchelai.business.databinding.SettingFragmentBinding;
import com.dorromex.youchelai.business.databinding.SettingItemBinding;
import com.dorromex.youchelai.business.databinding.StatisticsFragmentBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_BUSINESSACTIVITYBUSINESS = 1;

  private static final int LAYOUT_BUSINESSDIALOGINPUTMILEAGE = 2;

  private static final int LAYOUT_BUSINESSFRAGMENTBUSINESSLIST = 3;

  private static final int LAYOUT_BUSINESSFRAGMENTSETTING = 4;

  private static final int LAYOUT_BUSINESSFRAGMENTSTATISTICS = 5;

  private static final int LAYOUT_BUSINESSINCLUDEFILTER = 6;

  private static final int LAYOUT_BUSINESSRECYCLEITEMBUSINESSCONTENT = 7;

  private static final int LAYOUT_BUSINESSRECYCLEITEMBUSINESSGROUP = 8;

  private static final int LAYOUT_BUSINESSRECYCLEITEMBUSINESSTYPE = 9;

  private static final int LAYOUT_BUSINESSRECYCLEITEMSETTING = 10;

  /**
   * Local ids 1 to 10 follow the alphabetical order of the layout names. Adding a layout means
   * adding a constant, a put here, a case in getDataBinder and a tag entry in BusinessLayoutTags,
   * all kept in step.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(10);

  static {
    layoutIds.put(R.layout.business_activity_business, LAYOUT_BUSINESSACTIVITYBUSINESS);
    layoutIds.put(R.layout.business_dialog_input_mileage, LAYOUT_BUSINESSDIALOGINPUTMILEAGE);
    layoutIds.put(R.layout.business_fragment_business_list, LAYOUT_BUSINESSFRAGMENTBUSINESSLIST);
    layoutIds.put(R.layout.business_fragment_setting, LAYOUT_BUSINESSFRAGMENTSETTING);
    layoutIds.put(R.layout.business_fragment_statistics, LAYOUT_BUSINESSFRAGMENTSTATISTICS);
    layoutIds.put(R.layout.business_include_filter, LAYOUT_BUSINESSINCLUDEFILTER);
    layoutIds.put(R.layout.business_recycle_item_business_content, LAYOUT_BUSINESSRECYCLEITEMBUSINESSCONTENT);
    layoutIds.put(R.layout.business_recycle_item_business_group, LAYOUT_BUSINESSRECYCLEITEMBUSINESSGROUP);
    layoutIds.put(R.layout.business_recycle_item_business_type, LAYOUT_BUSINESSRECYCLEITEMBUSINESSTYPE);
    layoutIds.put(R.layout.business_recycle_item_setting, LAYOUT_BUSINESSRECYCLEITEMSETTING);
  }

  /**
   * The module's layouts bind no variables of their own: no BR id is named here.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 10 equals the ten mappers added below. It is only a sizing hint, so
    // the list grows if more are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.cardapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.h5api.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.learningapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.orderapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.record.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.user.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.vehicleapi.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a resource id not registered above. Since no local id is 0,
    // the check below separates this module's layouts from all others.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here. A layout from another
      // module never reaches getTag and never triggers the null-tag exception.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case pairs one local id with one exact tag string. For example,
      // R.layout.business_recycle_item_setting maps to 10, and a view tagged
      // "layout/business_recycle_item_setting_0" produces a SettingItemBinding. Any other tag on
      // that view throws IllegalArgumentException naming the layout and the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_BUSINESSACTIVITYBUSINESS: {
          if ("layout/business_activity_business_0".equals(tag)) {
            return new ActivityBusinessBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for business_activity_business is invalid. Received: " + tag);
        }
        case  LAYOUT_BUSINESSDIALOGINPUTMILEAGE: {
          if ("layout/business_dialog_input_mileage_0".equals(tag)) {
            return new DialogInputMileageBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for business_dialog_input_mileage is invalid. Received: " + tag);
        }
        case  LAYOUT_BUSINESSFRAGMENTBUSINESSLIST: {
          if ("layout/business_fragment_business_list_0".equals(tag)) {
            return new BusinessListBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for business_fragment_business_list is invalid. Received: " + tag);
        }
        case  LAYOUT_BUSINESSFRAGMENTSETTING: {
          if ("layout/business_fragment_setting_0".equals(tag)) {
            return new SettingFragmentBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for business_fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_BUSINESSFRAGMENTSTATISTICS: {
          if ("layout/business_fragment_statistics_0".equals(tag)) {
            return new StatisticsFragmentBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for business_fragment_statistics is invalid. Received: " + tag);
        }
        case  LAYOUT_BUSINESSINCLUDEFILTER: {
          if ("layout/business_include_filter_0".equals(tag)) {
            return new FilterIncludeBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for business_include_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_BUSINESSRECYCLEITEMBUSINESSCONTENT: {
          if ("layout/business_recycle_item_business_content_0".equals(tag)) {
            return new BusinessContentItemBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for business_recycle_item_business_content is invalid. Received: " + tag);
        }
        case  LAYOUT_BUSINESSRECYCLEITEMBUSINESSGROUP: {
          if ("layout/business_recycle_item_business_group_0".equals(tag)) {
            return new BusinessGroupItemBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for business_recycle_item_business_group is invalid. Received: " + tag);
        }
        case  LAYOUT_BUSINESSRECYCLEITEMBUSINESSTYPE: {
          if ("layout/business_recycle_item_business_type_0".equals(tag)) {
            return new BusinessTypeItemBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for business_recycle_item_business_type is invalid. Received: " + tag);
        }
        case  LAYOUT_BUSINESSRECYCLEITEMSETTING: {
          if ("layout/business_recycle_item_setting_0".equals(tag)) {
            return new SettingItemBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for business_recycle_item_setting is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from layoutIds. Every known local id either returns a
    // binding or throws inside the switch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    // A null or empty array short-circuits to null before layoutIds is consulted.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. No layout here has a multi-view case, so this
      // overload returns null whenever it does not throw.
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
    // A tag missing from the map gives 0, the same as a null tag. For example,
    // "layout/business_include_filter_0" resolves to R.layout.business_include_filter.
    Integer tmpVal = BusinessLayoutTags.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class BusinessLayoutTags {
    /**
     * Holds the same ten layouts as layoutIds, keyed by the tag strings getDataBinder compares
     * against. The two tables must list identical layouts for lookups to agree in both directions.
     */
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(10);

    static {
      layoutIdsByTag.put("layout/business_activity_business_0", R.layout.business_activity_business);
      layoutIdsByTag.put("layout/business_dialog_input_mileage_0", R.layout.business_dialog_input_mileage);
      layoutIdsByTag.put("layout/business_fragment_business_list_0", R.layout.business_fragment_business_list);
      layoutIdsByTag.put("layout/business_fragment_setting_0", R.layout.business_fragment_setting);
      layoutIdsByTag.put("layout/business_fragment_statistics_0", R.layout.business_fragment_statistics);
      layoutIdsByTag.put("layout/business_include_filter_0", R.layout.business_include_filter);
      layoutIdsByTag.put("layout/business_recycle_item_business_content_0", R.layout.business_recycle_item_business_content);
      layoutIdsByTag.put("layout/business_recycle_item_business_group_0", R.layout.business_recycle_item_business_group);
      layoutIdsByTag.put("layout/business_recycle_item_business_type_0", R.layout.business_recycle_item_business_type);
      layoutIdsByTag.put("layout/business_recycle_item_setting_0", R.layout.business_recycle_item_setting);
    }
  }
}
