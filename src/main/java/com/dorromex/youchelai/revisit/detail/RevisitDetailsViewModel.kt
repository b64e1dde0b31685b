/*
 * Loads one revisit detail by id and shows the loading layout only for the first request. On
 * success it keeps the order id and status for the screen's order link, then posts the entity.
 * Failures go to postResult, and the subscription is handed to addDisposable.
 */
package com.dorromex.youchelai.revisit.detail

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.revisit.entity.RevisitDetailEntity
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.revisit.repository.RevisitRepository

/**
 * 描述: 回访详情
 */
class RevisitDetailsViewModel : BaseViewModel() {
    val detailLiveData = MutableLiveData<RevisitDetailEntity>()
    // 回访 id
    var page = 0
    var orderId = ""
    var orderStatus = 0
    /**
     * Cleared after the first answer, success or failure, so retries keep the current layout
     * instead of showing the loading one.
     */
    private var isFirstLoad = true
    fun loadData() {
        RevisitRepository.getDetail(page).onSubscribe {
            if (isFirstLoad) {
                showLoadingLayout()
            }
        }.onSuccess {
            isFirstLoad = false
            navigate()
            orderId = it.order.orderId
            orderStatus = it.order.orderStatus
            detailLiveData.post(it)
        }.onFailure { code: Int, msg: String ->
            isFirstLoad = false
            postResult(code, msg)
        }.subscribe()?.let { addDisposable(it) }
    }
}
