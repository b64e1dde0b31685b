/*
 * Holds the plate filter and supplies paged unpaid orders matching it. Plate recognition runs in
 * two stages: the image is uploaded first, then the first uploaded result goes to
 * PlateNoRecognizer, and a success is posted on plateNoEvent for the dialog.
 */
package com.dorromex.youchelai.search.collection

import com.dorromex.youchelai.search.tool.PlateNoRecognizer
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.constant.UploadImageType
import com.dorromex.youchelai.common.entity.PlateNoEntity
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.common.tool.UploadImageTool
import com.dorromex.youchelai.order.constant.OrderPayStatusEnum
import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.dorromex.youchelai.order.entity.OrderListEntity
import com.dorromex.youchelai.order.provider.IOrderService
import com.dorromex.youchelai.search.R
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.lib.net.RequestInfo as PagingResult
import com.dorromex.youchelai.common.extension.showToast
import com.dorromex.youchelai.revisit.detail.subscribe

class PendingCollectionViewModel : BasePagingViewModel<OrderListEntity, OrderItemEntity>() {
    /**
     * Set by the dialog just before a refresh, and read by each fetchOrders call.
     */
    var plateNo = ""

    val plateNoEvent = EventChannelFactory.create<PlateNoEntity>()

    private fun realRecognitionPlateNo(imagePath: String) {
        val disposable = PlateNoRecognizer.recognize(imagePath)
            .onSuccess {
                plateNoEvent.post(it)
            }
            .onFailed { code, message ->
                if (code < 0) {
                    showToast(message)
                } else {
                    showError(R.string.search_recognition_plate_number_fail)
                }
            }
            .onFinish {
                refresh()
            }
            .subscribe()
        // The disposable is registered only when subscribe returns one.
        disposable?.let { addDisposable(it) }
    }

    fun recognitionPlateNo(url: String) {
        // Loading starts here, and both the upload-failure path and the recognition finish path
        // call refresh.
        showLoading()
        UploadImageTool.upload(
            UploadImageType.VEHICLE_TEMP,
            listOf(url),
            {
                // The first upload result, not the local path, is what the recognizer receives.
                realRecognitionPlateNo(it.first())
            },
            {
                showMessage(it)
                refresh()
            }
        )
    }

    /**
     * isLoadMore is not used, so every page request carries the same plateNo and the UNPAID
     * status. The !! throws if no order service is registered.
     */
    override fun fetchOrders(isLoadMore: Boolean): PagingResult<OrderListEntity> {
        return ServiceLocator.getService(IOrderService::class.java)!!.getOrderList(
            plateNo = plateNo,
            payStatus = OrderPayStatusEnum.UNPAID
        )
    }
}
