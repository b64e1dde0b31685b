/*
 * Loads one cash-flow record by trade number into detailLiveData and turns a record into the
 * label/value rows the detail screen lists.
 */
package com.dorromex.youchelai.user.cash

import androidx.lifecycle.MutableLiveData

import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.user.constant.SettlementTypeEnum

import com.dorromex.youchelai.user.repository.BankCardRepository
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.user.entity.CashFlowDetailEntity


import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.common.tool.UserManager

class CashFlowDetailViewModel : BaseViewModel() {
    /**
     * Empty until the activity copies the launch argument in; loadDetail sends whatever is here.
     */
    var tradeNo = ""

    val detailLiveData = MutableLiveData(CashFlowDetailEntity())

    /**
     * Loading is dismissed on finish whatever the result. Success switches to content before
     * posting, and failure shows the code and message. A non-null handle from execute goes to
     * addDisposable.
     */
    fun loadDetail() {
        BankCardRepository.getCashFlowDetail(tradeNo)
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                showContent()
                detailLiveData.post(it)
            }
            .onFailed { code, message ->
                showError(code, message)
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    /**
     * Rows keep a fixed order. The shop row is skipped for an empty shopName, and the fee row
     * appears only for a YIBAO settlementType, so a null user omits it. For example, an unmatched
     * tradeType, empty shopName and payType 3 give five rows, two with blank values.
     */
    fun buildDetailItems(detail: CashFlowDetailEntity): ArrayList<Pair<String, String>> {
        val list = ArrayList<Pair<String, String>>()
        list.add("订单类型" to (CashFlowTypeEnum.entries.firstOrNull { it.type == detail.tradeType }?.typeName ?: ""))
        if (detail.shopName.isNotEmpty()) {
            list.add("所属门店" to detail.shopName)
        }
        list.add("支付时间" to DateFormatter.formatDateTime(DateFormatter.toMillis(detail.payTime)))
        list.add("支付方式" to when (detail.payType) {
            1 -> "微信"
            2 -> "支付宝"
            else -> ""
        })
        list.add("支付金额" to PriceFormatter.format(detail.payAmount))
        list.add("支付手续费" to PriceFormatter.format(detail.yeeFee))

        if (UserManager.getUser()?.settlementType == SettlementTypeEnum.YIBAO.type) {
            list.add("平台管理费" to PriceFormatter.format(detail.platformFee))
        }
        return list
    }
}
