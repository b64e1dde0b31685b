/*
 * Shows the detail page for one cash-flow trade. The trade number comes from the launch arguments
 * and is handed to the view model, and the first resume asks it to load. The observer then fills
 * the header, a label/value list and one related-order card picked by trade type. Each card's
 * click asks a located service for a route and navigates to it. If the service or route is null,
 * the click does nothing. A failed load can be retried from the error layout through the same
 * loadData path.
 */
package com.dorromex.youchelai.home.merchant

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.constant.CashFlowTypeEnum
import com.dorromex.youchelai.common.constant.OrderResultStatusEnum
import com.dorromex.youchelai.common.constant.OrderTypeEnum
import com.dorromex.youchelai.home.tool.QuickPayInfoBinder
import com.dorromex.youchelai.pay.provider.IPayService
import com.dorromex.youchelai.card.provider.ICardService
import com.dorromex.youchelai.order.provider.IOrderService
import com.dorromex.youchelai.member.provider.IMemberService
import com.dorromex.youchelai.common.tool.OrderFormatter
import com.dorromex.youchelai.common.tool.PlateNoUtils
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.home.tool.CardInfoBinder
import com.dorromex.youchelai.home.databinding.HomeActivityCashFlowDetailBinding
import com.dorromex.youchelai.home.databinding.HomeRecycleItemCashFlowDetailBinding
import com.dorromex.youchelai.common.entity.ScoreOrderEntity
import com.dorromex.youchelai.user.entity.CashFlowDetailEntity
import com.dorromex.youchelai.user.entity.QuickPaymentOrderEntity
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.youchelai.home.tool.ScoreInfoBinder
import com.dorromex.lib.lifecycle.LiveDataObserver

class CashFlowDetailActivity : BaseDataBindingActivity<CashFlowDetailViewModel, HomeActivityCashFlowDetailBinding>() {
    /**
     * One adapter is kept for the activity's lifetime, and each new detail replaces its rows
     * through setNewData.
     */
    private val detailAdapter = DetailAdapter()

    override fun initListeners() {
        super.initListeners()

        // The retry reuses the trade number already stored in the view model, so it requests the
        // same trade again.
        binding.errorLayout.setOnErrorLayoutButtonClick {
            loadData()
        }
    }

    override fun initData() {
        super.initData()

        // The number must be stored before loadData runs, because loadDetail sends whatever value
        // is held, and that value is empty by default.
        viewModel.setTradeNo(ArgumentReader(this).getString("trade_no"))
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)

        binding.rvDetail.layoutManager = LinearLayoutManager(this)
        binding.rvDetail.adapter = detailAdapter

