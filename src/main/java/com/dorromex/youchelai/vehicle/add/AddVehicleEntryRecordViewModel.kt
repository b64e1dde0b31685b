/*
 * Turns a captured bitmap into a vehicle entry record. The bitmap is saved as a JPEG file and
 * uploaded through FileUploader, and the first returned URL is sent with plateNo to
 * GroupApi.addVehicleEntryRecord. The caller must set plateNo before calling uploadBitmap. The
 * loading indicator shown before the upload stays up until it is dismissed by an upload failure, a
 * missing URL, or the end of the record request.
 */
package com.dorromex.youchelai.vehicle.add

import android.graphics.Bitmap
import api.GroupApi
import com.dorromex.youchelai.common.constant.UploadFileType
import com.dorromex.youchelai.common.view.BaseViewModel
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.m_2
import reserve.ReserveEventService
import router.ServiceLocator
import util.FileUploader

class AddVehicleEntryRecordViewModel : BaseViewModel() {
    var plateNo = ""

    private fun recognizeVehicle(imagePath: String, imageUrl: String) {
        GroupApi.addVehicleEntryRecord(plateNo, imageUrl)
            .onStart { showLoading() }
            .onComplete { dismissLoading() }
            .onSuccess {
                // Posts the plate number to the entry-record-added event if that service is
                // registered. Then m_2.f runs on the local image path and the screen goes back.
                ServiceLocator.getService(ReserveEventService::class.java)?.getEntryRecordAddedEvent()?.post(plateNo)
                m_2.f(imagePath)
                back()
            }
            .onFail { code, msg ->
                showMessage(msg)
            }
            .subscribe()?.let { addDisposable(it) }
    }

    private fun uploadImages(imagePathList: List<String>, onSuccess: (ArrayList<String>) -> Unit) {
        showLoading()
        FileUploader.upload(UploadFileType.VEHICLE_TEMP, imagePathList, {
            onSuccess(it)
        }, {
            dismissLoading()
            showMessage(it)
        })
    }

    fun uploadBitmap(bitmap: Bitmap) {
        val imagePath = ImageUtils.l(bitmap, Bitmap.CompressFormat.JPEG)?.absolutePath ?: ""
        uploadImages(listOf(imagePath)) {
            // Only the first uploaded image is used for the entry record
            val imageUrl = it.firstOrNull()
            // If the upload returns no URL, loading is dismissed and nothing further runs.
            if (imageUrl != null) {
                recognizeVehicle(imagePath, imageUrl)
            } else {
                dismissLoading()
            }
        }
    }
}
