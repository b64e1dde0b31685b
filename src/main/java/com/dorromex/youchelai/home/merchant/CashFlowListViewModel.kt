package com.dorromex.youchelai.home.merchant

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.home.constant.CashFlowTypeEnum
import entity.CashFlowEntity
import entity.CashFlowListEntity
import homeapi.HomeApi
import com.dorromex.lib.lifecycle.LiveDataUtils
import shopapi.ShopApi
import utils.PriceUtils

class CashFlowListViewModel : BasePagingViewModel<CashFlowListEntity, CashFlowEntity>() {

    var startTime = 0L
    var endTime = 0L
    var selectedShopIds = arrayListOf<Int>()

    /**
     * Insertion order is the order the type chips appear in the filter panel.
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
     * Starts as an empty entity so the non-null get() calls below hold before the first load.
     */
    private val summary = ObservableField(CashFlowListEntity())

    /**
     * Passing summary as a dependency re-notifies these fields whenever summary is set.
     */
    val arrivalAmount = object : ObservableField<String>(summary) {
        override fun get() =
            summary.get()!!.run {
                // All four amounts test arrivalAmount, not their own value, so -1 there shows "-"
                // in every field at once.
                if (this.arrivalAmount == -1) {
                    "-"
                } else {
                    PriceUtils.toPriceString(arrivalAmount)
                }
            }
    }

    val payAmount = object : ObservableField<String>(summary) {
        override fun get() =
            summary.get()!!.run {
                if (this.arrivalAmount == -1) {
                    "-"
                } else {
                    PriceUtils.toPriceString(payAmount)
                }
            }
    }

    val yeeFee = object : ObservableField<String>(summary) {
        override fun get() =
            summary.get()!!.run {
                if (this.arrivalAmount == -1) {
                    "-"
                } else {
                    PriceUtils.toPriceString(yeeFee)
                }
            }
    }

    val platformFee = object : ObservableField<String>(summary) {
        override fun get() =
            summary.get()!!.run {
                if (this.arrivalAmount == -1) {
                    "-"
                } else {
                    PriceUtils.toPriceString(platformFee)
                }
            }
    }

    val total = object : ObservableInt(summary) {
        override fun get(): Int {
            return summary.get()?.total ?: 0
        }
    }

    val shops = MutableLiveData<ArrayList<ShopInfoEntity>>()

    /**
     * The request is registered for disposal with the view model; if execute returns null, nothing
     * is registered.
     */
    fun loadShops() {
        ShopApi.getShopList().onSuccess {
            LiveDataUtils.setValue(shops, it)
        }.onFailed { _, message ->
            showToast(message)
        }.execute()?.run {
            addDisposable(this)
        }
    }

    override fun onDataLoaded(isRefresh: Boolean, data: CashFlowListEntity): Boolean {
        // Only a refresh replaces the summary, so later pages never overwrite the header totals.
        if (isRefresh) {
            summary.set(data)
        }
        return super.onDataLoaded(isRefresh, data)
    }

    override fun createRequest(isRefresh: Boolean) = HomeApi.getCashFlowList(
        startTime,
        endTime,
        selectedShopIds,
        ArrayList(orderTypes.filter {
            it.isSelected
        }.map {
            it.type.type
        })
    )
}
