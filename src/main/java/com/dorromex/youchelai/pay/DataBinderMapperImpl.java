/*
 * Resolves the nineteen layouts of this package to their binding classes and maps view tag strings
 * back to layout resource ids. getDataBinder looks a layout resource id up in layoutIndexes to get
 * a local id from 1 to 19 and switches on it. It builds that layout's binding only when the root
 * view's tag equals the expected tag string. getLayoutId answers the reverse question through
 * InnerLayoutIdLookup.sKeys, and collectDependencies names twelve other mappers. All tables are
 * static and filled once, so a new layout needs a constant, a layoutIndexes entry, a switch case
 * and an sKeys entry kept in step.
 */
package com.dorromex.youchelai.pay;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorromex.youchelai.pay.databinding.PayActivityCollectionBindingImpl;
import com.dorromex.youchelai.pay.databinding.PayActivityCollectionResultBindingImpl;
import com.dorromex.youchelai.pay.databinding.PayActivityMultiPaymentCollectionBindingImpl;
import com.dorromex.youchelai.pay.databinding.PayActivityQuickPayBindingImpl;
import com.dorromex.youchelai.pay.databinding.PayActivityQuickPayRecordBindingImpl;
import com.dorromex.youchelai.pay.databinding.PayDialogChoosePaymentMethodBindingImpl;
import com.dorromex.youchelai.pay.databinding.PayDialogCollectionCodeBindingImpl;
import com.dorromex.youchelai.pay.databinding.PayDialogCollectionTipBindingImpl;
import com.dorromex.youchelai.pay.databinding.PayFragmentCreateQuickPayBindingImpl;
import com.dorromex.youchelai.pay.databinding.PayFragmentPaymentSettingBindingImpl;
import com.dorromex.youchelai.pay.databinding.PayFragmentPendingCollectionBindingImpl;
import com.dorromex.youchelai.pay.databinding.PayIncludeChooseItemBindingImpl;
import com.dorromex.youchelai.pay.databinding.PayIncludeQrCodeErrorBindingImpl;
import com.dorromex.youchelai.pay.databinding.PayRecycleItemChooseItemBindingImpl;
import com.dorromex.youchelai.pay.databinding.PayRecycleItemChoosePaymentMethodBindingImpl;
import com.dorromex.youchelai.pay.databinding.PayRecycleItemCollectionAmountBindingImpl;
import com.dorromex.youchelai.pay.databinding.PayRecycleItemOfflinePaymentBindingImpl;
import com.dorromex.youchelai.pay.databinding.PayRecycleItemOrderBindingImpl;

