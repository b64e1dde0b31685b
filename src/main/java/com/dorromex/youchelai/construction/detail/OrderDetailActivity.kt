/*
 * Shows one work order and acts on it. initParams puts the order id into the view model, and
 * initData then loads the order; orderId must be set before loadOrderDetail runs. The detail, spec
 * and sku LiveData fill the views, and showDetail picks which state section is shown. The
 * change-service and delete buttons hand off to other routes. ConstructionEvent channels bring
 * back a chosen service, a reload request, or the deletion of this order.
 */
package com.dorromex.youchelai.construction.detail

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.construction.R
import com.dorromex.youchelai.construction.databinding.ConstructionActivityOrderDetailBinding
import com.dorromex.youchelai.construction.entity.OrderDetailEntity
import com.dorromex.youchelai.construction.entity.TechnicianEntity
import com.dorromex.youchelai.construction.event.ConstructionEvent

/**
 * One work order (`/construction/orderDetail`, extra `order_id`): its vehicle, its service and
 * spec, and by its state the part to act on — a work order to be confirmed picks the vehicle
 * model's price and may change its service, one in process shows its technicians and may be
 * deleted, a completed one shows when it finished, a deleted one why it was deleted.
 */
@Route(path = "/construction/orderDetail")
class OrderDetailActivity : BaseDataBindingActivity<OrderDetailViewModel, ConstructionActivityOrderDetailBinding>() {
    /**
     * Backs the included vehicle card; showDetail gives it the vehicle, and the order's state as
     * its index.
     */
    private val vehicleInfoViewModel by viewModels<VehicleInfoViewModel>()

    private val specAdapter = ServiceInfoAdapter()
    private val vehicleModelAdapter = VehicleModelAdapter()
    /**
     * The in-process and completed sections each have their own list and adapter. Both get the
     * same technicians, and at most one of the two sections is visible.
     */
    private val inProcessTechnicianAdapter = TechnicianGroupAdapter(false)
    private val completedTechnicianAdapter = TechnicianGroupAdapter(false)

    override fun getLayoutId() = R.layout.construction_activity_order_detail

    override fun isStatusEnabled() = true

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        viewModel.orderId = ArgumentReader(this).getInt("order_id")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.includeVehicle.viewModel = vehicleInfoViewModel
        binding.rvSpec.layoutManager = LinearLayoutManager(this)
        binding.rvSpec.adapter = specAdapter
        binding.includePendingConfirm.rvVehicleModel.layoutManager = LinearLayoutManager(this)
        binding.includePendingConfirm.rvVehicleModel.adapter = vehicleModelAdapter
        binding.includeInProcess.rvTechnician.layoutManager = LinearLayoutManager(this)
        binding.includeInProcess.rvTechnician.adapter = inProcessTechnicianAdapter
        binding.includeCompleted.rvTechnician.layoutManager = LinearLayoutManager(this)
        binding.includeCompleted.rvTechnician.adapter = completedTechnicianAdapter
    }

    override fun initData() {
        super.initData()
        viewModel.loadOrderDetail()
    }

    override fun initListeners() {
        super.initListeners()
        // The error layout's button repeats the same load.
        binding.statusLayout.setOnErrorLayoutButtonClick { viewModel.loadOrderDetail() }
        binding.tvChangeService.onClick {
            // Does nothing until the service list has loaded. A service picked on that screen
            // comes back on ConstructionEvent.updateService.
            val services = viewModel.serviceList.value ?: return@onClick
            RouteNavigation("/construction/changeService")
                .putParcelableArrayList("service_list", services)
                .navigate(this)
        }
        binding.includePendingConfirm.btnConfirm.onClick {
            val detail = viewModel.orderDetail.value ?: return@onClick
            // The first row marked selected is the chosen vehicle model; with none selected, null
            // is passed to saveSku.
            viewModel.saveSku(detail.vehicle.brandId, vehicleModelAdapter.data.firstOrNull { it.isSelected })
        }
        binding.includeInProcess.btnDelete.onClick {
            val detail = viewModel.orderDetail.value ?: return@onClick
            RouteNavigation("/construction/deleteOrder")
                .putInt("order_id", viewModel.orderId)
                .putParcelable("order_detail", detail)
                .putParcelable("vehicle", detail.vehicle)
                .navigate(this)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.orderDetail) { showDetail(it) }
        observe(viewModel.specList) { specAdapter.setNewData(it) }
        observe(viewModel.skuList) { vehicleModelAdapter.setNewData(it) }
        observe(ConstructionEvent.updateService) { viewModel.applyService(it) }
        // Any refresh event reloads this order.
        observe(ConstructionEvent.refreshOrderEvent) { viewModel.loadOrderDetail() }
        // Only the deletion of this order's id closes the screen.
        observe(ConstructionEvent.deleteOrderEvent) { if (it == viewModel.orderId) finish() }
    }

    private fun showDetail(detail: OrderDetailEntity) {
        vehicleInfoViewModel.vehicle.set(detail.vehicle)
        vehicleInfoViewModel.index.set(detail.state)
        // A deleted order shows only the deleted section, whatever its state. Otherwise state 1, 2
        // or 3 shows the pending-confirm, in-process or completed section, and any other state
        // shows none. E.g. with isDelete 0 and state 2, only the in-process section is visible and
        // the change-service button is gone.
        val deleted = detail.isDelete == 1
        binding.includeDeleted.root.isVisible = deleted
        binding.includePendingConfirm.root.isVisible = !deleted && detail.state == 1
        binding.includeInProcess.root.isVisible = !deleted && detail.state == 2
        binding.includeCompleted.root.isVisible = !deleted && detail.state == 3
        binding.tvChangeService.visibility = if (!deleted && detail.state == 1) View.VISIBLE else View.GONE
        // Every section is bound to the detail, hidden ones too; visibility alone decides which
        // one shows.
        binding.includeDeleted.detail = detail
        binding.includeInProcess.detail = detail
        binding.includeCompleted.detail = detail
        binding.includePendingConfirm.detail = detail
        val technicians: List<TechnicianEntity> = detail.technician
        // toMutableList makes a new list for each adapter, so neither adapter shares its data with
        // the other or with the detail.
        inProcessTechnicianAdapter.setNewData(technicians.toMutableList())
        completedTechnicianAdapter.setNewData(technicians.toMutableList())
    }
}
