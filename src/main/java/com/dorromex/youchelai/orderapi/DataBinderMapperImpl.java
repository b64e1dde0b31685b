/*
 * Maps this package's four layouts to their binding classes and converts view tag strings back to
 * layout resource ids. A layout resource id passes through layoutIndexes to a local id from 1 to
 * 4, and the switch in getDataBinder picks the case. The root view's tag must equal that layout's
 * expected string before its binding is built. getLayoutId uses InnerLayoutIdLookup.sKeys, keyed
 * by the same tag strings, so the two static tables and the switch must list the same layouts.
 */
package com.dorromex.youchelai.orderapi;

import android.util.SparseIntArray;
import android.view.View;

import com.dorromex.youchelai.orderapi.R;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.dorromex.youchelai.orderapi.databinding.OrderDialogExampleBinding2Impl;
import com.dorromex.youchelai.orderapi.databinding.OrderItemDialogExampleBinding2Impl;
import com.dorromex.youchelai.orderapi.databinding.OrderRecycleItemOrderBindingImpl;
import com.dorromex.youchelai.orderapi.databinding.OrderRecycleItemQuickCabinetOrderBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The four local ids must stay distinct and above 0, since 0 is what layoutIndexes returns for
     * an unknown resource id.
     */
    private static final int LAYOUT_ORDERDIALOGEXAMPLE = 1;

    private static final int LAYOUT_ORDERITEMDIALOGEXAMPLE = 2;

    private static final int LAYOUT_ORDERRECYCLEITEMORDER = 3;

    private static final int LAYOUT_ORDERRECYCLEITEMQUICKCABINETORDER = 4;

    public static final SparseIntArray layoutIndexes;

    static {
        // Keys are app layout resource ids; values are the local ids used only inside this class.
        layoutIndexes = new SparseIntArray(4);
        layoutIndexes.put(R.layout.order_dialog_example, LAYOUT_ORDERDIALOGEXAMPLE);
        layoutIndexes.put(R.layout.order_item_dialog_example, LAYOUT_ORDERITEMDIALOGEXAMPLE);
        layoutIndexes.put(R.layout.order_recycle_item_order, LAYOUT_ORDERRECYCLEITEMORDER);
        layoutIndexes.put(R.layout.order_recycle_item_quick_cabinet_order, LAYOUT_ORDERRECYCLEITEMQUICKCABINETORDER);
    }

  /**
   * This module's layouts declare no variables, so it has no BR ids to name; the other mappers
   * name theirs.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

    /**
     * Each call builds a new list holding a new instance of each of the five mappers, in this
     * order.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> dataBinderMapperList = new ArrayList<>(5);
        dataBinderMapperList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dataBinderMapperList.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
        dataBinderMapperList.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
        dataBinderMapperList.add(new com.dorromex.youchelai.shopapi.DataBinderMapperImpl());
        dataBinderMapperList.add(new com.dorromex.youchelai.vehicleapi.DataBinderMapperImpl());
        return dataBinderMapperList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: R.layout.order_recycle_item_order gives 3, which selects
        // LAYOUT_ORDERRECYCLEITEMORDER below. A resource id from another package gives 0, and the
        // method returns null.
        int localizedLayoutId = layoutIndexes.get(layoutId);
        if(localizedLayoutId > 0) {
            // The view must be non-null here, since getTag is called on it for any known layout.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case LAYOUT_ORDERDIALOGEXAMPLE: {
                    // A view tagged "layout/order_dialog_example_0" yields
                    // OrderDialogExampleBinding2Impl. The same layout id with any other tag throws
                    // instead of returning null.
                    if ("layout/order_dialog_example_0".equals(tag)) {
                        return new OrderDialogExampleBinding2Impl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for order_dialog_example is invalid. Received: " + tag);
                }
                case LAYOUT_ORDERITEMDIALOGEXAMPLE: {
                    if ("layout/order_item_dialog_example_0".equals(tag)) {
                        return new OrderItemDialogExampleBinding2Impl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for order_item_dialog_example is invalid. Received: " + tag);
                }
                case LAYOUT_ORDERRECYCLEITEMORDER: {
                    if ("layout/order_recycle_item_order_0".equals(tag)) {
                        return new OrderRecycleItemOrderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for order_recycle_item_order is invalid. Received: " + tag);
                }
                case LAYOUT_ORDERRECYCLEITEMQUICKCABINETORDER: {
                    if ("layout/order_recycle_item_quick_cabinet_order_0".equals(tag)) {
                        return new OrderRecycleItemQuickCabinetOrderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for order_recycle_item_quick_cabinet_order is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is always
        // present.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIndexes.get(layoutId);
        // For a known layout, only a missing tag on views[0] has an effect, by throwing; every
        // other path returns null.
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
        // Tags that are not among the four keys, such as one owned by another package, give 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Its static initializer runs on first access to sKeys, which is the first getLayoutId call
     * with a non-null tag.
     */
    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<>(4);

        static {
            sKeys.put("layout/order_dialog_example_0", R.layout.order_dialog_example);
            sKeys.put("layout/order_item_dialog_example_0", R.layout.order_item_dialog_example);
            sKeys.put("layout/order_recycle_item_order_0", R.layout.order_recycle_item_order);
            sKeys.put("layout/order_recycle_item_quick_cabinet_order_0", R.layout.order_recycle_item_quick_cabinet_order);
        }
    }
}
