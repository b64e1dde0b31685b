/*
 * Loads a cabinet's advertising configuration and submits it through a chain of uploads that ends
 * in a save. checkAndSubmit first checks the time ranges, then calls uploadQrCode, uploadVideo and
 * uploadImages in that order. Each step either uploads a pending local file and swaps in the
 * returned path, or skips straight to the next step. Only after the images are handled does
 * saveConfig pick an endpoint by mode and send mainConfig. An upload failure shows the message,
 * hides loading and ends the chain, so nothing is saved.
 */
package com.dorromex.youchelai.shop.cabinet

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.dorromex.youchelai.common.constant.UploadFileType
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.shop.entity.AdConfigEntity
import com.dorromex.youchelai.shop.entity.CabinetMainConfigEntity

import com.dorromex.youchelai.shop.repository.KanbanAdsRepository

import com.dorromex.youchelai.common.tool.UploadImageTool

class AdvertiseConfigViewModel : BaseViewModel() {
    /**
     * A mode of 1 sends the config through addKankanFlow, and any other value sends it through
     * addAdsFlow.
     */
    var mode = ObservableInt(1)
    val adConfigs= ObservableArrayList<AdConfigEntity>()
    val mainConfig= ObservableField(CabinetMainConfigEntity())
    /**
     * Set from the loaded config by updateConfig, so that uploadQrCode can tell whether the qr
     * code has changed since loading.
     */
    private var lastQrCode: String = ""
    /**
     * Requires mainConfig to be non-null because of the !! operator. On success it shows a toast
     * and calls back(), and the subscription is registered with addDisposable.
     */
    private fun saveConfig(){
        val flowable = if (mode.get() == 1){
            KanbanAdsRepository.addKankanFlow(mainConfig.get()!!)
        }else{
            KanbanAdsRepository.addAdsFlow(mainConfig.get()!!)
        }
        flowable.onStart {
            showLoading()
        }.onFinish {
            dismissLoading()
        }.onSuccess {
            showToast(R.string.common_save_success)
            back()
        }.onFailed { _, message->
            showMessage(message)
        }.execute()?.let {
            addDisposable(it)
        }
    }

     /**
      * Replaces the whole image list with data.img instead of merging, so any unsaved edits in
      * adConfigs are dropped.
      */
     fun updateConfig(data: CabinetMainConfigEntity){
                mainConfig.set(data)
                lastQrCode = data.qrCode
                 data.img.apply {
                     adConfigs.clear()
                     adConfigs.addAll(this)
                 }

    }
    fun loadConfig(){
        KanbanAdsRepository.getCabinetConfigFlow()
            .onStart { showLoadingLayout() }.onSuccess {
                showContent()
                updateConfig(it)

            }.onFailed{ code, message ->
                showError(code, message)
            }.execute()?.let { addDisposable(it) }
    }
    fun uploadImages(){

        // Entries still flagged for upload keep their local path in url, and those paths are what
        // get sent.
        val needUploadList = adConfigs.filter { it.isNeedUpload }.map { it.url }
        if (needUploadList.isEmpty()){
            // img is set to the adConfigs list object itself, so the saved config carries the same
            // entries that the screen shows.
            mainConfig.get()?.img = adConfigs
            saveConfig()
            return
        }
        showLoading()
        UploadImageTool
            .upload(UploadFileType.VEHICLE_TEMP,
                needUploadList, {
                    // uploaded urls come back in the order of the pending images
                    for (path in it){
                        // Each returned path goes to the first entry that is still flagged, and
                        // clearing the flag moves the next path on to the next flagged entry. For
                        // example, with A already uploaded and B and C pending, a result of [p1,
                        // p2] gives B p1 and C p2. This depends on the result having the same
                        // order as needUploadList.
                        adConfigs.firstOrNull { item -> item.isNeedUpload }?.apply {
                            url = path
                            isNeedUpload= false
                        }
                    }
                    mainConfig.get()?.img = adConfigs
                    saveConfig()
                }, { message ->
                    showMessage(message)
                    dismissLoading()
                }
            )
    }
    fun uploadQrCode(){
        // an empty or unchanged qr code needs no upload
        if (mainConfig.get()?.qrCode.isNullOrEmpty() || mainConfig.get()?.qrCode == lastQrCode){
            uploadVideo()
            return
        }
        showLoading()
        UploadImageTool.upload(
            UploadFileType.VEHICLE_TEMP,
            arrayListOf(mainConfig.get()?.qrCode.toString()), {
                mainConfig.get()?.qrCode = it.first()
                uploadVideo()
            }, { message ->
                showMessage(message)
                dismissLoading()
            }
        )
    }
    fun uploadVideo(){
        // A missing video, or one already uploaded, is not sent.
        if (mainConfig.get()?.video?.isNeedUpload != true){
            uploadImages()
            return
        }
        showLoading()
        UploadImageTool.upload(
            UploadFileType.VEHICLE_TEMP,
            arrayListOf(mainConfig.get()?.video?.url.toString()), {
                mainConfig.get()?.video?.apply {
                    url = it.first()
                    isNeedUpload = false
                }
                uploadImages()
            }, { message ->
                showMessage(message)
                dismissLoading()
            }
        )
    }
    /**
     * If any image or the video ends before it starts, a toast is shown and submission stops
     * before any upload begins.
     */
    fun checkAndSubmit(){
        if (adConfigs.any { it.isEndTimeLessThanStartTime }){
            showToast(R.string.home_start_time_more_than_end_time_hint)
            return
        }
        if (mainConfig.get()?.video?.isEndTimeLessThanStartTime == true){
            showToast(R.string.home_start_time_more_than_end_time_hint)
            return
        }
        uploadQrCode()
    }
}
