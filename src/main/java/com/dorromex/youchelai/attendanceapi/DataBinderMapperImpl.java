/*
 * Maps the one data-bound layout of this module to its binding class. getDataBinder turns a layout
 * resource id into a small local id through layoutIds, checks the root view's tag, and then builds
 * a ClockInResultItemBindingImpl. getLayoutId does the reverse, from a tag string back to the
 * resource id through AttendanceLayoutTags. collectDependencies lists three more mappers that
 * callers can query for layouts this class does not know.
 */
package com.dorromex.youchelai.attendanceapi;

import android.util.SparseIntArray;
import android.view.View;

import com.dorromex.youchelai.attendanceapi.R;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorromex.youchelai.attendanceapi.databinding.ClockInResultItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ATTENDANCERECYCLEITEMCLOCKINRESULT = 1;

  /**
   * Keys are R.layout resource ids and values are the local ids above. SparseIntArray.get returns
   * 0 for an absent key, which is why local ids start at 1.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.attendance_recycle_item_clock_in_result, LAYOUT_ATTENDANCERECYCLEITEMCLOCKINRESULT);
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
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // A result of 0 means the layout is not from this module. In that case null is returned and
    // the view is never touched.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ATTENDANCERECYCLEITEMCLOCKINRESULT: {
          // The tag must match exactly, including the _0 suffix. Any other tag on a view with this
          // layout id reaches the exception below.
          if ("layout/attendance_recycle_item_clock_in_result_0".equals(tag)) {
            return new ClockInResultItemBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_recycle_item_clock_in_result is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // No layout here is handled as several root views. After checking the first view's tag, this
    // overload returns null for every input.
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
    Integer tmpVal = AttendanceLayoutTags.layoutIdsByTag.get(tag);
    // An unknown tag gives 0, the same value a null tag gives above.
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class AttendanceLayoutTags {
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(1);

    static {
      layoutIdsByTag.put("layout/attendance_recycle_item_clock_in_result_0", R.layout.attendance_recycle_item_clock_in_result);
    }
  }
}
