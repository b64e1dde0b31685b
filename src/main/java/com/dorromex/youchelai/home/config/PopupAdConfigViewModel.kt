/*
 * Holds the popup ad entity and its editable ad list, and publishes them. publish checks the
 * times, uploadImages swaps local images for uploaded URLs, and saveConfig writes the list into
 * the entity and sends it through CameraRepository, going back on success.
 */
package com.dorromex.youchelai.home.config

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import com.dorromex.youchelai.common.constant.UploadFileType
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.shop.entity.AdvertiseEntity
import com.dorromex.youchelai.shop.entity.AdvertisePopEntity
import com.dorromex.youchelai.common.tool.UploadImageTool
import com.dorromex.youchelai.home.repository.CameraRepository

class PopupAdConfigViewModel : BaseViewModel() {
    val popEntity = ObservableField(AdvertisePopEntity())
    val adList = ObservableArrayList<AdvertiseEntity>()

    /**
     * Pairs URLs with pending entries by order: each URL goes to the first entry still marked,
     * which is then cleared. With [A pending, B done, C pending] and URLs [u1, u2], A gets u1 and
     * C gets u2. With nothing pending it saves at once; a failed upload shows the message and
     * stops without saving.
     */
    private fun uploadImages() {
        adList.filter { it.isNeedUploadImage }.map { it.image }.takeIf { it.isNotEmpty() }?.let { images ->
            showLoading()
            UploadImageTool.upload(
                UploadFileType.VEHICLE_TEMP,
                images,
                {
                    for (imgUrl in it) {
                        adList.firstOrNull { it.isNeedUploadImage }?.apply {
                            image = imgUrl
                            isNeedUploadImage = false
                        }
                    }
                    saveConfig()
                },
                {
                    showMessage(it)
                    dismissLoading()
                }
            )
        } ?: saveConfig()
    }

    fun publish() {
        // Any ad whose end time is before its start time blocks publishing with a toast.
        if (adList.isNotEmpty() && adList.any { it.isEndTimeLessThanStartTime }) {
            showToast(R.string.home_start_time_more_than_end_time_hint)
            return
        }
        uploadImages()
    }

    private fun saveConfig() {
        // A null entity skips the save, so no request is sent.
        popEntity.get()?.apply {
            list = adList
        }?.also {
            CameraRepository.saveAdvertisePop(it)
                .onStart { onSaveStart() }
                .onFinish { onSaveFinish() }
                .onSuccess { onSaveSuccess(it) }
                .onFailed { code, msg -> onSaveError(code, msg) }
                .execute()
                ?.apply { addDisposable(this) }
        }
    }

    private fun onSaveStart() {
        showLoading()
    }

    private fun onSaveFinish() {
        dismissLoading()
    }

    private fun onSaveSuccess(it: String) {
        showMessage("发布成功")
        back()
    }

    private fun onSaveError(code: Int, message: String) {
        showMessage(message)
    }
}