        // The service card gets its white, rounded background in code rather than from the layout.
        binding.includeService.root.background = DrawableHelper.createRoundDrawable(
            R.color.common_white,
            R.dimen.dp_10
        )
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // The first load is started only on the first resume, so coming back to the page does not
        // reload it.
        loadData()
    }

    fun loadData() {
        viewModel.loadDetail()
    }

    override fun getLayoutId() = R.layout.home_activity_cash_flow_detail

    override fun observeViewModel() {
        super.observeViewModel()

        // This runs for each value published to detailLiveData and fills the header fields
        // straight from the entity.
        LiveDataObserver.observe(this, viewModel.detailLiveData) { detail ->
            binding.tvArrivalAmount.text = PriceFormatter.format(detail.arrivalAmount)
            binding.tvArrivalTime.text =
                DateFormatter.format(DateFormatter.toMillis(detail.arrivalTime))
            binding.tvTradeNo.text = detail.tradeNo

            // The list rows are rebuilt from this detail by the view model each time a value
            // arrives.
            detailAdapter.setNewData(viewModel.buildDetailItems(detail))

            // Show the related order card that matches the trade type
            when (CashFlowTypeEnum.values().firstOrNull { it.type == detail.tradeType }) {
                CashFlowTypeEnum.SCORE -> showScoreOrder(detail.scoreOrder)
                CashFlowTypeEnum.SERVICE, CashFlowTypeEnum.SHARED_SERVICE -> showServiceOrder(
                    detail.tradeType, detail.relatedOrder
                )
                CashFlowTypeEnum.DEPOSIT -> {
                    // Deposit and package trades share the card view and differ only in this type
                    // value, 2 here and 1 below. It is written onto the cardOrder object held by
                    // the received detail before binding.
                    detail.cardOrder.type = 2
                    showCardOrder(detail.cardOrder)
                }
                CashFlowTypeEnum.PACKAGE -> {
                    detail.cardOrder.type = 1
                    showCardOrder(detail.cardOrder)
                }
                CashFlowTypeEnum.QUICK_RETURN_KEY -> showRelatedOrder(detail.relatedOrder)
                CashFlowTypeEnum.QUICK_PAY -> showQuickPay(detail.quickPaymentOrder)
                else -> {}
            }
        }
    }

    /**
     * Makes the card section visible, fills it through CardInfoBinder and routes a tap to the card
     * order identified by entity.no.
     */
    private fun showCardOrder(entity: CardEntity) {
        binding.includeCard.root.visibility = View.VISIBLE
        CardInfoBinder.bind(binding.includeCard, entity)
        binding.includeCard.root.onClick{
            ServiceLocator.getService(ICardService::class.java)
                ?.cardOrderRoute(entity.no)
                ?.navigate(this)
        }
    }

    /**
     * The click handler is attached before the quick-pay fields are bound. Tapping opens the
     * quick-pay order found by its orderSn.
     */
    private fun showQuickPay(quickPayOrder: QuickPaymentOrderEntity) {
        binding.includeQuickPay.root.visibility = View.VISIBLE
        binding.includeQuickPay.root.onClick{
            ServiceLocator.getService(IPayService::class.java)
                ?.quickPayOrderRoute(quickPayOrder.orderSn)
                ?.navigate(this)
        }
        QuickPayInfoBinder.bind(binding.includeQuickPay, quickPayOrder)
    }

    @SuppressLint("SetTextI18n")
    private fun showRelatedOrder(order: CashFlowDetailEntity.CashFlowOrderEntity) {
        binding.includeOrder.root.visibility = View.VISIBLE
        binding.includeOrder.root.onClick{
            ServiceLocator.getService(IOrderService::class.java)
                ?.navigateToOrderBySn(order.orderSn)
                ?.navigate(this@CashFlowDetailActivity)
        }

        with(binding.includeOrder) {
            ivBrand.loadImage(
                order.brandImg,
                R.drawable.common_vehicle_brand_default,
                R.drawable.common_vehicle_brand_default
            )
            tvPlateNo.text = PlateNoUtils.formatPlateNo(order.plateNo)
            // The status text is always worked out as a CABINET order, with the last flag set to
            // true. A status code that matches no enum value falls back to ORDER_PLACED.
            tvOrderStatus.text = OrderFormatter.getStatusText(
                OrderTypeEnum.CABINET,
                OrderResultStatusEnum.values().firstOrNull { it.value == order.orderStatus }
                    ?: OrderResultStatusEnum.ORDER_PLACED,
                true
            )
            // Contact name and phone are shown on one line, separated by a space.
            tvContact.text = "${order.contactName} ${order.contactPhone}"
            tvPrice.text = PriceFormatter.format(order.price)
            tvCreatedTime.text = DateFormatter.formatDateTime(order.createdTime)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showServiceOrder(type: Int, order: CashFlowDetailEntity.CashFlowOrderEntity) {
        binding.includeService.root.visibility = View.VISIBLE
        binding.includeService.root.onClick{
            ServiceLocator.getService(IOrderService::class.java)?.let { service ->
                when (type) {
                    CashFlowTypeEnum.SERVICE.type -> {
                        service.toOrderDetail(order.orderSn, order.orderStatus)
                    }
                    CashFlowTypeEnum.SHARED_SERVICE.type -> {
                        service.navigateToOrderBySn(order.orderSn)
                    }
                    else -> {
                        null
                    }
                }
            }?.navigate(this)
        }

        with(binding.includeService) {
            ivBrandIcon.loadImage(
                order.brandImg,
                R.drawable.common_vehicle_brand_default,
                R.drawable.common_vehicle_brand_default
            )
            tvPlateNo.text = PlateNoUtils.formatPlateNo(order.plateNo)
            // If orderType matches no enum value, null is passed for the type along with the
            // order's uid.
            ivOrderType.setImageDrawable(
                OrderFormatter.getOrderTypeIcon(OrderTypeEnum.values()
                    .firstOrNull { it.type == order.orderType },
                    order.uid)
            )
            // An unknown order type falls back to ALL, and an unknown status falls back to
            // ORDER_PLACED. The flag is true only when comment equals 0.
            tvOrderStatus.text = OrderFormatter.getStatusText(
                OrderTypeEnum.values().firstOrNull { it.type == order.orderType }
                    ?: OrderTypeEnum.ALL,
                OrderResultStatusEnum.values().firstOrNull { it.value == order.orderStatus }
                    ?: OrderResultStatusEnum.ORDER_PLACED,
                order.comment == 0
            )
            // The text colour is chosen from the raw status code, not from the resolved enum.
            tvOrderStatus.setTextColorRes(OrderFormatter.getStatusColor(order.orderStatus))
            tvPrice.text = PriceFormatter.format(order.price)
            tvServiceName.text = order.serviceName
            ivServiceLogo.loadImage(
                order.serviceIcon,
                R.drawable.common_service_default,
                R.drawable.common_service_default
            )
            // Shows the order's num field as the item count, wrapped in the fixed label text.
            tvNum.text = "共${order.num}项"
            tvCreatedTime.text = DateFormatter.formatDateTime(order.createdTime)
        }
    }

    /**
     * Makes the score section visible, fills it through ScoreInfoBinder and routes a tap to the
     * score order found by orderSn.
     */
    private fun showScoreOrder(order: ScoreOrderEntity) {
        binding.includeScore.root.visibility = View.VISIBLE
        ScoreInfoBinder.bind(binding.includeScore, order)
        binding.includeScore.root.onClick{
            ServiceLocator.getService(IMemberService::class.java)
                ?.scoreOrderRoute(order.orderSn)
                ?.navigate(this)
        }
    }

    /**
     * Each Pair becomes one row, with first as the label and second as the value, in the order
     * buildDetailItems returns them.
     */
    class DetailAdapter : BaseDataBindingAdapter<Pair<String, String>,
            HomeRecycleItemCashFlowDetailBinding>(R.layout.home_recycle_item_cash_flow_detail) {
        override fun convert(
            helper: DataBindingViewHolder<HomeRecycleItemCashFlowDetailBinding>,
            item: Pair<String, String>
        ) {
            super.convert(helper, item)

            helper.binding.apply {
                tvTitle.text = item.first
                tvContent.text = item.second
            }
        }
    }

    companion object
}
