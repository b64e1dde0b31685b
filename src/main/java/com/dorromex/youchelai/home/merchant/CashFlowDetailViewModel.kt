/*
 * Holds the trade number and the loaded cash-flow detail for the detail screen, and turns a detail
 * into rows of label and value. setTradeNo has to be called before loadDetail. The result of
 * loading is published through detailLiveData, which starts out holding a default-constructed
 * entity.
 */
package com.dorromex.youchelai.home.merchant

import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.home.constant.CashFlowTypeEnum
import com.dorromex.youchelai.user.repository.BankCardRepository
import com.dorromex.youchelai.user.entity.CashFlowDetailEntity
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.home.tool.CashFlowTypeFormatter

class CashFlowDetailViewModel : BaseViewModel() {
    private var tradeNo = ""

    val detailLiveData = MutableLiveData(CashFlowDetailEntity())

    fun setTradeNo(value: String) {
        tradeNo = value
    }

    fun loadDetail() {
        // The finish callback dismisses the loading state. On success the content is shown and the
        // entity is published, and on failure the error view gets the code and message. A
        // disposable returned by execute, if not null, is handed to addDisposable.
        BankCardRepository.getCashFlowDetail(tradeNo).onFinish {
            dismissLoading()
        }.onSuccess {
            showContent()
            LiveDataUtils.setValue(detailLiveData, it)
        }.onFailed { code, message ->
            showError(code, message)
        }.execute()?.let {
            addDisposable(it)
        }
    }

    fun buildDetailItems(detail: CashFlowDetailEntity): ArrayList<Pair<String, String>> {
        // Always adds seven rows in a fixed order: type, shop, pay time, pay method, amount,
        // payment fee and platform fee.
        val result = arrayListOf<Pair<String, String>>()
        result.add(
            Pair(
                "订单类型",
                CashFlowTypeFormatter.getTypeName(CashFlowTypeEnum.values()
                    .firstOrNull { detail.tradeType == it.type })
            )
        )
        result.add(Pair("所属门店", detail.shopName))
        result.add(Pair("支付时间", DateFormatter.format(DateFormatter.toMillis(detail.payTime))))
        // Pay type 1 shows WeChat and 2 shows Alipay. Any other code still adds the row, but with
        // an empty value.
        result.add(
            Pair(
                "支付方式", when (detail.payType) {
                    1 -> "微信"
                    2 -> "支付宝"
                    else -> ""
                }
            )
        )
        result.add(Pair("支付金额", PriceFormatter.format(detail.payAmount)))
        result.add(Pair("支付手续费", PriceFormatter.format(detail.yeeFee)))
        result.add(Pair("平台管理费", PriceFormatter.format(detail.platformFee)))

        return result
    }
}
