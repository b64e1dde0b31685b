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
import com.dorromex.youchelai.order.constant.OrderResultStatusEnum
import com.dorromex.youchelai.order.constant.OrderTypeEnum
import com.dorromex.youchelai.pay.QuickPayRecordAdapter
import cardservice.CardService
import orderservice.OrderService
import timeutils.TimeFormatter
import cardui.CardInfoBinder
import orderui.OrderDisplayHelper
import vehicleutils.PlateNoFormatter
import homebinding.ActivityCashFlowDetailBinding
import homebinding.ItemCashFlowDetailBinding
import scoreentity.ScoreOrderEntity
import homeentity.CashFlowDetailEntity
import scoreservice.ScoreService
import payentity.QuickPayOrderEntity
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.DrawableHelper
import payservice.QuickPayService
import scoreui.ScoreInfoBinder
import com.dorromex.lib.lifecycle.LiveDataObserver

class CashFlowDetailActivity : BaseDataBindingActivity<CashFlowDetailViewModel, ActivityCashFlowDetailBinding>() {
    /**
     * A single adapter instance is reused; each detail update replaces its rows through
     * setNewData.
     */
    private val detailAdapter = DetailAdapter()

    override fun initListeners() {
        super.initListeners()

        // Retrying goes through loadData, so the same request runs again with the stored trade
        // number.
        binding.errorLayout.setOnErrorLayoutButtonClick {
            loadData()
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)

        // loadDetail sends whatever trade number is stored here, so it has to be set before data
        // is loaded.
        viewModel.setTradeNo(ArgumentReader(this).getString("trade_no"))
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)

        binding.rvDetail.layoutManager = LinearLayoutManager(this)
        binding.rvDetail.adapter = detailAdapter

