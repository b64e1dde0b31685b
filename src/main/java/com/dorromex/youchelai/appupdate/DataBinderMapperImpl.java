/*
 * Data-binding mapper for the appupdate module's two dialog layouts. layoutIds turns a global
 * layout resource id into a local case number, and getDataBinder uses that number to check the
 * root view's tag and build the matching binding class. TagMap holds the reverse lookup from a tag
 * string to its layout id. For example, R.layout.app_update_dialog_prompt maps to 2, so a view
 * tagged "layout/app_update_dialog_prompt_0" gets an AppUpdateDialogPromptBindingImpl.
 * collectDependencies exposes the mappers this module builds on.
 */
package com.dorromex.youchelai.appupdate;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.dorromex.youchelai.appupdate.databinding.AppUpdateDialogDownloadProgressBindingImpl;
import com.dorromex.youchelai.appupdate.databinding.AppUpdateDialogPromptBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    // The local numbers 1 and 2 must match the case labels in getDataBinder; an unlisted layout id
    // reads as 0 and yields null.
    layoutIds.put(R.layout.app_update_dialog_download_progress, 1);
    layoutIds.put(R.layout.app_update_dialog_prompt, 2);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch covers only the numbers put into layoutIds, so any positive value reaching it
      // has a case.
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match exactly, including the _0 suffix; any other non-null tag ends in
          // the exception below rather than null.
          if ("layout/app_update_dialog_download_progress_0".equals(tag)) {
            return new AppUpdateDialogDownloadProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_update_dialog_download_progress is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/app_update_dialog_prompt_0".equals(tag)) {
            return new AppUpdateDialogPromptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_update_dialog_prompt is invalid. Received: " + tag);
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
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; neither layout is handled here, so a known id with a
      // tag still returns null.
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
    // Reverse of the switch above: "layout/app_update_dialog_prompt_0" gives
    // R.layout.app_update_dialog_prompt, and an unknown tag gives 0.
    Integer tmpVal = TagMap.tagToId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    return result;
  }

  public static class TagMap {
    public static final HashMap<String, Integer> tagToId = new HashMap<String, Integer>(2);

    static {
      // The keys are the same strings getDataBinder compares against, so the two must change
      // together.
      tagToId.put("layout/app_update_dialog_download_progress_0", R.layout.app_update_dialog_download_progress);
      tagToId.put("layout/app_update_dialog_prompt_0", R.layout.app_update_dialog_prompt);
    }
  }
}