import com.dorromex.youchelai.pay.databinding.PayDialogCashCollectionTipBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local ids run 1 through 19 with no gaps or repeats. None may be 0, because getDataBinder
     * treats 0 from layoutIndexes as an unknown layout.
     */
    private static final int LAYOUT_PAYACTIVITYCOLLECTION = 1;

    private static final int LAYOUT_PAYACTIVITYCOLLECTIONRESULT = 2;

    private static final int LAYOUT_PAYACTIVITYMULTIPAYMENTCOLLECTION = 3;

    private static final int LAYOUT_PAYACTIVITYQUICKPAY = 4;

    private static final int LAYOUT_PAYACTIVITYQUICKPAYRECORD = 5;

    private static final int LAYOUT_PAYDIALOGCHOOSEPAYMENTMETHOD = 6;

    private static final int LAYOUT_PAYDIALOGCOLLECTIONCODE = 7;

    private static final int LAYOUT_PAYDIALOGCOLLECTIONTIP = 8;

    private static final int LAYOUT_PAYFRAGMENTCREATEQUICKPAY = 9;

    private static final int LAYOUT_PAYFRAGMENTPAYMENTSETTING = 10;

    private static final int LAYOUT_PAYFRAGMENTPENDINGCOLLECTION = 11;

    private static final int LAYOUT_PAYINCLUDECHOOSEITEM = 12;

    private static final int LAYOUT_PAYINCLUDEQRCODEERROR = 13;

    private static final int LAYOUT_PAYRECYCLEITEMCHOOSEITEM = 14;

    private static final int LAYOUT_PAYRECYCLEITEMCHOOSEPAYMENTMETHOD = 15;

    private static final int LAYOUT_PAYRECYCLEITEMCOLLECTIONAMOUNT = 16;

    private static final int LAYOUT_PAYRECYCLEITEMOFFLINEPAYMENT = 17;

    private static final int LAYOUT_PAYRECYCLEITEMORDER = 18;

    /**
     * This id follows LAYOUT_PAYRECYCLEITEMORDER even though the layout name sorts among the
     * dialog layouts. The values only need to be distinct, so the order of the constants does not
     * matter.
     */
    private static final int LAYOUT_PAYDIALOGCASHCOLLECTIONTIP = 19;

    /**
     * Maps each layout resource id owned here to its local id; any other resource id is absent and
     * reads back as 0.
     */
    public static final SparseIntArray layoutIndexes;

    static {
        // The constructor argument is only an initial capacity; the array grows as the nineteen
        // entries below are added.
        layoutIndexes = new SparseIntArray(18);
        layoutIndexes.put(R.layout.pay_activity_collection, LAYOUT_PAYACTIVITYCOLLECTION);
        layoutIndexes.put(R.layout.pay_activity_collection_result, LAYOUT_PAYACTIVITYCOLLECTIONRESULT);
        layoutIndexes.put(R.layout.pay_activity_multi_payment_collection, LAYOUT_PAYACTIVITYMULTIPAYMENTCOLLECTION);
        layoutIndexes.put(R.layout.pay_activity_quick_pay, LAYOUT_PAYACTIVITYQUICKPAY);
        layoutIndexes.put(R.layout.pay_activity_quick_pay_record, LAYOUT_PAYACTIVITYQUICKPAYRECORD);
        layoutIndexes.put(R.layout.pay_dialog_choose_payment_method, LAYOUT_PAYDIALOGCHOOSEPAYMENTMETHOD);
        layoutIndexes.put(R.layout.pay_dialog_collection_code, LAYOUT_PAYDIALOGCOLLECTIONCODE);
        layoutIndexes.put(R.layout.pay_dialog_collection_tip, LAYOUT_PAYDIALOGCOLLECTIONTIP);
        layoutIndexes.put(R.layout.pay_fragment_create_quick_pay, LAYOUT_PAYFRAGMENTCREATEQUICKPAY);
        layoutIndexes.put(R.layout.pay_fragment_payment_setting, LAYOUT_PAYFRAGMENTPAYMENTSETTING);
        layoutIndexes.put(R.layout.pay_fragment_pending_collection, LAYOUT_PAYFRAGMENTPENDINGCOLLECTION);
        layoutIndexes.put(R.layout.pay_include_choose_item, LAYOUT_PAYINCLUDECHOOSEITEM);
        layoutIndexes.put(R.layout.pay_include_qr_code_error, LAYOUT_PAYINCLUDEQRCODEERROR);
        layoutIndexes.put(R.layout.pay_recycle_item_choose_item, LAYOUT_PAYRECYCLEITEMCHOOSEITEM);
        layoutIndexes.put(R.layout.pay_recycle_item_choose_payment_method, LAYOUT_PAYRECYCLEITEMCHOOSEPAYMENTMETHOD);
        layoutIndexes.put(R.layout.pay_recycle_item_collection_amount, LAYOUT_PAYRECYCLEITEMCOLLECTIONAMOUNT);
        layoutIndexes.put(R.layout.pay_recycle_item_offline_payment, LAYOUT_PAYRECYCLEITEMOFFLINEPAYMENT);
        layoutIndexes.put(R.layout.pay_recycle_item_order, LAYOUT_PAYRECYCLEITEMORDER);
        // Added last to match local id 19. SparseIntArray keeps its keys sorted, so insertion
        // order has no effect on lookups.
        layoutIndexes.put(R.layout.pay_dialog_cash_collection_tip, LAYOUT_PAYDIALOGCASHCOLLECTIONTIP);
    }

    /**
     * Returns null for every id, so this mapper gives no name to any BR id.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    /**
     * Builds a fresh list on each call holding a new instance of each of the twelve mappers below,
     * in the order they are added.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The argument 12 matches the number of entries added, so the list never needs to grow.
        List<DataBinderMapper> dataBinderMapperList = new ArrayList<>(12);
        dataBinderMapperList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dataBinderMapperList.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
        dataBinderMapperList.add(new com.dorromex.youchelai.cardapi.DataBinderMapperImpl());
        dataBinderMapperList.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
        dataBinderMapperList.add(new com.dorromex.youchelai.customerapi.DataBinderMapperImpl());
        dataBinderMapperList.add(new com.dorromex.youchelai.h5api.DataBinderMapperImpl());
        dataBinderMapperList.add(new com.dorromex.youchelai.learningapi.DataBinderMapperImpl());
        // The orderapi mapper builds its own dependency list, which repeats the baseAdapters, lib,
        // common and vehicleapi mappers that this list also holds and adds shopapi.
        dataBinderMapperList.add(new com.dorromex.youchelai.orderapi.DataBinderMapperImpl());
        dataBinderMapperList.add(new com.dorromex.youchelai.payapi.DataBinderMapperImpl());
        dataBinderMapperList.add(new com.dorromex.youchelai.searchapi.DataBinderMapperImpl());
        dataBinderMapperList.add(new com.dorromex.youchelai.user.DataBinderMapperImpl());
        dataBinderMapperList.add(new com.dorromex.youchelai.vehicleapi.DataBinderMapperImpl());
        return dataBinderMapperList;
    }

    /**
     * Returns the binding for a single-root layout, or null when the layout id is not one of this
     * package's, or throws when the view's tag does not fit.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: R.layout.pay_recycle_item_order gives 18 and reaches the
        // LAYOUT_PAYRECYCLEITEMORDER case. A layout from another module gives 0, which skips
        // straight to the final return null.
        int localizedLayoutId = layoutIndexes.get(layoutId);
        if(localizedLayoutId > 0) {
            // The view is the layout's root and must be non-null here, because getTag is called on
            // it as soon as the layout id is known.
            final Object tag = view.getTag();
            // A layout known here but inflated without a tag fails with this RuntimeException
            // before any case is chosen.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares the tag to one fixed string with String.equals, so a tag that is
            // not a String, or that names a different layout, never matches.
            switch(localizedLayoutId) {
                case  LAYOUT_PAYACTIVITYCOLLECTION: {
                    // The tag "layout/pay_activity_collection_0" with layout id
                    // R.layout.pay_activity_collection builds PayActivityCollectionBindingImpl
                    // around this view.
                    if ("layout/pay_activity_collection_0".equals(tag)) {
                        return new PayActivityCollectionBindingImpl(bindingComponent, view);
                    }
                    // A known layout id paired with a view carrying another tag throws rather than
                    // returning null, so callers learn of the mismatch at once.
                    throw new IllegalArgumentException("The tag for pay_activity_collection is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYACTIVITYCOLLECTIONRESULT: {
                    if ("layout/pay_activity_collection_result_0".equals(tag)) {
                        return new PayActivityCollectionResultBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pay_activity_collection_result is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYACTIVITYMULTIPAYMENTCOLLECTION: {
                    if ("layout/pay_activity_multi_payment_collection_0".equals(tag)) {
                        return new PayActivityMultiPaymentCollectionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pay_activity_multi_payment_collection is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYACTIVITYQUICKPAY: {
                    if ("layout/pay_activity_quick_pay_0".equals(tag)) {
                        return new PayActivityQuickPayBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pay_activity_quick_pay is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYACTIVITYQUICKPAYRECORD: {
                    if ("layout/pay_activity_quick_pay_record_0".equals(tag)) {
                        return new PayActivityQuickPayRecordBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pay_activity_quick_pay_record is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYDIALOGCHOOSEPAYMENTMETHOD: {
                    if ("layout/pay_dialog_choose_payment_method_0".equals(tag)) {
                        return new PayDialogChoosePaymentMethodBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pay_dialog_choose_payment_method is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYDIALOGCOLLECTIONCODE: {
                    if ("layout/pay_dialog_collection_code_0".equals(tag)) {
                        return new PayDialogCollectionCodeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pay_dialog_collection_code is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYDIALOGCOLLECTIONTIP: {
                    if ("layout/pay_dialog_collection_tip_0".equals(tag)) {
                        return new PayDialogCollectionTipBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pay_dialog_collection_tip is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYFRAGMENTCREATEQUICKPAY: {
                    if ("layout/pay_fragment_create_quick_pay_0".equals(tag)) {
                        return new PayFragmentCreateQuickPayBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pay_fragment_create_quick_pay is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYFRAGMENTPAYMENTSETTING: {
                    if ("layout/pay_fragment_payment_setting_0".equals(tag)) {
                        return new PayFragmentPaymentSettingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pay_fragment_payment_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYFRAGMENTPENDINGCOLLECTION: {
                    if ("layout/pay_fragment_pending_collection_0".equals(tag)) {
                        return new PayFragmentPendingCollectionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pay_fragment_pending_collection is invalid. Received: " + tag);
                }
                // The include layouts go through the same tag check as the activities, dialogs and
                // list items. Each case differs only in its tag string and binding class.
                case  LAYOUT_PAYINCLUDECHOOSEITEM: {
                    if ("layout/pay_include_choose_item_0".equals(tag)) {
                        return new PayIncludeChooseItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pay_include_choose_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYINCLUDEQRCODEERROR: {
                    if ("layout/pay_include_qr_code_error_0".equals(tag)) {
                        return new PayIncludeQrCodeErrorBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pay_include_qr_code_error is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYRECYCLEITEMCHOOSEITEM: {
                    if ("layout/pay_recycle_item_choose_item_0".equals(tag)) {
                        return new PayRecycleItemChooseItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pay_recycle_item_choose_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYRECYCLEITEMCHOOSEPAYMENTMETHOD: {
                    if ("layout/pay_recycle_item_choose_payment_method_0".equals(tag)) {
                        return new PayRecycleItemChoosePaymentMethodBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pay_recycle_item_choose_payment_method is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYRECYCLEITEMCOLLECTIONAMOUNT: {
                    if ("layout/pay_recycle_item_collection_amount_0".equals(tag)) {
                        return new PayRecycleItemCollectionAmountBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pay_recycle_item_collection_amount is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYRECYCLEITEMOFFLINEPAYMENT: {
                    if ("layout/pay_recycle_item_offline_payment_0".equals(tag)) {
                        return new PayRecycleItemOfflinePaymentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pay_recycle_item_offline_payment is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYRECYCLEITEMORDER: {
                    if ("layout/pay_recycle_item_order_0".equals(tag)) {
                        return new PayRecycleItemOrderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pay_recycle_item_order is invalid. Received: " + tag);
                }
                // The case for local id 19 must keep the tag, the error text and the binding class
                // for pay_dialog_cash_collection_tip together. Copying another case without
                // changing all three would bind the wrong class.
                case  LAYOUT_PAYDIALOGCASHCOLLECTIONTIP: {
                    if ("layout/pay_dialog_cash_collection_tip_0".equals(tag)) {
                        return new PayDialogCashCollectionTipBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pay_dialog_cash_collection_tip is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id is not in layoutIndexes, because every known id either
        // returns from its case or throws.
        return null;
    }

    /**
     * This multi-root overload builds no binding for any layout, so after its tag check it returns
     * null for every input.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, which keeps views[0] below in
        // range.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIndexes.get(layoutId);
        // For one of this package's layouts, the first view's tag must be set or the call throws;
        // the other views are never looked at.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path that does not throw ends here with null.
        return null;
    }

    /**
     * Turns a tag string such as "layout/pay_recycle_item_order_0" into
     * R.layout.pay_recycle_item_order. This is the reverse of the check made in getDataBinder.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            // A null tag gives 0 without touching InnerLayoutIdLookup, so that call does not load
            // its table.
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxes the stored resource id. An unknown tag, including one from another package,
        // gives 0, the same value as a null tag.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * As a nested class, its static initializer runs on first access to sKeys, not when the outer
     * class loads.
     */
    public static class InnerLayoutIdLookup {
        /**
         * Keys are the exact tag strings getDataBinder compares against; values are layout
         * resource ids, the same keys layoutIndexes holds.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<>(18);

        static {
            // Each key here must match, character for character, the string in the matching
            // getDataBinder case, or getLayoutId and getDataBinder will disagree about that
            // layout.
            sKeys.put("layout/pay_activity_collection_0", R.layout.pay_activity_collection);
            sKeys.put("layout/pay_activity_collection_result_0", R.layout.pay_activity_collection_result);
            sKeys.put("layout/pay_activity_multi_payment_collection_0", R.layout.pay_activity_multi_payment_collection);
            sKeys.put("layout/pay_activity_quick_pay_0", R.layout.pay_activity_quick_pay);
            sKeys.put("layout/pay_activity_quick_pay_record_0", R.layout.pay_activity_quick_pay_record);
            sKeys.put("layout/pay_dialog_choose_payment_method_0", R.layout.pay_dialog_choose_payment_method);
            sKeys.put("layout/pay_dialog_collection_code_0", R.layout.pay_dialog_collection_code);
            sKeys.put("layout/pay_dialog_collection_tip_0", R.layout.pay_dialog_collection_tip);
            sKeys.put("layout/pay_fragment_create_quick_pay_0", R.layout.pay_fragment_create_quick_pay);
            sKeys.put("layout/pay_fragment_payment_setting_0", R.layout.pay_fragment_payment_setting);
            sKeys.put("layout/pay_fragment_pending_collection_0", R.layout.pay_fragment_pending_collection);
            sKeys.put("layout/pay_include_choose_item_0", R.layout.pay_include_choose_item);
            sKeys.put("layout/pay_include_qr_code_error_0", R.layout.pay_include_qr_code_error);
            sKeys.put("layout/pay_recycle_item_choose_item_0", R.layout.pay_recycle_item_choose_item);
            sKeys.put("layout/pay_recycle_item_choose_payment_method_0", R.layout.pay_recycle_item_choose_payment_method);
            sKeys.put("layout/pay_recycle_item_collection_amount_0", R.layout.pay_recycle_item_collection_amount);
            sKeys.put("layout/pay_recycle_item_offline_payment_0", R.layout.pay_recycle_item_offline_payment);
            sKeys.put("layout/pay_recycle_item_order_0", R.layout.pay_recycle_item_order);
            // This is the nineteenth entry, matching the nineteenth layoutIndexes entry and switch
            // case.
            sKeys.put("layout/pay_dialog_cash_collection_tip_0", R.layout.pay_dialog_cash_collection_tip);
        }
    }
}
