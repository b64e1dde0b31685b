/*
 * View model for the order photo upload page, plus vehicle recognition for one photo type.
 * uploadPhotos checks the required photos for the current photoType and shows loading. It sends
 * local images through UploadImageTool and then passes the resulting URLs to uploadPhotoList.
 * uploadPhotoList picks one of three submissions: the order API with a signature and sort type for
 * type 7, a located PhotoUploadService when useOcr is set, or the plain order API otherwise. Each
 * path toasts and posts uploadSuccessEvent on success, and its onFinish dismisses the loading that
 * uploadPhotos showed.
 */
package com.dorromex.youchelai.order.photo

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.constant.UploadFileType
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.api.OrderApi
import com.dorromex.youchelai.order.entity.RecognizeResult
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.lib.lifecycle.post
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.order.provider.PhotoUploadService
import com.dorromex.youchelai.common.tool.UploadImageTool

class UploadPhotoViewModel : BaseViewModel() {
    var isAppend = false
    var isRecognizing = false
    var useSignature = false
    var modelChanged = false
    var useOcr = false

    var recognizeType = 0

    var photoType = 0
    var compressed = false

    val uploadSuccessEvent = EventChannelFactory.create<Unit>()
    val vehicleInfo = MutableLiveData<RecognizeResult>()

    var photoRequired = true
    var allowTake = true
    var allowDelete = true
    var allowEdit = true

    var orderNo = ""
    var vehicleNo = ""
    var vehicleId = ""
    var vehicleCode = ""
    var modelId = ""
    var signature = ""
    var maxPhotoCount = 20
    /**
     * This list and the one below are only checked for emptiness here; the URLs actually sent come
     * from the list argument of uploadPhotos.
     */
    var standardPhotos: List<String> = ArrayList()
    var selectedPhotos: List<String> = ArrayList()

    val remark = ObservableField<String>()
    val vehicleType = ObservableField("")

    /**
     * Read only by the type 7 submission.
     */
    val sortType = ObservableInt(0)

    /**
     * Types 1 and 7, and type 2 when photoRequired is set, need a standard photo. Every other type
     * except 2 needs at least one selected photo. For example, type 3 with no selected photos
     * stops with a toast, while type 2 with photoRequired false skips both checks.
     */
    fun uploadPhotos(list: List<String>) {
        if (photoType == 1
            || (photoType == 2 && photoRequired)
            || photoType == 7) {
            if (standardPhotos.isEmpty()) {
                showToast(R.string.order_please_upload_standard_photo)
                return
            }
        } else if (selectedPhotos.isEmpty() && photoType != 2) {
            showToast(R.string.order_please_select_at_least_one_image)
            return
        }

        showLoading()
        // An empty list skips the image tool and is submitted directly, so a submission can carry
        // no photo URLs.
        if (list.isEmpty()) {
            uploadPhotoList(list)
            return
        }

        UploadImageTool.upload(
            UploadFileType.ORDER_VEHICLE, list, { imageList ->
                if (imageList.isNotEmpty()) {
                    uploadPhotoList(imageList)
                }
            }, { msg ->
                dismissLoading()

                showMessage(msg)
            })
    }

    fun recognizeVehicle(check: Boolean) {
        // Recognition applies only to type 2 with a vehicle id.
        if (photoType != 2 || vehicleId.isNullOrEmpty()) {
            return
        }
        OrderApi.recognize(vehicleId)
            .onStart {
                // In check mode the page shows its loading layout instead of the loading dialog.
                if (check) {
                    showLoadingLayout()
                } else {
                    showLoading()
                }
            }
            .onSuccess {
                showContent()
                // isRecognizing stays true only after a successful check-mode recognition.
                isRecognizing = check
                vehicleInfo.post(it)
                // Only in check mode can the model change. For example, if the stored modelId is A
                // and the recognized top model is B, then modelChanged becomes true.
                modelChanged = if (check) {
                    vehicleInfo.value?.topVehicleInfo?.modelId != modelId
                } else {
                    false
                }
            }
            .onFinish { dismissLoading() }
            .onFailed { errorCode, msg ->
                if (check) {
                    // Check-mode failures show in the page's error layout with their error code
                    // instead of as a message.
                    showError(errorCode, msg)
                } else {
                    showMessage(msg)
                }
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    fun uploadPhotoList(photoUrls: List<String>) {
        if (photoType == 7) {
            // The signature is sent only when useSignature is set; otherwise the field is blank.
            val sig = if (this.useSignature) this.signature else ""
            // Type 7 sends vehicleNo, vehicleCode and the sort type, and leaves the remark blank.
            OrderApi.uploadPhoto(orderNo, photoType, photoUrls, "", vehicleNo, vehicleCode, signature = sig, sortType = sortType.get())
                .onSuccess {
                    showToast(R.string.order_upload_success)
                    uploadSuccessEvent.post(Unit)
                }
                .onFailed { _, msg ->
                    showMessage(msg)
                }
                .onFinish { dismissLoading() }
                .execute()
                ?.let { addDisposable(it) }
            return
        }
        if (useOcr) {
            val service: PhotoUploadService? = ServiceLocator.getService(PhotoUploadService::class.java)
            // If no PhotoUploadService is registered, no request is made.
            if (service != null) {
                // The service type comes from photoType: 3 maps to 2, 5 maps to 3, and any other
                // value maps to 1.
                var type = 1
                if (photoType == 3) {
                    type = 2
                } else if (photoType == 5) {
                    type = 3
                }

                // vehicleType starts as an empty string, so the non-null assertion holds unless it
                // was set to null.
                service.upload(type, recognizeType, photoUrls, vehicleType.get()!!)
                    .onSuccess {
                        showToast(R.string.order_upload_success)
                        uploadSuccessEvent.post(Unit)
                    }
                    .onFailed { _, msg ->
                        showMessage(msg)
                    }
                    .onFinish { dismissLoading() }
                    .execute()
                    ?.let { addDisposable(it) }
            }
        } else {
            // A null remark is sent as an empty string.
            val remarkStr = remark.get() ?: ""
            // Unlike type 7, this path sends vehicleId, vehicleType and the compressed flag
            // instead of vehicleNo and vehicleCode.
            OrderApi.uploadPhoto(orderNo, photoType, photoUrls, remark = remarkStr, vehicleId = vehicleId, vehicleType = vehicleType.get()!!, isCompress = compressed)
                .onSuccess {
                    showToast(R.string.order_upload_success)
                    uploadSuccessEvent.post(Unit)
                }
                .onFailed { _, msg ->
                    showMessage(msg)
                }
                .onFinish { dismissLoading() }
                .execute()
                ?.let { addDisposable(it) }
        }
    }
}
