/*
 * Holds the launch arguments and drives submission of quality opinions. loadOpinions checks the
 * rows, then images are uploaded item by item before the texts and uploaded images are sent by
 * submitOrder. currentIndex walks sourceItems, and opinionItems at the same index collects the
 * upload results, so both lists must stay the same length. submitOpinions separately fetches the
 * adjective list into adjectiveData.
 */
package com.dorromex.youchelai.order.quality

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.order.api.OrderApi
import com.dorromex.youchelai.common.constant.UploadFileType
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.entity.OpinionItem
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.event.LiveEvent
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.common.tool.UploadImageTool

class QualityOpinionViewModel : BaseViewModel() {
    /**
     * Set when an upload fails, so that a later success callback neither appends images nor
     * continues the chain.
     */
    var uploadAborted = false

    val submitEvent: LiveEvent<Unit> = EventChannelFactory.create()

    var currentIndex = 0

    var plateNo = ""

    var shareOrder = false

    var orderId = ""

    var type = 6

    var adjectiveData = MutableLiveData<ArrayList<String>>()

    var opinionItems = ArrayList<OpinionItem>()

    var sourceItems = ArrayList<OpinionItem>()

    fun submitOpinions() {
        OrderApi.listOpinionAdjectives()
            .onStart {
                showLoading()
            }.onFinish {
                dismissLoading()
            }.onSuccess {
                adjectiveData.post(it)
            }.execute().let { addDisposable(it) }
    }

    fun submitOrder() {
        OrderApi.submitQualityOpinions(orderId, opinionItems, shareOrder)
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                showToast(R.string.order_upload_success)
                submitEvent.post(Unit)
            }
            .onFailed { _, msg ->
                showMessage(msg)
            }.execute().let { addDisposable(it) }
    }

    /**
     * Skips items without images by recursion. For example, with images [a], [], [b]: index 0
     * uploads, its success moves to 1, which has none and moves to 2, and the success at 2 calls
     * submitOrder.
     */
    fun uploadNextImages() {
        val imgs = sourceItems[currentIndex].images
        if (imgs.isNotEmpty()) {
            uploadImages(imgs)
        } else if (currentIndex == sourceItems.lastIndex) {
            submitOrder()
        } else {
            currentIndex += 1
            uploadNextImages()
        }
    }

    fun uploadImages(list: List<String>) {
        UploadImageTool.upload(UploadFileType.ORDER_VEHICLE, list, successBlock = {
            if (!uploadAborted) {
                // Upload results go into the copy at the same index, not into sourceItems.
                opinionItems[currentIndex].images.addAll(it)

                if (currentIndex == sourceItems.lastIndex) {
                    submitOrder()
                } else {
                    currentIndex += 1
                    uploadNextImages()
                }
            }
        }, failBlock = {
            dismissLoading()
            showMessage(it)
            uploadAborted = true
        })
    }

    fun loadOpinions(data: ArrayList<OpinionItem>) {
        if (data.isEmpty()) {
            return
        }
        sourceItems = data
        // Rebuilt with each message and an empty image list, ready to receive the uploaded
        // results.
        opinionItems.clear()
        for (i in data) {
            val entity = OpinionItem()
            entity.message = i.message
            entity.images = arrayListOf()
            opinionItems.add(entity)
        }
        if (data.isNotEmpty()) {
            data.forEach {
                // Any empty message stops the submission with a toast before loading is shown.
                if (it.message.isEmpty()) {
                    showToast(R.string.order_please_input_quality_opinion)
                    return
                }
            }
        }
        currentIndex = 0
        // Reset so that a failure in an earlier attempt does not block this one.
        uploadAborted = false
        showLoading()
        uploadNextImages()
    }
}
