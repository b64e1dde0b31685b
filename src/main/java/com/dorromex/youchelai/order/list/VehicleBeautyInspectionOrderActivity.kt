/*
 * Shows a paged list of vehicle beauty inspection orders and routes the user to search, a new
 * inspection, order detail or an inspection report. Paging and loading come from
 * BaseDataBindingPagingActivity, driven by VehicleBeautyOrderViewMode, with rows drawn by the
 * VehicleBeautyOrderAdapter that createAdapter returns. The list reloads whenever
 * OrderEvent.refreshVehicleBeautyOrderList fires, so other screens can refresh it after a change.
 */
package com.dorromex.youchelai.order.list

import android.os.Bundle
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.RouteServiceLocator
import com.dorromex.lib.util.StatusBarUtils
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingActivity
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.event.OrderEvent
import com.dorromex.youchelai.search.constant.SearchVehiclePurpose
import com.dorromex.youchelai.search.provider.ISearchService
import databinding.OrderActivityVehicleBeautyInspectionOrderBinding
import entity.VehicleBeautyOrderItem
import entity.VehicleBeautyOrderPage
import lifecycle.LifecycleBinder
import route.OrderRouteProvider

class VehicleBeautyInspectionOrderActivity :
    BaseDataBindingPagingActivity<VehicleBeautyOrderViewMode, OrderActivityVehicleBeautyInspectionOrderBinding, VehicleBeautyOrderPage, VehicleBeautyOrderItem>() {

    override fun getLayoutId(): Int {
        return R.layout.order_activity_vehicle_beauty_inspection_order
    }

    override fun initListener() {
        super.initListener()
        mBinding.ibClose.onClick {
            finish()
        }
        mBinding.ibSearch.onClick {
            OrderRouteProvider.toSearchVehicleBeautyOrder().navigation(this)
        }
        mBinding.tvToInspection.onClick {
            // If the locator returns null, the ?. call skips the search and the tap does nothing.
            RouteServiceLocator.get(ISearchService::class.java)
                ?.vehicle(this, SearchVehiclePurpose.VEHICLE_BEAUTY_INSPECTION)
        }
        // Only btnCheckOrder is handled. The adapter registers it on each row and shows it only
        // when orderSn is non-empty. The detail route gets orderSn with 0 as its second argument.
        mAdapter.addOnItemChildClickListener {
            view, item, _ ->
            when (view.id) {
                R.id.btnCheckOrder -> {
                    OrderRouteProvider.toOrderDetail(item.orderSn, 0).navigation(this)
                }
            }
        }
        // Tapping elsewhere on a row opens the report by item.id; when toInspectionReport returns
        // null, nothing happens.
        mAdapter.addOnItemClickListener {
            item, _ ->
            OrderRouteProvider.toInspectionReport(item.id)?.navigation(this)
        }
    }

    override fun initLifecycleObserver() {
        super.initLifecycleObserver()
        LifecycleBinder.observeEvent(this, OrderEvent.refreshVehicleBeautyOrderList) {
            loadData()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        StatusBarUtils.setStatusBarColor(this, R.color.common_black_1F)
    }

    override fun createAdapter(): LibBaseAdapter<VehicleBeautyOrderItem, *> {
        return VehicleBeautyOrderAdapter()
    }

    /**
     * Every exit, including the close button, plays the slide-out-to-bottom animation with no
     * enter animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.common_activity_slide_out_to_bottom)
    }
}
