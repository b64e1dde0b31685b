/*
 * Shows one revisit record. The revisit id from the launch arguments goes into the view model,
 * loadData fetches the record, and each detailLiveData emission fills the customer fields and an
 * embedded order card. Failures reach resultEvent and switch the status layout to its error state;
 * the error and empty buttons both just call loadData again. Tapping the order card routes to the
 * order screen with the id and status the view model saved.
 */
package com.dorromex.youchelai.revisit.detail

import android.os.Bundle
import androidx.core.view.isVisible
import com.dorromex.youchelai.revisit.databinding.RevisitDetailsBinding

import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.constant.OrderResultStatusEnum
import com.dorromex.youchelai.common.constant.OrderTypeEnum
import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.revisit.R
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.common.tool.OrderFormatter
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.common.tool.PlateNoUtils
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.order.provider.IOrderService

/**
 * 描述: 回访详情
 */
class RevisitDetailsActivity :
    BaseDataBindingActivity<RevisitDetailsViewModel, RevisitDetailsBinding>() {

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.order.root.background = DrawableHelper.createRoundDrawable(R.color.common_white, R.dimen.dp_10)
        binding.ivRevisitImg.loadImage(R.drawable.revisit_task_icon)

    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // The revisit_id argument is stored as page, which loadData sends as the detail id.
        viewModel.page = ArgumentReader(this).getInt("revisit_id")
    }

    override fun initListeners() {
        super.initListeners()
        // The first request starts here and reads viewModel.page, so initParams must already have
        // set it.
        viewModel.loadData()

    }

    override fun initData() {
        super.initData()
        binding.layoutControl.setOnEmptyLayoutButtonClick {
            viewModel.loadData()
        }
        binding.layoutControl.setOnErrorLayoutButtonClick {
            viewModel.loadData()
        }
        // If the order service is not registered, getService yields null and the tap does nothing.
        // Before the first success, the route is built from an empty id and status 0.
        binding.order.root.onClick{
            ServiceLocator.getService(IOrderService::class.java)?.let { service ->
                service.buildRoute(viewModel.orderId, viewModel.orderStatus).navigate(this@RevisitDetailsActivity)
            }
        }
    }

    // The page's status layout (loading on the first request, then the detail or the error).
    override fun getStatusLayout() = binding.layoutControl

    override fun observeViewModel() {
        super.observeViewModel()
        // A failed request (postResult) shows the error state, whose button loads again.
        observe(viewModel.resultEvent) { binding.layoutControl.showError(it.first, it.second) }
        // Each successful load swaps the status layout to content and rebinds every field, so a
        // retry after an error refreshes the whole page.
        observe(viewModel.detailLiveData) {
            binding.layoutControl.showContent()
            binding.tvName.text = it.customer
            binding.tvPhone.text = it.phone
            binding.tvDesc.text = it.info
            binding.tvTime.text = DateFormatter.formatDate(it.createdAt)
            bindOrderItem(it.order)
        }
    }

    /**
     * Fills the included order card from the revisit's order; unknown codes fall back to defaults
     * instead of failing.
     */
    fun bindOrderItem(orderItem: OrderItemEntity) {
        with(binding.order) {
            ivBrandIcon.loadImage(
                orderItem.brandImg,
                R.drawable.common_vehicle_brand_default,
                R.drawable.common_vehicle_brand_default
            )
            tvPlateNo.text = PlateNoUtils.formatPlateNo(orderItem.plateNo)
            tvPlateNo2.isVisible = false

            ivService.setImageDrawable(
                OrderFormatter.getOrderTypeIcon(
                    OrderTypeEnum.entries.find {
                        it.type == orderItem.orderType
                    } ?: OrderTypeEnum.ALL,
                    orderItem.uid
                )
            )
            tvOrderStatus.text = OrderFormatter.getStatusText(
                OrderTypeEnum.entries.find {
                    it.type == orderItem.orderType
                } ?: OrderTypeEnum.ALL,
                OrderResultStatusEnum.entries.find {
                    it.value == orderItem.orderStatus
                } ?: OrderResultStatusEnum.ORDER_PLACED,
                orderItem.comment != 0
            )
            // The colour is chosen from the raw status code, not from the enum matched above.
            tvOrderStatus.setTextColorRes(OrderFormatter.getStatusColor(orderItem.orderStatus))
            tvPrice.text = PriceFormatter.format(orderItem.payAmount)

            // Only the first service is shown by name and icon. An empty list gives an empty name
            // and an empty image source with the default drawable.
            tvServiceName.text = orderItem.services.firstOrNull()?.name ?: ""
            ivServiceLogo.loadImage(
                orderItem.services.firstOrNull()?.icon ?: "",
                R.drawable.common_service_default,
                R.drawable.common_service_default
            )
            // Qualified so the library getString is called rather than the Activity member of the
            // same name. With three services, the count 3 fills the format.
            tvServices.text = com.dorromex.lib.extension.getString(
                R.string.revisit_services_num, orderItem.services.size
            )

            tvTime.text = DateFormatter.formatDateTime(orderItem.createdAt)
        }
    }

    override fun getLayoutId(): Int = R.layout.revisit_activity_details

    companion object
}
