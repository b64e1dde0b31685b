/*
 * Holds the state of one inventory operation and submits it. completeOperation checks or fills in
 * the reason, rebuilds scanResults from inventoryList and uploads the photos when there are any.
 * It then calls submitInventory, which sends everything through InventoryApi. Success is reported
 * through InventoryEvent.completeEvent and failure through errorEvent. The loading indicator
 * opened in completeOperation is closed either by the request's finish callback or by an upload
 * failure.
 */
package com.dorromex.youchelai.inventory.operate

import androidx.databinding.ObservableField
import com.dorromex.lib.lifecycle.post
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.common.constant.UploadFileType
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.inventory.R
import com.dorromex.youchelai.inventory.constant.InventoryProcessEnum
import com.dorromex.youchelai.inventory.entity.InventoryEntity
import com.dorromex.youchelai.inventory.entity.ScanResultEntity
import com.dorromex.youchelai.inventory.api.InventoryApi
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.event.LiveEvent
import com.dorromex.youchelai.inventory.entity.ResponseError as ApiError
import com.dorromex.youchelai.inventory.event.InventoryEvent
import com.dorromex.youchelai.common.tool.UploadImageTool

class OperateViewModel : BaseViewModel() {
    val processType = ObservableField<InventoryProcessEnum>(InventoryProcessEnum.DEFAULT)

    var inventoryList: ArrayList<InventoryEntity> = arrayListOf()

    var maxPhotoCount = 4

    var photoPaths: ArrayList<String> = arrayListOf()

    /**
     * Rebuilt on every completeOperation call; the activity looks up failed products here by id.
     */
    var scanResults: ArrayList<ScanResultEntity> = arrayListOf()

    val operator = ObservableField<String>()
    val reason = ObservableField<String>()
    val note = ObservableField<String>()

    val errorEvent: LiveEvent<ApiError> = EventChannelFactory.create()

    /**
     * An empty operator, note or reason is sent as a single space. processType must be set, or the
     * assertion throws.
     */
    fun submitInventory(pictureList: ArrayList<String>) {
        val disposable =
            InventoryApi.operateInventory(processType.get()!!, pictureList, scanResults, operator.get() ?: " ", note.get() ?: " ", reason.get() ?: " ")
                .onFinish { dismissLoading() }
                .onSuccess { InventoryEvent.completeEvent.post(it) }
                .onFailed { code, message -> errorEvent.post(ApiError(code, message)) }
                .execute()
        disposable?.let {
            addDisposable(it)
        }
    }

    fun completeOperation(attachmentOriginList: List<String>) {
        // Inbound always overwrites the reason with a fixed string. Outbound shows a toast and
        // returns before showLoading when no reason is set. Check and other types leave the reason
        // as it is.
        when (this.processType.get()) {
            InventoryProcessEnum.IN -> {
                reason.set(ResourcesUtil.getString2(R.string.inventory_in_reason))
            }

            InventoryProcessEnum.OUT -> {
                if (reason.get().isNullOrEmpty()) {
                    showToast(R.string.inventory_please_choose_reason)
                    return
                }
            }

            else -> {}
        }

        showLoading()

        // Clearing first keeps repeated presses from sending duplicate entries.
        scanResults.clear()
        // Both branches copy id, name, icon and the three prices, followed by a fixed 0. A check
        // adds realNum before currentNum, while in and out pass currentNum alone.
        if (processType.get() == InventoryProcessEnum.CHECK) {
            inventoryList.forEach {
                scanResults.add(
                    ScanResultEntity(
                        it.id, it.name, it.icon,
                        it.modifiedPrice, it.minSellingPrice, it.maxSellingPrice, 0,
                        it.realNum, it.currentNum
                    )
                )
            }
        } else {
            inventoryList.forEach {
                scanResults.add(
                    ScanResultEntity(
                        it.id, it.name, it.icon,
                        it.modifiedPrice, it.minSellingPrice, it.maxSellingPrice, 0,
                        it.currentNum
                    )
                )
            }
        }

        // The emptiness test uses photoPaths but the upload uses attachmentOriginList; the
        // activity sets both to the same list. On upload success the returned list is submitted.
        if (photoPaths.isEmpty()) {
            submitInventory(arrayListOf())
        } else {
            UploadImageTool.upload(
                UploadFileType.VEHICLE_TEMP, attachmentOriginList,
                {
                    submitInventory(it)
                },
                {
                    // No request runs after a failed upload, so loading has to be closed here.
                    dismissLoading()
                    showMessage(it)
                }
            )
        }
    }
}
