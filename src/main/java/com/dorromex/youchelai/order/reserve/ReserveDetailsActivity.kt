/*
 * Displays one reservation, taking its order id from the launch arguments and reloading it through
 * ReserveDetailsViewModel on every resume. It fills two lists. The info rows are bound once to the
 * view model's detailItems list. The order list is refreshed each time detailLiveData emits.
 * Buttons lead to calling, vehicle detail, editing, cancel-with-reason, re-appointment and
 * billing. A refresh event from elsewhere closes the page.
 */
package com.dorromex.youchelai.order.reserve

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.billing.provider.IBillingService
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.list.OrderAdapter
import com.dorromex.youchelai.order.databinding.OrderActivityReserveDetailsBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.lib.util.PhoneDialer
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.order.route.OrderRouter
import com.dorromex.lib.lifecycle.observe

import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.common.event.RefreshEventService
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.vehicle.provider.IVehicleService

class ReserveDetailsActivity : BaseDataBindingActivity<ReserveDetailsViewModel, OrderActivityReserveDetailsBinding>() {
    companion object {
        const val EXTRA_DATA_ID = "id"
    }

    private val orderInfoAdapter = ReserveOrderInfoAdapter()
    private val orderAdapter = OrderAdapter(true)

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // orderId has to be set before onEveryResume calls loadDetail, because the request is
        // built from it.
        viewModel.orderId = ArgumentReader(this).getInt(EXTRA_DATA_ID)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.rvOrder.apply {
            layoutManager = LinearLayoutManager(this@ReserveDetailsActivity)
            adapter = orderAdapter
            addItemOffsets(item = { outRect ->
                outRect.bottom = Dimens.DialogConfigHolder.bottomOffset
            })
        }
        binding.rvOrderInfo.apply {
            layoutManager = LinearLayoutManager(this@ReserveDetailsActivity)
            addItemOffsets(item = { outRect ->
                outRect.top = Dimens.DialogConfigHolder.topOffset
            })
            adapter = orderInfoAdapter
        }

        // The adapter gets the view model's own list instance, which initDetail clears and refills
        // on each load rather than replacing.
        orderInfoAdapter.setNewData(viewModel.detailItems)
    }

    override fun getLayoutId() = R.layout.order_activity_reserve_details

    override fun initData() {
        super.initData()
        binding.errorLayout.setOnErrorLayoutButtonClick {
            // Retrying from the error layout sends the same detail request again.
            viewModel.loadDetail()
        }

        orderAdapter.setOnItemClickUnbound { data, _ ->
            OrderRouter.toOrderDetail(data.orderId, data.orderStatus).navigate(this)

        }
        binding.ivCall.onClick{
            viewModel.detailLiveData.value?.let {
                // With no phone number the tap does nothing instead of opening the dialer.
                if (it.contactPhone.isEmpty()) {
                    return@let
                }
                PhoneDialer.dial(this, it.contactPhone)
            }
        }
        binding.llVehicleInfo.onClick{
            viewModel.detailLiveData.value?.let {
                // If the service lookup returns null, the safe calls skip navigation.
                ServiceLocator.getService(IVehicleService::class.java)?.toVehicleDetail(it.vehicle.plateNo)
                    ?.navigate(this)
            }

        }
        binding.btnCancel.onClick{
            OrderRouter.showCancelReasonDialog(this) {
                viewModel.cancelReserveWithReason(it)
            }
        }
        binding.btnEdit.onClick{
            // editOrder can return null, and then no navigation happens.
            OrderRouter.editOrder("", viewModel.orderId)?.navigate(this)
        }
        binding.btnToBilling.onClick{
            // This starts billing rather than cancelling. cancelReserve makes sure the vehicle is
            // known, then emits plateNoEvent, which the observer in observeViewModel turns into a
            // billing route.
            viewModel.cancelReserve()
        }
        binding.btnReAppoint.onClick{
            viewModel.detailLiveData.value?.let {
                OrderRouter.reAppoint(it.vehicle.plateNo).navigate(this)
            }
        }
    }

    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.common_gray_F2)

    /** The page's loading, error and content states show in its error layout. */
    override fun getStatusLayout() = binding.errorLayout

    override fun onEveryResume() {
        super.onEveryResume()
        // Reloading on every resume, not only at creation, means changes made on screens opened
        // from here show up on return.
        viewModel.loadDetail()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Any refresh event finishes this activity, including the one cancelReserveWithReason
        // posts after a successful cancel.
        ServiceLocator.getService(RefreshEventService::class.java)?.refreshEvent()?.observe(this) {
            finish()
        }
        observe(viewModel.detailLiveData) {
            // Only the order list is refreshed here; the info rows arrive through detailItems.
            orderAdapter.setNewData(it.order)
        }
        observe(viewModel.plateNoEvent()) { plateNo ->
            ServiceLocator.getService(IBillingService::class.java)?.getBillingRoute(arrayListOf(), 0, TopVehicleInfoEntity(plateNo = plateNo), false)
                ?.navigate(this)
        }
    }
}
