/*
 * Maps the three record layouts from a layout resource id, or from a root-view tag string, to
 * their binding objects, and lists the mappers of other modules to consult for everything else. A
 * static table turns each layout id into a local index. getDataBinder switches on that index and
 * checks the root's tag before building a binding. getLayoutId runs the lookup the other way, from
 * tag to id, through InnerLayoutIdLookup.
 */
package com.dorromex.youchelai.record;

import android.util.SparseIntArray;
import com.dorromex.youchelai.record.R;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorromex.youchelai.record.databinding.ActivityQueryBindingImpl;
import com.dorromex.youchelai.record.databinding.ActivityRecordBindingImpl;
import com.dorromex.youchelai.record.databinding.RecycleItemRecordBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * An absent key reads back as 0, which getDataBinder takes to mean the layout belongs to another
   * mapper.
   */
  public static final SparseIntArray layoutIndexById = new SparseIntArray(3);

  static {
    layoutIndexById.put(R.layout.record_activity_query, 1);
    layoutIndexById.put(R.layout.record_activity_record, 2);
    layoutIndexById.put(R.layout.record_recycle_item_record, 3);
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The five dependency mappers are created anew on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.h5api.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.vehicleapi.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.record_activity_record reads back 2 and runs case 2, while a layout id
    // from a dependency reads 0 and ends at return null.
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag throws here instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only this exact tag string passes, and any other value, including another record
          // layout's tag, throws below.
          if ("layout/record_activity_query_0".equals(tag)) {
            return new ActivityQueryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for record_activity_query is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/record_activity_record_0".equals(tag)) {
            return new ActivityRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for record_activity_record is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/record_recycle_item_record_0".equals(tag)) {
            return new RecycleItemRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for record_recycle_item_record is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before views[0] could be read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so once the tag check passes this overload returns null for every
      // layout.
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
    // Null and unknown tags both give 0, while "layout/record_activity_query_0" gives
    // R.layout.record_activity_query.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/record_activity_query_0", R.layout.record_activity_query);
      sKeys.put("layout/record_activity_record_0", R.layout.record_activity_record);
      sKeys.put("layout/record_recycle_item_record_0", R.layout.record_recycle_item_record);
    }
  }
}
