/*
 * Binds one row of the cash-flow list. The row's tradeType is matched once against
 * CashFlowTypeEnum, and that match drives which views are visible, which icon loads, which amount
 * is the headline and how the labels read. Withdrawal rows (CASH_FLOW) also get a status badge
 * whose text and colour come from WithdrawalStatusEnum. A tradeType with no matching entry gives
 * null, which falls into the default branches: the generic task icon, an empty type name and the
 * order-payment labels.
 */
package com.dorromex.youchelai.user.cash

import com.dorromex.youchelai.common.tool.UserManager
import android.annotation.SuppressLint
import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.constant.SettlementTypeEnum
import com.dorromex.youchelai.user.constant.WithdrawalStatusEnum
import com.dorromex.youchelai.user.databinding.RecycleItemCashFlowBinding as UserRecycleItemCashFlowBinding
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.user.entity.CashFlowItem
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.util.PriceFormatter

class CashFlowAdapter : BaseDataBindingAdapter<CashFlowItem, UserRecycleItemCashFlowBinding>(R.layout.user_recycle_item_cash_flow) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: DataBindingViewHolder<UserRecycleItemCashFlowBinding>, item: CashFlowItem) {
        super.convert(helper, item)
        helper.binding.apply {
            // This is null when no entry has this type, and every equality check below is then
            // false.
            val cashFlowType = CashFlowTypeEnum.entries.find { it.type == item.tradeType }
            // Withdrawal rows hide the arrival date and the shop-name line; every other row shows
            // both, with item.title as the shop name.
            tvPayTime.visibility = if (cashFlowType == CashFlowTypeEnum.CASH_FLOW) {
                View.GONE
            } else {
                View.VISIBLE
            }
            tvShopName.visibility = if (cashFlowType == CashFlowTypeEnum.CASH_FLOW) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // The platform fee line shows only on rows that are neither withdrawals nor refunds,
            // and only when the current user's settlement type is not ICBC. For example, a DEPOSIT
            // row is hidden for an ICBC user but shown for any other settlement type.
            val isCommonSettlement =
                cashFlowType == CashFlowTypeEnum.CASH_FLOW || cashFlowType == CashFlowTypeEnum.REFUND
                        || UserManager.getUser()?.settlementType == SettlementTypeEnum.ICBC.type
            tvPlatformAmount.visibility = if (isCommonSettlement) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // The status badge appears only on withdrawal rows.
            butStatus.visibility = if (cashFlowType == CashFlowTypeEnum.CASH_FLOW) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Refund rows hide both the full payment-time line and the fee line.
            tvFullPayTime.visibility = if (cashFlowType == CashFlowTypeEnum.REFUND) {
                View.GONE
            } else {
                View.VISIBLE
            }
            tvPayChargesAmount.visibility = if (cashFlowType == CashFlowTypeEnum.REFUND) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // Withdrawals load item.icon, using the bank-card drawable both as placeholder and on
            // error. Every other type uses a fixed drawable, several of them sharing
            // order_task_icon, which is also used for null or unlisted types.
            when (cashFlowType) {
                CashFlowTypeEnum.CASH_FLOW -> {
                    ivTradeType.loadImage(
                        item.icon,
                        R.drawable.user_default_bank_card,
                        R.drawable.user_default_bank_card
                    )
                }

                CashFlowTypeEnum.REFUND -> {
                    ivTradeType.loadImage(R.drawable.user_refund)
                }

                CashFlowTypeEnum.DEPOSIT -> {
                    ivTradeType.loadImage(R.drawable.card_deposit_card)
                }

                CashFlowTypeEnum.PACKAGE -> {
                    ivTradeType.loadImage(R.drawable.card_package_card)
                }

                CashFlowTypeEnum.SCORE -> {
                    ivTradeType.loadImage(R.drawable.home_score_card_setting)
                }

                CashFlowTypeEnum.SERVICE -> {
                    ivTradeType.loadImage(R.drawable.order_task_icon)
                }

                CashFlowTypeEnum.QUICK_RETURN_KEY -> {
                    ivTradeType.loadImage(R.drawable.order_task_icon)
                }

                CashFlowTypeEnum.SHARED_SERVICE -> {
                    ivTradeType.loadImage(R.drawable.order_task_icon)
                }

                CashFlowTypeEnum.QUICK_PAY -> {
                    ivTradeType.loadImage(R.drawable.order_task_icon)
                }

                CashFlowTypeEnum.RENEWAL -> {
                    ivTradeType.loadImage(R.drawable.card_deposit_card)
                }

                else -> {
                    ivTradeType.loadImage(R.drawable.order_task_icon)
                }
            }
            // Only withdrawals append a dash and item.title to the type name: typeName "A" with
            // title "B" gives "A-B". A null type with any other outcome gives an empty title.
            tvTitle.text = "${cashFlowType?.typeName ?: ""}${if (cashFlowType == CashFlowTypeEnum.CASH_FLOW) "-${item.title}" else ""}"
            // The two amounts swap roles by type. Withdrawals headline payAmount and show
            // totalAmount as the arrival amount below. Every other type headlines totalAmount and
            // shows payAmount as the order or payment amount.
            tvAmount.text = PriceFormatter.format(
                if (cashFlowType == CashFlowTypeEnum.CASH_FLOW) item.payAmount else item.totalAmount
            )
            tvPayTime.text = DateFormatter.formatDate(item.arrivalTime)
            tvShopName.text = item.title
            // Withdrawals show only the time part of payTime. Other rows show the full date and
            // time after a payment-time label.
            tvFullPayTime.text = if (cashFlowType == CashFlowTypeEnum.CASH_FLOW) {
                DateFormatter.formatTime(item.payTime)
            } else {
                "支付时间：${
                    DateFormatter.formatDateTime(item.payTime)
                }"
            }
            amountView.text = when (cashFlowType) {
                CashFlowTypeEnum.CASH_FLOW -> {
                    "提现到账金额  ${PriceFormatter.format(item.totalAmount)}"
                }

                CashFlowTypeEnum.REFUND -> {
                    "订单金额  ${PriceFormatter.format(item.payAmount)}"
                }

                else -> {
                    "订单支付  ${PriceFormatter.format(item.payAmount)}"
                }
            }
            // The fee line always shows yeeFee with a leading minus sign. Its label is the
            // withdrawal-fee text for withdrawals and the payment-fee text for everything else.
            tvPayChargesAmount.text = "${if (cashFlowType == CashFlowTypeEnum.CASH_FLOW) {
                "提现手续费  "
            } else {
                "支付手续费  "
            }}${"-${PriceFormatter.format(item.yeeFee)}"}"
            tvPlatformAmount.text = "平台管理费  -${PriceFormatter.format(item.platformFee)}"
            WithdrawalStatusEnum.entries.find { it.status == item.status }?.apply {
                butStatus.text = statusName
                // This when has no else branch, so it must name every WithdrawalStatusEnum entry;
                // a new entry needs a colour here. One colour serves as both text and stroke, so
                // WITHDRAWAL_FAILED gives yellow text with a yellow half-dp border on a white
                // rounded background.
                val textColor = when (this) {
                    WithdrawalStatusEnum.WITHDRAWING -> R.color.common_gray_90
                    WithdrawalStatusEnum.WITHDRAW_SUCCESSFULLY -> R.color.common_black_1F
                    WithdrawalStatusEnum.WITHDRAWAL_FAILED -> R.color.common_yellow_FA
                }
                butStatus.setTextColorRes(textColor)
                butStatus.background = DrawableHelper.createStrokeDrawable(
                    R.color.common_white,
                    R.dimen.dp_10,
                    textColor,
                    R.dimen.dp_0_5
                )
            }
        }
    }
}
