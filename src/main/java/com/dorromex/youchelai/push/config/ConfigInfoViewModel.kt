/*
 * Holds the push configuration being edited and saves each change. updateSwitch sets one field of
 * the entity in configLiveData, posts it and calls saveConfig. saveConfig sends the entity through
 * ConfigRequester and, on success, refreshes the cached list in PushConfigManager and posts
 * PushEvent.configChangedEvent.
 */
package com.dorromex.youchelai.push.config

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.constant.SwitchTypeEnum
import com.dorromex.youchelai.common.entity.PushConfigEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.common.tool.PushConfigManager
import com.dorromex.youchelai.push.api.ConfigRequester
import com.dorromex.youchelai.push.event.PushEvent

class ConfigInfoViewModel : BaseViewModel() {
    val configLiveData = MutableLiveData(PushConfigEntity())

    fun updateSwitch(type: SwitchTypeEnum, isOpen: Boolean) {
        // Returns without doing anything when the value is null. Otherwise the entity is changed
        // in place, so every reference to this object sees the new field before the save runs.
        val config = configLiveData.value ?: return
        
        when (type) {
            SwitchTypeEnum.MAIN -> config.status = if (isOpen) 1 else 0
            SwitchTypeEnum.NOTICE_CENTER -> config.noticeCenter = if (isOpen) 1 else 0
            SwitchTypeEnum.BANNER -> config.banner = if (isOpen) 1 else 0
            SwitchTypeEnum.BUBBLE -> config.bubble = if (isOpen) 1 else 0
            SwitchTypeEnum.VOICE -> config.voice = if (isOpen) 1 else 0
        }
        
        configLiveData.post(config)
        saveConfig()
    }

    fun saveConfig() {
        ConfigRequester.save(configLiveData.value!!)
            .onStart {
                showLoading()
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                // 缓存更新
                val cacheList = PushConfigManager.getConfigs()
                // Replaces the cached entry that has the same id. If no cached entry matches, the
                // cache is left as is, but the change event is still posted.
                val cacheConfig = cacheList.find { item -> item.id == configLiveData.value!!.id }
                cacheConfig?.let {
                    val index = PushConfigManager.getConfigs().indexOf(it)
                    if (index != -1) {
                        cacheList[index] = configLiveData.value!!
                        PushConfigManager.setConfigs(cacheList)
                    }
                }
                PushEvent.configChangedEvent.post(configLiveData.value!!)
            }
            .onFailed { code, message ->
                showMessage(message)
            }
            .execute()
            .let {
                addDisposable(it)
            }
    }
}
