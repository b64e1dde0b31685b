/*
 * Shows one cash-flow record, looked up by the trade number passed in the launch arguments.
 * initParams stores that number on CashFlowDetailViewModel and initData asks the view model to
 * load it. The observer in observeViewModel then fills the header, the label/value list and at
 * most one related-order panel. The panel is picked from the record's tradeType. Each show
 * function makes the related-order title and its own panel visible, binds the order fields and
 * sets a click that opens that order's detail through a route service from ServiceLocator.
 */
package com.dorromex.youchelai.user.cash

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.click
import com.dorromex.lib.extension.loadImageWithDefault
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.constant.OrderResultStatusEnum
import com.dorromex.youchelai.common.constant.OrderTypeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.pay.QuickPayRecordAdapter
import com.dorromex.youchelai.user.R

import userbinding.ActivityCashFlowDetailBinding
import userbinding.UserRecycleItemCashFlowDetailBinding

import userentity.CashFlowDetailEntity

import formatter.OrderFormatter
import formatter.TimeUtils

import router.ArgumentReader
import router.ServiceLocator
import router.readString

import helper.DateFormatter
import helper.DrawableHelper
import helper.PriceFormatter

import lifecycleext.observe

import cardhelper.CardStyleHelper
import cardroute.CardRouteService
import orderroute.ConstructionRouteService
import payentity.QuickPaymentOrderEntity
import payroute.PaymentRouterService
import scoreentity.ScoreOrder
import scorehelper.MemberLevelDrawableHelper
import scoreroute.ScoreRouteService
import vehicle.PlateNoUtils

class CashFlowDetailActivity : BaseDataBindingActivity<CashFlowDetailViewModel, ActivityCashFlowDetailBinding>() {

    /**
     * Holds the label/value rows; it is created once with the activity and refilled on each detail
     * emission.
     */
    private val itemAdapter = CashFlowItemAdapter()

    override fun getLayoutId() = R.layout.user_activity_cash_flow_detail

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // loadDetail sends this value in its request, so it has to be stored before initData
        // triggers the load.
        viewModel.tradeNo = ArgumentReader(this).readString("trade_no")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = itemAdapter

