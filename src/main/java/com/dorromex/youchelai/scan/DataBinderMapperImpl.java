/*
 * Resolves the scan module's two data-bound layouts to their generated binding classes for the
 * androidx data binding runtime. layoutIds first turns a view's layout resource id into a small
 * local number. The root view's tag must then equal that layout's exact tag string before a
 * binding is built. getLayoutId works the other way, from tag to resource id through
 * ScanLayoutTags, and collectDependencies returns the mappers of the other modules listed in it.
 */
package com.dorromex.youchelai.scan;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorromex.youchelai.scan.databinding.ScanActivityBindingImpl;
import com.dorromex.youchelai.scan.databinding.ScanBankCardBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean a layout this mapper does not know.
   */
  private static final int LAYOUT_SCANACTIVITYSCAN = 1;

  private static final int LAYOUT_SCANACTIVITYSCANBANKCARD = 2;

  // Maps layout resource ids to this module's local layout numbers.
  public static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.scan_activity_scan, LAYOUT_SCANACTIVITYSCAN);
    layoutIds.put(R.layout.scan_activity_scan_bank_card, LAYOUT_SCANACTIVITYSCANBANKCARD);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // New mapper instances are built on each call, and the capacity 4 matches the four entries
    // added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.cardapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module is not in layoutIds, so the lookup gives 0 and the method
    // skips to the null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SCANACTIVITYSCAN: {
          // equals is called on the literal, so a tag that is not a String is unequal and reaches
          // the exception below rather than failing on a cast.
          if ("layout/scan_activity_scan_0".equals(tag)) {
            return new ScanActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scan_activity_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_SCANACTIVITYSCANBANKCARD: {
          if ("layout/scan_activity_scan_bank_card_0".equals(tag)) {
            return new ScanBankCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scan_activity_scan_bank_card is invalid. Received: " + tag);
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
    // Only views[0] is checked, and only for a missing tag; this overload returns null for every
    // layout, known or not.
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
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same result as a null tag.
    Integer tmpVal = ScanLayoutTags.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  // Maps view tags to layout resource ids.
  public static class ScanLayoutTags {
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(2);
    static {
      tagToLayoutId.put("layout/scan_activity_scan_0", R.layout.scan_activity_scan);
      tagToLayoutId.put("layout/scan_activity_scan_bank_card_0", R.layout.scan_activity_scan_bank_card);
    }
  }
}
