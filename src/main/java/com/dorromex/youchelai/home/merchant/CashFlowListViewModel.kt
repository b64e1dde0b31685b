/*
 * Supplies paged cash-flow data and the summary figures for the list screen. Each request is built
 * from startTime, endTime, selectedShopIds and the selected entries of orderTypes. A refresh page
 * is stored in summary, and the derived fields are declared as depending on summary, so bound
 * views re-read them whenever it is set. loadShops fills shops for the shop selector and shows the
 * failure message if it fails.
 */
package com.dorromex.youchelai.home.merchant

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.home.constant.CashFlowTypeEnum
import com.dorromex.youchelai.user.entity.CashFlowItem
import com.dorromex.youchelai.user.entity.CashFlowPage
import com.dorromex.youchelai.home.repository.CashFlowRepository
import com.dorromex.youchelai.user.repository.BankCardRepository
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.common.extension.showToast

class CashFlowListViewModel : BasePagingViewModel<CashFlowPage, CashFlowItem>() {

    var startTime = 0L
    var endTime = 0L
    var selectedShopIds = arrayListOf<Int>()

    /**
     * Seven order types in fixed display order; a wrapper's isSelected decides whether its type
     * code is sent.
     */
    val orderTypes = ObservableArrayList<CashFlowOrderTypeAdapter.CashFlowTypeWrapper>().apply {
        add(CashFlowOrderTypeAdapter.CashFlowTypeWrapper(CashFlowTypeEnum.SERVICE))
        add(CashFlowOrderTypeAdapter.CashFlowTypeWrapper(CashFlowTypeEnum.PACKAGE))
        add(CashFlowOrderTypeAdapter.CashFlowTypeWrapper(CashFlowTypeEnum.DEPOSIT))
        add(CashFlowOrderTypeAdapter.CashFlowTypeWrapper(CashFlowTypeEnum.SCORE))
        add(CashFlowOrderTypeAdapter.CashFlowTypeWrapper(CashFlowTypeEnum.SHARED_SERVICE))
        add(CashFlowOrderTypeAdapter.CashFlowTypeWrapper(CashFlowTypeEnum.QUICK_RETURN_KEY))
        add(CashFlowOrderTypeAdapter.CashFlowTypeWrapper(CashFlowTypeEnum.QUICK_PAY))
    }

    /**
     * Starts from a default page so that the getters' !! has a value before the first refresh.
     */
    private val summary = ObservableField(CashFlowPage())

    /**
     * All four amount fields test arrivalAmount, not their own value, so they show "-" together.
     * For example, arrivalAmount -1 with payAmount 500 shows "-" for payAmount too.
     */
    val arrivalAmount = object : ObservableField<String>(summary) {
        override fun get() =
            summary.get()!!.run {
                if (this.arrivalAmount == -1) {
                    "-"
                } else {
                    PriceFormatter.format(arrivalAmount)
                }
            }
    }

    val payAmount = object : ObservableField<String>(summary) {
        override fun get() =
            summary.get()!!.run {
                if (this.arrivalAmount == -1) {
                    "-"
                } else {
                    PriceFormatter.format(payAmount)
                }
            }
    }

    val yeeFee = object : ObservableField<String>(summary) {
        override fun get() =
            summary.get()!!.run {
                if (this.arrivalAmount == -1) {
                    "-"
                } else {
                    PriceFormatter.format(yeeFee)
                }
            }
    }

    val platformFee = object : ObservableField<String>(summary) {
        override fun get() =
            summary.get()!!.run {
                if (this.arrivalAmount == -1) {
                    "-"
                } else {
                    PriceFormatter.format(platformFee)
                }
            }
    }

    /**
     * Falls back to 0 when summary holds null.
     */
    val total = object : ObservableInt(summary) {
        override fun get(): Int {
            return summary.get()?.total ?: 0
        }
    }

    val shops = MutableLiveData<ArrayList<ShopInfoEntity>>()

    fun loadShops() {
        CashFlowRepository.getShopList().onSuccess {
            // Sets the result into shops through LiveDataUtils.
            LiveDataUtils.setValue(shops, it)
        }.onFailed { _, message ->
            showMessage(message)
        }.execute()?.run {
            // execute may return null, and then nothing is registered.
            addDisposable(this)
        }
    }

    /**
     * Only a refresh replaces summary, so the header keeps the totals from the first page while
     * more pages load.
     */
    override fun handlePageData(isRefresh: Boolean, data: CashFlowPage): Boolean {
        if (isRefresh) {
            summary.set(data)
        }
        return super.handlePageData(isRefresh, data)
    }

    /**
     * The two lists in the middle are always sent empty. Selected order types are mapped to their
     * type codes in display order, for example SERVICE and SCORE selected give [SERVICE.type,
     * SCORE.type].
     */
    override fun createRequest(isRefresh: Boolean) = BankCardRepository.fetchCashFlow(
        startTime,
        endTime,
        selectedShopIds,
        emptyList(),
        emptyList(),
        ArrayList(orderTypes.filter {
            it.isSelected
        }.map {
            it.enum.type
        })
    )
}