        binding.includeService.root.background = DrawableHelper.createRoundDrawable(
            R.color.common_white,
            R.dimen.dp_10
        )
    }

    override fun loadData() {
        super.loadData()

        viewModel.loadDetail()
    }

    override fun getLayoutId() = R.layout.home_activity_cash_flow_detail

    override fun observeLiveData() {
        super.observeLiveData()

        // detailLiveData starts out holding a default entity, so this block may also run for that
        // entity before the request returns.
        LiveDataObserver.observe(this, viewModel.detailLiveData) { detail ->
            binding.tvArrivalAmount.text = PriceFormatter.format(detail.arrivalAmount)
            binding.tvArrivalTime.text =
                DateFormatter.format(DateFormatter.toMillis(detail.arrivalTime))
            binding.tvTradeNo.text = detail.tradeNo

            detailAdapter.setNewData(viewModel.buildDetailItems(detail))

            // Show the related order card that matches the trade type
            when (CashFlowTypeEnum.values().firstOrNull { it.type == detail.tradeType }) {
                CashFlowTypeEnum.SCORE -> showScoreOrder(detail.scoreOrder)
                CashFlowTypeEnum.SERVICE, CashFlowTypeEnum.SHARED_SERVICE -> showServiceOrder(
                    detail.tradeType, detail.relatedOrder
                )
                CashFlowTypeEnum.DEPOSIT -> {
                    // Deposit cards are tagged with type 2 before binding. This changes the entity
                    // that detailLiveData holds.
                    detail.cardOrder.type = 2
                    showCardOrder(detail.cardOrder)
                }
                CashFlowTypeEnum.PACKAGE -> {
                    // Package cards are tagged with type 1 before binding, for the same reason as
                    // deposit cards.
                    detail.cardOrder.type = 1
                    showCardOrder(detail.cardOrder)
                }
                CashFlowTypeEnum.QUICK_RETURN_KEY -> showRelatedOrder(detail.relatedOrder)
                CashFlowTypeEnum.QUICK_PAY -> showQuickPay(detail.quickPaymentOrder)
                else -> {}
            }
        }
    }

    private fun showCardOrder(entity: CardEntity) {
        binding.includeCard.root.visibility = View.VISIBLE
        CardInfoBinder.bind(binding.includeCard, entity)
        binding.includeCard.root.onClick{
            // If the service is not registered, or no route comes back, the tap does nothing.
            ServiceLocator.getService(CardService::class.java)
                ?.cardOrderRoute(entity.no)
                ?.navigate(this)
        }
    }

    private fun showQuickPay(quickPayOrder: QuickPayOrderEntity) {
        binding.includeQuickPay.root.visibility = View.VISIBLE
        binding.includeQuickPay.root.onClick{
            ServiceLocator.getService(QuickPayService::class.java)
                ?.quickPayOrderRoute(quickPayOrder.orderSn)
                ?.navigate(this)
        }
        // This adapter is only used to bind the quick-pay include. It is never attached to a list.
        QuickPayRecordAdapter().apply {
            bind(binding.includeQuickPay, quickPayOrder)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showRelatedOrder(order: CashFlowDetailEntity.RelatedOrder) {
        binding.includeOrder.root.visibility = View.VISIBLE
        binding.includeOrder.root.onClick{
            ServiceLocator.getService(OrderService::class.java)
                ?.orderDetailRoute(order.orderSn)
                ?.navigate(this@CashFlowDetailActivity)
        }

        with(binding.includeOrder) {
            ivBrand.loadImage(
                order.brandImg,
                R.drawable.common_vehicle_brand_default,
                R.drawable.common_vehicle_brand_default
            )
            tvPlateNo.text = PlateNoFormatter.format(order.plateNo)
            // Status text here always uses the CABINET order type. An unknown status falls back to
            // ORDER_PLACED.
            tvOrderStatus.text = OrderDisplayHelper.getStatusText(
                OrderTypeEnum.CABINET,
                OrderResultStatusEnum.values().firstOrNull { it.value == order.orderStatus }
                    ?: OrderResultStatusEnum.ORDER_PLACED,
                true
            )
            tvContact.text = "${order.contactName} ${order.contactPhone}"
            tvPrice.text = PriceFormatter.format(order.price)
            tvCreatedTime.text = TimeFormatter.formatDateTimeSeconds(order.createdTime)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showServiceOrder(type: Int, order: CashFlowDetailEntity.RelatedOrder) {
        binding.includeService.root.visibility = View.VISIBLE
        binding.includeService.root.onClick{
            // The route depends on the trade type. Only SERVICE also passes orderStatus, and any
            // other type yields null, so the tap does nothing.
            ServiceLocator.getService(OrderService::class.java)?.let { service ->
                when (type) {
                    CashFlowTypeEnum.SERVICE.type -> {
                        service.serviceOrderRoute(order.orderSn, order.orderStatus)
                    }
                    CashFlowTypeEnum.SHARED_SERVICE.type -> {
                        service.sharedServiceOrderRoute(order.orderSn)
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
            tvPlateNo.text = PlateNoFormatter.format(order.plateNo)
            // An unknown orderType matches no entry, so getTypeIcon receives null.
            ivOrderType.setImageDrawable(
                OrderDisplayHelper.getTypeIcon(OrderTypeEnum.values()
                    .firstOrNull { it.type == order.orderType },
                    order.uid)
            )
            // An unknown orderType falls back to ALL and an unknown status falls back to
            // ORDER_PLACED. The last argument is true only when comment is 0.
            tvOrderStatus.text = OrderDisplayHelper.getStatusText(
                OrderTypeEnum.values().firstOrNull { it.type == order.orderType }
                    ?: OrderTypeEnum.ALL,
                OrderResultStatusEnum.values().firstOrNull { it.value == order.orderStatus }
                    ?: OrderResultStatusEnum.ORDER_PLACED,
                order.comment == 0
            )
            tvOrderStatus.setTextColorRes(OrderDisplayHelper.getStatusColor(order.orderStatus))
            tvPrice.text = PriceFormatter.format(order.price)
            tvServiceName.text = order.serviceName
            ivServiceLogo.loadImage(
                order.serviceIcon,
                R.drawable.common_service_default,
                R.drawable.common_service_default
            )
            tvNum.text = "共${order.num}项"
            tvCreatedTime.text = TimeFormatter.formatDateTimeSeconds(order.createdTime)
        }
    }

    private fun showScoreOrder(order: ScoreOrderEntity) {
        binding.includeScore.root.visibility = View.VISIBLE
        ScoreInfoBinder.bind(binding.includeScore, order)
        binding.includeScore.root.onClick{
            ServiceLocator.getService(ScoreService::class.java)
                ?.scoreOrderRoute(order.orderSn)
                ?.navigate(this)
        }
    }

    /**
     * Each row is a title/content pair, shown in the order buildDetailItems produces them.
     */
    class DetailAdapter : BaseDataBindingAdapter<Pair<String, String>,
            ItemCashFlowDetailBinding>(R.layout.home_recycle_item_cash_flow_detail) {
        override fun convert(
            helper: DataBindingViewHolder<ItemCashFlowDetailBinding>,
            item: Pair<String, String>
        ) {
            super.convert(helper, item)

            helper.f().apply {
                tvTitle.text = item.first
                tvContent.text = item.second
            }
        }
    }

    companion object
}
