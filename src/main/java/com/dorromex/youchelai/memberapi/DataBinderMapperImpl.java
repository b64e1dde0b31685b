/*
 * Maps the one layout this package owns, member_recycle_item_score_order, to its binding class,
 * and converts between view tag strings and layout resource ids. getDataBinder first turns a
 * layout resource id into a small local id through layoutIndexes. It then checks the root view's
 * tag before building MemberScoreOrderBindingImpl. getLayoutId goes the other way through
 * InnerLayoutIdLookup.sKeys, and both static tables are filled once on class load.
 */
package com.dorromex.youchelai.memberapi;

import android.util.SparseIntArray;
import android.view.View;

import com.dorromex.youchelai.memberapi.R;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorromex.youchelai.memberapi.databinding.MemberScoreOrderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and
     * getDataBinder reads 0 as a layout that does not belong here.
     */
    private static final int LAYOUT_MEMBERRECYCLEITEMSCOREORDER = 1;

    public static final SparseIntArray layoutIndexes;

    static {
        // A new layout needs an entry here, a matching switch case and an sKeys entry, all kept in
        // step.
        layoutIndexes = new SparseIntArray(1);
        layoutIndexes.put(R.layout.member_recycle_item_score_order, LAYOUT_MEMBERRECYCLEITEMSCOREORDER);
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
        List<DataBinderMapper> dataBinderMapperList = new ArrayList<>(3);
        dataBinderMapperList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dataBinderMapperList.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
        dataBinderMapperList.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
        return dataBinderMapperList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For a resource id not in layoutIndexes this yields 0, the switch is skipped and the
        // method returns null.
        int localizedLayoutId = layoutIndexes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case LAYOUT_MEMBERRECYCLEITEMSCOREORDER: {
                    // The tag must equal this exact string. A null tag has already thrown above,
                    // and any other tag, String or not, falls through to the
                    // IllegalArgumentException.
                    if ("layout/member_recycle_item_score_order_0".equals(tag)) {
                        return new MemberScoreOrderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for member_recycle_item_score_order is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        // Only the first view's tag is checked, and no switch follows, so a known layout with a
        // tagged first view still returns null.
        int localizedLayoutId = layoutIndexes.get(layoutId);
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
        // An unknown tag gives 0, the same value used for a null tag.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Its static initializer runs on first access to sKeys, not when the outer class loads.
     */
    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<>(1);

        static {
            sKeys.put("layout/member_recycle_item_score_order_0", R.layout.member_recycle_item_score_order);
        }
    }
}
