/*
 * Turns the push module's four data-binding layouts into their binding objects, and turns view
 * tags back into layout ids. A static SparseIntArray maps an R.layout id to a local index from 1
 * to 4. getDataBinder switches on that index, checks the root view's tag against one expected
 * string and constructs the matching BindingImpl. PushLayoutTags holds the reverse map that
 * getLayoutId reads, and collectDependencies lists the mappers of other packages. Both tables are
 * filled in static initializers when the class loads, so no call has to come first.
 */
package com.dorromex.youchelai.push;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.dorromex.youchelai.push.databinding.PushActivityConfigInfoBindingImpl;
import com.dorromex.youchelai.push.databinding.PushActivityConfigListBindingImpl;
import com.dorromex.youchelai.push.databinding.PushRecycleItemConfigBindingImpl;
import com.dorromex.youchelai.push.databinding.PushRecycleItemNotifyBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean a layout this mapper does not bind.
   */
  private static final int LAYOUT_PUSHACTIVITYCONFIGINFO = 1;

  private static final int LAYOUT_PUSHACTIVITYCONFIGLIST = 2;

  private static final int LAYOUT_PUSHRECYCLEITEMCONFIG = 3;

  private static final int LAYOUT_PUSHRECYCLEITEMNOTIFY = 4;

  // Maps layout resource ids to the local indices used below
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    // Keys are resource ids and values are local indices. For example,
    // R.layout.push_recycle_item_config maps to 3, which selects the third case in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.push_activity_config_info, LAYOUT_PUSHACTIVITYCONFIGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.push_activity_config_list, LAYOUT_PUSHACTIVITYCONFIGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.push_recycle_item_config, LAYOUT_PUSHRECYCLEITEMCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.push_recycle_item_notify, LAYOUT_PUSHRECYCLEITEMNOTIFY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unregistered layout id reads back as 0 and goes straight to the null return instead of
    // throwing.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout whose root has no tag cannot be matched to a binding, so this counts
      // as an error rather than a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PUSHACTIVITYCONFIGINFO: {
          // The match is exact. A root from push_activity_config_list that reaches this case still
          // throws below, even though its own tag is valid.
          if ("layout/push_activity_config_info_0".equals(tag)) {
            return new PushActivityConfigInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for push_activity_config_info is invalid. Received: " + tag);
        }
        case  LAYOUT_PUSHACTIVITYCONFIGLIST: {
          if ("layout/push_activity_config_list_0".equals(tag)) {
            return new PushActivityConfigListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for push_activity_config_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PUSHRECYCLEITEMCONFIG: {
          if ("layout/push_recycle_item_config_0".equals(tag)) {
            return new PushRecycleItemConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for push_recycle_item_config is invalid. Received: " + tag);
        }
        case  LAYOUT_PUSHRECYCLEITEMNOTIFY: {
          if ("layout/push_recycle_item_notify_0".equals(tag)) {
            return new PushRecycleItemNotifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for push_recycle_item_notify is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. For a registered layout this overload throws on a
      // missing tag and otherwise returns null, as it does for an unregistered one.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same value the lookup uses for an absent key.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = PushLayoutTags.tagIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 8 matches the eight mappers added below, and each call builds new instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.billingapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.marketapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.orderapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.shopapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.user.DataBinderMapperImpl());
    return result;
  }

  // Maps view tags to layout resource ids
  public static class PushLayoutTags {
    /**
     * Keys are the strings getDataBinder compares against. "layout/push_recycle_item_notify_0"
     * resolves to R.layout.push_recycle_item_notify, whose local index is 4.
     */
    public static final HashMap<String, Integer> tagIds = new HashMap<>(4);

    static {
      tagIds.put("layout/push_activity_config_info_0", R.layout.push_activity_config_info);
      tagIds.put("layout/push_activity_config_list_0", R.layout.push_activity_config_list);
      tagIds.put("layout/push_recycle_item_config_0", R.layout.push_recycle_item_config);
      tagIds.put("layout/push_recycle_item_notify_0", R.layout.push_recycle_item_notify);
    }
  }
}
