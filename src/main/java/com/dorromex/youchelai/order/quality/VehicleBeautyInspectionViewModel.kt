/*
 * Drives a vehicle beauty inspection screen. It first loads the vehicle and its detection
 * conclusions for the id given to setDetectionId. It then checks the chosen images and
 * conclusions, uploads the images, and submits a report built from the uploaded URLs, the current
 * remark and the vehicle info. The loading indicator is shown in uploadImages and hidden either by
 * the upload error callback or by submitReport's onFinally. On success, the app-wide
 * inspection-submitted event fires and the response is then posted to pageEvent.
 */
package com.dorromex.youchelai.order.quality

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.constant.UploadImageType
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.tool.UploadImageTool
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.event.OrderEvent
import liveevent.EventLiveData
import liveevent.EventLiveDataFactory
import livedata.LiveDataSetter
import repository.ReportRepository
import qualityentity.DetectionConclusion.DetectionConclusionItem
import java.util.ArrayList

class VehicleBeautyInspectionViewModel : BaseViewModel() {


    // 质检ID
    private var detectionId = ""

    // 备注
    private var remark = ""

    // 车辆信息
    private val vehicleInfo = MutableLiveData(TopVehicleInfoEntity())

    // 质检结果
    private val conclusionResults = MutableLiveData<ArrayList<DetectionConclusionItem>>()


    // 页面事件
    private val pageEvent = EventLiveDataFactory.create<Int>()

    /**
     * Sends the current vehicle info, remark, uploaded image URLs and conclusion items. The
     * subscription is registered with addDisposable so it is tied to the view model's lifetime.
     */
    private fun submitReport(
        images: ArrayList<String>, result: ArrayList<DetectionConclusionItem>
    ) {
        ReportRepository.submitReport(vehicleInfo.value!!, remark, images, result)
            .onStart { showLoading() }
            .onFinally { hideLoading() }
            .onSuccess {
                // The app-wide submitted event is posted before this screen's own page event, so
                // other listeners are notified before the page reacts to the result.
                OrderEvent.getInspectionSubmittedEvent().post(Unit)
                pageEvent.post(it)
            }
            .onError { _, message ->
                showToast(message)
            }.subscribe()?.let { addDisposable(it) }
    }

    /**
     * Local image paths are uploaded as VEHICLE_TEMP. The report is submitted only when the upload
     * returns at least one URL, and the returned URLs replace the local paths.
     */
    private fun uploadImages(
        images: ArrayList<String>, result: ArrayList<DetectionConclusionItem>
    ) {
        showLoading()
        UploadImageTool.upload(
            UploadImageType.VEHICLE_TEMP, images, { urls ->
                if (urls.isNotEmpty()) {
                    submitReport(urls, result)
                }
            }, { error ->
                hideLoading()
                showToast(error)
            })
    }




    /**
     * Images are checked before conclusions, so only the first failing check shows a toast and
     * nothing is uploaded.
     */
    fun submitInspection(
        images: ArrayList<String>,
        result: ArrayList<DetectionConclusionItem>,
    ) {
        if (images.isEmpty()) {
            showToastRes(R.string.order_please_select_at_least_one_image)
            return
        }

        if (result.isEmpty()) {
            showToastRes(R.string.order_please_choose_detection_conclusion)
            return
        }
        uploadImages(images, result)
    }


    fun getConclusionResults(): MutableLiveData<ArrayList<DetectionConclusionItem>> {
        return conclusionResults
    }


    fun getPageEvent(): EventLiveData<Int> = pageEvent



    fun getVehicleInfo(): MutableLiveData<TopVehicleInfoEntity> = vehicleInfo


    /**
     * Uses whatever detectionId holds at call time, so setDetectionId must come first. On success,
     * resetData runs before the vehicle and conclusion values are posted.
     */
    fun loadDetectionConclusion() {
        ReportRepository.loadConclusion(detectionId)
            .onStart { onLoadStart() }
            .onSuccess {
                resetData()
                LiveDataSetter.postValue(vehicleInfo, it.vehicle)
                LiveDataSetter.postValue(conclusionResults, it.result)
            }
            .onError { code: Int, message: String ->
                onLoadFailed(code, message)
            }
            .subscribe()
            ?.let { addDisposable(it) }
    }

    fun setRemark(remark: String) {
        this.remark = remark
    }

    fun setDetectionId(detectionId: String) {
        this.detectionId = detectionId
    }
}
