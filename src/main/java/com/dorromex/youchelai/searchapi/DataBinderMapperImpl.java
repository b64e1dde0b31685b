/*
 * Resolves the searchapi module's two keyboard layouts to their generated binding classes.
 * layoutIds maps a layout resource id to local number 1 or 2, and the binding is built only when
 * the root view's tag equals that layout's tag string. getLayoutId turns a tag back into a
 * resource id through SearchApiLayoutTags, and collectDependencies lists five mappers from other
 * modules.
 */
package com.dorromex.youchelai.searchapi;

import android.util.SparseIntArray;
import android.view.View;

import com.dorromex.youchelai.searchapi.R;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.dorromex.youchelai.searchapi.databinding.SearchKeyboardPlateNumberBindingImpl;
import com.dorromex.youchelai.searchapi.databinding.SearchKeyboardProvinceBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, so 0, which SparseIntArray.get returns for a missing key, never
   * names a layout.
   */
  private static final int LAYOUT_SEARCHKEYBOARDPLATENUMBER = 1;

  private static final int LAYOUT_SEARCHKEYBOARDPROVINCE = 2;

  // Maps layout resource ids to this module's local layout numbers.
  public static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.search_keyboard_plate_number, LAYOUT_SEARCHKEYBOARDPLATENUMBER);
    layoutIds.put(R.layout.search_keyboard_province, LAYOUT_SEARCHKEYBOARDPROVINCE);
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
    // New instances are built on each call, and the capacity 5 fits the five entries.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.billingapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.vehicleapi.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id this module does not own gives 0 and ends in the null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so this mapper never
      // demands a tag from views of other modules.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SEARCHKEYBOARDPLATENUMBER: {
          // equals is called on the literal, so a tag of another type never matches and leads to
          // the exception.
          if ("layout/search_keyboard_plate_number_0".equals(tag)) {
            return new SearchKeyboardPlateNumberBindingImpl(component, view);
          }
          // A known layout with a tag other than the expected one throws rather than returning
          // null.
          throw new IllegalArgumentException("The tag for search_keyboard_plate_number is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHKEYBOARDPROVINCE: {
          if ("layout/search_keyboard_province_0".equals(tag)) {
            return new SearchKeyboardProvinceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_keyboard_province is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Only views[0] is examined, and only for a missing tag; the method returns null in every case
    // that does not throw.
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
    // For example, "layout/search_keyboard_province_0" gives R.layout.search_keyboard_province,
    // which getDataBinder maps to local number 2; any other tag gives 0.
    Integer tmpVal = SearchApiLayoutTags.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  // Maps view tags to layout resource ids.
  public static class SearchApiLayoutTags {
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(2);
    static {
      tagToLayoutId.put("layout/search_keyboard_plate_number_0", R.layout.search_keyboard_plate_number);
      tagToLayoutId.put("layout/search_keyboard_province_0", R.layout.search_keyboard_province);
    }
  }
}
