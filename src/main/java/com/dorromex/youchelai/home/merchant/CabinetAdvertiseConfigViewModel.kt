/*
 * Holds and saves a cabinet's main or advertising configuration. The config is loaded and applied
 * through setConfig, then edited in place. save() runs a chain of callbacks that uploads any new
 * QR code, video and images before the repository save call. In main mode the chain starts at the
 * video, and in other modes it starts at the QR code. Any upload failure shows a toast and ends
 * the chain.
 */
package com.dorromex.youchelai.home.merchant

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.dorromex.youchelai.common.constant.UploadImageType
import com.dorromex.youchelai.common.tool.UploadImageTool
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.entity.CabinetMainConfigEntity
import com.dorromex.youchelai.home.event.HomeEvent
import repository.HomeRepository

class CabinetAdvertiseConfigViewModel : BaseViewModel() {

    /**
     * 1：保存主配置 其他：保存广告配置
     */
    val mode = ObservableInt(1)

    val imageList = ObservableArrayList<CabinetImageAdvertiseAdapter.ImageWrapperEntity>()

    val config = ObservableField(CabinetMainConfigEntity())

    /**
     * The QR code value from the last setConfig, used to tell whether the user changed it.
     */
    private var qrCodeUrl = ""

    private var videoUrl = ""

    /**
     * 加载配置
     */
    fun loadCabinetMainConfig() {
        HomeRepository.loadMainConfig().onStart {
            onLoadStart()
        }.onSuccess {
            onLoadSuccess()
            setConfig(it)
        }.onFailed { code, message ->
            onLoadFailed(code, message)
        }.execute()?.let { addToDisposable(it) }
    }

    /**
     * Replaces the image list rather than appending to it, and every wrapper starts with
     * isNeedUpload false.
     */
    fun setConfig(value: CabinetMainConfigEntity) {
        config.set(value)
        qrCodeUrl = value.qrCode
        videoUrl = value.videoUrl

        val imageList = value.imageUrl.map { CabinetImageAdvertiseAdapter.ImageWrapperEntity(it) }

        this.imageList.clear()
        this.imageList.addAll(imageList)
    }

    fun save() {
        if (mode.get() == 1) {
            uploadVideo()
        } else {
            uploadQrCode()
        }
    }

    private fun uploadVideo() {
        // Uploads only when the field is non-empty and differs from the loaded value, so an
        // unchanged URL is not sent again.
        if (!config.get()?.videoUrl.isNullOrEmpty() && config.get()?.videoUrl != videoUrl) {
            showLoading()
            UploadImageTool.upload(UploadImageType.VEHICLE_TEMP, listOf(config.get()?.videoUrl.toString()),
                {
                    // Replaces the local path with the uploaded URL so that toSave sends the
                    // remote one.
                    config.get()?.videoUrl = it.first()
                    uploadImage()
                }, {
                    showToast(it)
                    hideLoading()
                })
        } else {
            uploadImage()
        }
    }

    private fun uploadQrCode() {
        if (!config.get()?.qrCode.isNullOrEmpty() && config.get()?.qrCode != qrCodeUrl) {
            showLoading()
            UploadImageTool.upload(UploadImageType.VEHICLE_TEMP, listOf(config.get()?.qrCode.toString()),
                {
                    config.get()?.qrCode = it.first()
                    uploadVideo()
                }, {
                    showToast(it)
                    hideLoading()
                })
        } else {
            uploadVideo()
        }
    }

    private fun uploadImage() {
        // Only flagged items are sent, in list order.
        val willUploadImage = imageList.filter { it.isNeedUpload }.map { it.url }
        if (willUploadImage.isEmpty()) {
            config.get()?.imageUrl = ArrayList(imageList.map { it.url })
            toSave()
            return
        }

        showLoading()

        UploadImageTool.upload(UploadImageType.VEHICLE_TEMP, willUploadImage, {
            // Assumes results come back in the order they were sent: each URL fills the first item
            // still flagged and then clears its flag. For example, with [A, B*, C*] and results
            // [b, c], b goes to B and then c goes to C.
            it.forEach { url ->
                imageList.firstOrNull { item -> item.isNeedUpload }?.run {
                    this.url = url
                    this.isNeedUpload = false
                }
            }
            // Rebuilds imageUrl from the whole list, so it keeps the current order and any
            // removals.
            config.get()?.imageUrl = ArrayList(imageList.map { it.url })
            toSave()
        }, {
            showToast(it)
            hideLoading()
        })
    }

    private fun toSave() {
        val saveObservable = if (mode.get() == 1) {
            HomeRepository.saveMainConfig(config.get()!!)
        } else {
            HomeRepository.saveAdvertiseConfig(config.get()!!)
        }
        saveObservable.onStart {
            showLoading()
        }.onFinish {
            hideLoading()
        }.onSuccess {
            showToast(R.string.common_save_success)
            HomeEvent.cabinetAdvertiseSaveEvent.post(Unit)
            closePage()
        }.onFailed { _, message ->
            showToast(message)
        }.execute()?.let { addToDisposable(it) }
    }
}
