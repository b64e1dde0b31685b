/*
 * Holds the kanban settings state, which starts as a default KBSettingUiState and is replaced by
 * each successful fetch from KanbanAdsRepository.
 */
package com.dorromex.youchelai.shop.kanban

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.youchelai.shop.repository.KanbanAdsRepository
import com.dorromex.youchelai.shop.entity.KBSettingUiState

class KBSettingViewModel : BaseViewModel() {
    val _settingLiveData = MutableLiveData(KBSettingUiState())

    fun subscribeSetting() {
        // Only a success result is handled here; any non-null handle from execute is registered
        // through addDisposable.
        KanbanAdsRepository.fetchSetting()
            .onSuccess {
                LiveDataUtils.setValue(_settingLiveData, it)
            }
            .execute()?.let { addDisposable(it) }
    }
}
