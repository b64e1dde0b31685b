/*
 * A screen for deleting an order. It reads the order id, order detail and vehicle from the launch
 * extras and shows the vehicle through a separate VehicleInfoViewModel. It fills a service list
 * from loadGoodsName and a reason list from loadReasons, and on confirm it sends the adapter's
 * selected reason to deleteOrder. DeleteOrderViewModel's LiveData drive both lists, and a
 * vehicle-model update event from IVehicleService refreshes the shown vehicle when its plate
 * matches.
 */
package com.dorromex.youchelai.construction.delete

import com.dorromex.lib.route.navigate
import com.dorromex.lib.lifecycle.post
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.construction.R
import com.dorromex.youchelai.construction.detail.ServiceInfoAdapter
import com.dorromex.youchelai.construction.detail.VehicleInfoViewModel
import com.dorromex.youchelai.construction.entity.OrderDetailEntity
import com.dorromex.youchelai.construction.entity.VehicleEntity
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.construction.databinding.ConstructionActivityDeleteOrderBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens

import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.order.provider.IOrderService

class DeleteOrderActivity : BaseDataBindingActivity<DeleteOrderViewModel, ConstructionActivityDeleteOrderBinding>() {
    /**
     * An activity-scoped second view model bound to the vehicle section; it holds the vehicle and
     * an index copied from the order state.
     */
    private val vehicleInfoViewModel by viewModels<VehicleInfoViewModel>()

    private val serviceInfoAdapter = ServiceInfoAdapter()
    private val deleteReasonAdapter = DeleteReasonAdapter()

    override fun getLayoutId() = R.layout.construction_activity_delete_order

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        mBinding.mLlVehicle.setViewModel(vehicleInfoViewModel)

        initServiceList()

        initReasonList()
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        val reader = ArgumentReader(this)
        viewModel.orderId = reader.getInt("order_id")

        // Both parcelable extras are required, and !! throws if either one is missing. Posting the
        // detail also feeds the observer that copies its state into vehicleInfoViewModel.index.
        viewModel.orderDetail.post(reader.getParcelable<OrderDetailEntity>("order_detail")!!)
        vehicleInfoViewModel.vehicle.set(reader.getParcelable<VehicleEntity>("vehicle")!!)
    }

    private fun initReasonList() {
        mBinding.mLlReason.mRvList.layoutManager = LinearLayoutManager(this)
        mBinding.mLlReason.mRvList.adapter = deleteReasonAdapter
        // The first reason item gets group spacing above and below it, and the last item gets
        // group spacing below.
        mBinding.mLlReason.mRvList.addItemOffsets(
            firstItem = {
                it.top = Dimens.groupTopSpacing()
                it.bottom = Dimens.groupBottomSpacing()
            },
            lastItem = {
                it.bottom = Dimens.groupBottomSpacing()
            }
        )
    }

    private fun initServiceList() {
        mBinding.mLlService.mRvList.layoutManager = LinearLayoutManager(this)
        mBinding.mLlService.mRvList.adapter = serviceInfoAdapter
        mBinding.mLlService.mRvList.addItemOffsets(
            item = {
                it.top = Dimens.itemSpacing()
            }
        )

        // The goods names arrive through viewModel.goodsName, which observeViewModel passes to the
        // service adapter.
        viewModel.loadGoodsName()
    }

    override fun initData() {
        super.initData()

        viewModel.loadReasons()
    }

    override fun initListeners() {
        super.initListeners()

        // Retrying from the error layout repeats the same reason request that initData makes.
        mBinding.multipleStatusView.setOnErrorLayoutButtonClick {
            viewModel.loadReasons()
        }

        mBinding.mLlService.btnRelatedOrder.onClick {
            // Does nothing while orderDetail has no value or when no IOrderService is registered.
            viewModel.orderDetail.value?.let {
                ServiceLocator.getService(IOrderService::class.java)?.toOrderDetail(it.orderSn, 0)?.navigate(this)
            }
        }

        mBinding.mLlReason.btnConfirmDelete.onClick {
            // Hands over whatever getSelectedReason returns, with no check here.
            viewModel.deleteOrder(deleteReasonAdapter.getSelectedReason())
        }
    }

    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.construction_page_background)

    override fun observeViewModel() {
        super.observeViewModel()

        ServiceLocator.getService(IVehicleService::class.java)?.updateVehicleModelSuccessEvent()?.observe(this) {
            // The event pairs a plate number with a list. Only a plate that matches the shown
            // vehicle triggers an update, which uses the list's first entry; an empty list would
            // make first() throw.
            if (vehicleInfoViewModel.vehicle.get()?.plateNo == it.first) {
                vehicleInfoViewModel.changeVehicleModel(viewModel.orderId, it.second.first())
            }
        }

        observe(viewModel.orderDetail) {
            vehicleInfoViewModel.index.set(it.state)
        }

        observe(viewModel.goodsName) {
            serviceInfoAdapter.setNewData(it)
        }

        observe(viewModel.reasons) {
            deleteReasonAdapter.setNewData(it)
        }
    }

    companion object
}