        binding.layoutService.root.background =
            DrawableHelper.createRoundRectDrawable(R.color.common_white, R.dimen.dp_10)
    }

    override fun initListeners() {
        super.initListeners()
        // Retry goes back through initData, which calls loadDetail again with the tradeNo already
        // stored.
        binding.flErrorLayout.setOnErrorLayoutButtonClick { initData() }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The live data starts with an empty CashFlowDetailEntity, so this block can run once with
        // default values before the response arrives; each later emission rebinds the header, the
        // list and the panel.
        observe(viewModel.detailLiveData) { detail ->
            binding.tvPrice.text = PriceFormatter.formatPrice(detail.arrivalAmount)
            binding.tvTime.text = DateFormatter.formatDateTime(DateFormatter.toMillis(detail.arrivalTime))
            binding.tvSerialNo.text = detail.tradeNo

            // The view model rebuilds the rows from the entity, and they replace the adapter's
            // whole list.
            itemAdapter.setNewData(viewModel.buildDetailItems(detail))

            // A tradeType that matches no CashFlowTypeEnum entry yields null, which, like
            // CASH_FLOW and REFUND, binds no related-order panel.
            when (CashFlowTypeEnum.entries.firstOrNull { it.type == detail.tradeType }) {
                CashFlowTypeEnum.SERVICE,
                CashFlowTypeEnum.SHARED_SERVICE -> showServiceOrder(detail.tradeType, detail.relatedOrder)

                CashFlowTypeEnum.DEPOSIT,
                CashFlowTypeEnum.RENEWAL -> {
                    // The type is written into the entity held by the live data before binding, so
                    // the change stays on that object; DEPOSIT and RENEWAL use 2, PACKAGE below
                    // uses 1.
                    detail.cardOrder.type = 2
                    showCardOrder(detail.cardOrder)
                }

                CashFlowTypeEnum.PACKAGE -> {
                    detail.cardOrder.type = 1
                    showCardOrder(detail.cardOrder)
                }

                CashFlowTypeEnum.SCORE -> showScoreOrder(detail.scoreOrder)

                CashFlowTypeEnum.QUICK_RETURN_KEY -> showOrderInfo(detail.relatedOrder)

                CashFlowTypeEnum.QUICK_PAY -> showQuickPayOrder(detail.quickPaymentOrder)

                CashFlowTypeEnum.CASH_FLOW,
                CashFlowTypeEnum.REFUND,
                null -> Unit
            }
        }
    }

    /**
     * Binds a card order into cardLayout; the click does nothing if no CardRouteService is
     * registered or it returns no route.
     */
    fun showCardOrder(order: CardEntity) {
        binding.tvRelatedOrder.visibility = View.VISIBLE
        binding.cardLayout.root.visibility = View.VISIBLE
        CardStyleHelper.bindCard(binding.cardLayout, order, false)
        binding.cardLayout.root.click {
            ServiceLocator.get(CardRouteService::class.java)?.getCardDetailRoute(order.no)?.start(this)
        }
    }

    /**
     * Fills the service panel from relatedOrder. The click chooses its route at tap time from
     * tradeType: SERVICE opens the service order with its status, SHARED_SERVICE opens the shared
     * order, and any other value does nothing.
     */
    @SuppressLint("SetTextI18n")
    fun showServiceOrder(tradeType: Int, relatedOrder: CashFlowDetailEntity.CashFlowOrderEntity) {
        binding.tvRelatedOrder.visibility = View.VISIBLE
        binding.layoutService.root.visibility = View.VISIBLE
        binding.layoutService.root.click {
            ServiceLocator.get(ConstructionRouteService::class.java)?.let { service ->
                if (tradeType == CashFlowTypeEnum.SERVICE.type) {
                    service.getServiceOrderDetailRoute(relatedOrder.orderSn, relatedOrder.orderStatus).start(this)
                } else if (tradeType == CashFlowTypeEnum.SHARED_SERVICE.type) {
                    service.getSharedOrderDetailRoute(relatedOrder.orderSn).start(this)
                }
            }
        }
        binding.layoutService.ivBrandIcon.loadImageWithDefault(
            relatedOrder.brandImg,
            R.drawable.common_vehicle_brand_default,
            R.drawable.common_vehicle_brand_default
        )
        binding.layoutService.tvPlateNo.text = PlateNoUtils.formatPlateNo(relatedOrder.plateNo)
        // The order type is looked up without a fallback, so an unknown orderType passes null to
        // getOrderTypeIcon.
        binding.layoutService.ivOrderTag.setImageDrawable(
            OrderFormatter.getOrderTypeIcon(
                OrderTypeEnum.entries.firstOrNull { it.type == relatedOrder.orderType },
                relatedOrder.uid
            )
        )
        // An unknown orderType falls back to OrderTypeEnum.ALL and an unknown orderStatus to
        // ORDER_PLACED; the third argument is true only when comment equals 0.
        binding.layoutService.tvOrderStatus.text =
            OrderFormatter.getStatusText(
                OrderTypeEnum.entries.find { it.type == relatedOrder.orderType } ?: OrderTypeEnum.ALL,
                OrderResultStatusEnum.entries.firstOrNull { it.value == relatedOrder.orderStatus } ?: OrderResultStatusEnum.ORDER_PLACED,
                relatedOrder.comment == 0
            )
        binding.layoutService.tvOrderStatus.setTextColorRes(OrderFormatter.getStatusColor(relatedOrder.orderStatus))
        binding.layoutService.tvPrice.text = PriceFormatter.formatPrice(relatedOrder.price)
        binding.layoutService.tvServiceName.text = relatedOrder.serviceName
        binding.layoutService.ivServiceLogo.loadImageWithDefault(
            relatedOrder.serviceIcon,
            R.drawable.common_service_default,
            R.drawable.common_service_default
        )
        // The item count is spliced into a fixed literal, which is why the method suppresses
        // SetTextI18n; num 3 gives 共3项.
        binding.layoutService.tvServiceNum.text = "共${relatedOrder.num}项"
        binding.layoutService.tvTime.text = TimeUtils.formatDate(relatedOrder.createdTime)
    }

    /**
     * Binds a score order into layoutCardMember; a missing ScoreRouteService or route makes the
     * tap do nothing.
     */
    fun showScoreOrder(order: ScoreOrder) {
        binding.tvRelatedOrder.visibility = View.VISIBLE
        binding.layoutCardMember.root.visibility = View.VISIBLE
        MemberLevelDrawableHelper.bindScoreOrder(binding.layoutCardMember, order)
        binding.layoutCardMember.root.click {
            ServiceLocator.get(ScoreRouteService::class.java)?.getScoreOrderDetailRoute(order.orderSn)?.start(this)
        }
    }

    fun showQuickPayOrder(order: QuickPaymentOrderEntity) {
        binding.tvRelatedOrder.visibility = View.VISIBLE
        binding.layoutQuickPay.root.visibility = View.VISIBLE
        binding.layoutQuickPay.root.click {
            ServiceLocator.get(PaymentRouterService::class.java)?.getQuickPayDetailRoute(order.orderSn)?.start(this)
        }
        // A fresh QuickPayRecordAdapter is created only to bind this one record into
        // layoutQuickPay.
        QuickPayRecordAdapter().bindRecord(binding.layoutQuickPay, order)
    }

    /**
     * Fills the cabinet panel for QUICK_RETURN_KEY records. The status text always uses
     * OrderTypeEnum.CABINET and passes true as the third argument, whatever the order's own type
     * or comment. An unknown status falls back to ORDER_PLACED.
     */
    @SuppressLint("SetTextI18n")
    fun showOrderInfo(relatedOrder: CashFlowDetailEntity.CashFlowOrderEntity) {
        binding.tvRelatedOrder.visibility = View.VISIBLE
        binding.layoutCabinetOrder.root.visibility = View.VISIBLE
        binding.layoutCabinetOrder.root.click {
            ServiceLocator.get(ConstructionRouteService::class.java)
                ?.getCabinetOrderDetailRoute(relatedOrder.orderSn)
                ?.start(this)
        }

        binding.layoutCabinetOrder.ivBrand.loadImageWithDefault(
            relatedOrder.brandImg,
            R.drawable.common_vehicle_brand_default,
            R.drawable.common_vehicle_brand_default
        )
        binding.layoutCabinetOrder.tvPlateNo.text = PlateNoUtils.formatPlateNo(relatedOrder.plateNo)
        binding.layoutCabinetOrder.tvOrderStatus.text =
            OrderFormatter.getStatusText(
                OrderTypeEnum.CABINET,
                OrderResultStatusEnum.entries.firstOrNull { it.value == relatedOrder.orderStatus }
                    ?: OrderResultStatusEnum.ORDER_PLACED,
                true
            )
        // Contact name and phone are joined with one space, which stays even when either field is
        // empty.
        binding.layoutCabinetOrder.tvReserveContact.text = "${relatedOrder.contactName} ${relatedOrder.contactPhone}"
        // This panel formats the price with formatAmount, while the service panel uses
        // formatPrice.
        binding.layoutCabinetOrder.tvPrice.text = PriceFormatter.formatAmount(relatedOrder.price)
        binding.layoutCabinetOrder.tvDate.text = TimeUtils.formatDate(relatedOrder.createdTime)
    }

    override fun initData() {
        super.initData()

        viewModel.loadDetail()
    }

    /**
     * Renders each Pair as one row, with first as the label and second as the value.
     */
    class CashFlowItemAdapter :
        BaseDataBindingAdapter<Pair<String, String>, UserRecycleItemCashFlowDetailBinding>(R.layout.user_recycle_item_cash_flow_detail) {
        override fun convert(helper: DataBindingViewHolder<UserRecycleItemCashFlowDetailBinding>, item: Pair<String, String>) {
            super.convert(helper, item)

            val binding = helper.binding
            binding.tvName.text = item.first
            binding.tvValue.text = item.second
        }
    }

    companion object
}
