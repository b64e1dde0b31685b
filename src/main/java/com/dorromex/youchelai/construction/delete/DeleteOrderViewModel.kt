/*
 * Backs the order-deletion screen. It turns the loaded order detail into display lines for the
 * goods, fetches the list of deletion reasons, and submits the deletion with the chosen reason.
 * Callers set orderId and orderDetail first, and loadGoodsName requires orderDetail to be
 * non-null. When a deletion succeeds, it posts the deleted id and a refresh event, then calls
 * back().
 */
package com.dorromex.youchelai.construction.delete

import com.dorromex.lib.net.doFinally
import com.dorromex.lib.net.doOnFailed
import com.dorromex.lib.net.doOnSubscribe
import com.dorromex.lib.net.doOnSuccess
import com.dorromex.lib.net.subscribe
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.construction.repository.ConstructionRepository as ConstructionApi
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.construction.entity.OrderDetailEntity
import com.dorromex.youchelai.construction.event.ConstructionEvent
import com.dorromex.lib.lifecycle.LiveDataUtils

class DeleteOrderViewModel : BaseViewModel() {
    var orderId: Int = 0
    val orderDetail = MutableLiveData<OrderDetailEntity>()
    val goodsName = MutableLiveData<ArrayList<String>>()
    val reasons = MutableLiveData<ArrayList<String>>()

    fun deleteOrder(reason: String) {
        // The second argument falls back to 0 when no order detail has been loaded.
        ConstructionApi.deleteOrder(orderId, orderDetail.value?.c3Id ?: 0, reason)
            .doOnSubscribe {
                showLoading()
            }.doFinally {
                dismissLoading()
            }.doOnSuccess {
                // Both events are posted before back() is called.
                ConstructionEvent.deleteOrderEvent.post(orderId)
                ConstructionEvent.refreshOrderEvent.post(Unit)
                back()
            }.doOnFailed { _, message ->
                showMessage(message)
            }.subscribe()?.let { addDisposable(it) }
    }

    fun loadGoodsName() {
        // This throws if orderDetail has not been set, so the detail must be loaded before this is
        // called.
        val orderDetail = orderDetail.value!!
        val list = ArrayList<String>()
        // 1: priced by SKU, 2: priced by its commodities
        when (orderDetail.pricing) {
            1 -> {
                if (orderDetail.skus.name.isEmpty()) {
                    list.add("--")
                } else {
                    val specName = orderDetail.skus.specName
                    val specNumber = orderDetail.skus.specNumber
                    val sb = StringBuilder()
                    sb.append(orderDetail.skus.name)
                    // Brackets are added only when at least one spec part exists. For example,
                    // name "Tire" with specName "A" and specNumber "2" gives "Tire[A 2]". With
                    // only specNumber "2" it gives "Tire[2]", and with both parts empty it stays
                    // "Tire".
                    if (specName.isNotEmpty() || specNumber.isNotEmpty()) {
                        sb.append("[")
                        if (specName.isNotEmpty()) {
                            sb.append(specName)
                        }
                        if (specNumber.isNotEmpty()) {
                            if (specName.isNotEmpty()) {
                                sb.append(" ")
                            }
                            sb.append(specNumber)
                        }
                        sb.append("]")
                    }
                    // Only splitType 1 with a non-empty split name adds the suffix, giving for
                    // example "Tire[A 2] | Front".
                    if (orderDetail.splitType == 1 && orderDetail.splitName.isNotEmpty()) {
                        sb.append(" | ")
                        sb.append(orderDetail.splitName)
                    }
                    list.add(sb.toString())
                }
            }

            2 -> {
                if (orderDetail.commodity.isEmpty()) {
                    list.add("--")
                } else {
                    list.addAll(orderDetail.commodity.map { it.name })
                }
            }

            else -> {}
        }

        // Any other pricing value leaves the list empty, and that empty list is still published.
        LiveDataUtils.setValue(goodsName, list)
    }

    fun loadReasons() {
        ConstructionApi.getDeleteReasons()
            .doOnSubscribe {
                // Uses the page-level loading, content and error states rather than the loading
                // dialog used by deleteOrder.
                showLoadingLayout()
            }.doOnSuccess {
                showContent()

                LiveDataUtils.setValue(reasons, it)
            }.doOnFailed { code, message ->
                showError(code, message)
            }.subscribe()?.let { addDisposable(it) }
    }
}
