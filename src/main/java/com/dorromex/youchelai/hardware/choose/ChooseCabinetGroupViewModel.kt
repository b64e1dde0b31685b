package com.dorromex.youchelai.hardware.choose

import androidx.databinding.ObservableArrayList
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.entity.CabinetGroupEntity
import api.CameraApi

class ChooseCabinetGroupViewModel : BaseViewModel() {
    val groups = ObservableArrayList<CabinetGroupEntity>()

    /**
     * A non-empty result replaces groups with its first entry preselected. An empty result calls
     * refresh() and leaves groups unchanged.
     */
    fun loadGroups() {
        CameraApi.getCabinetGroups()
            .doOnStart {
                finish()
            }
            .onSuccess {
                if (it.isEmpty()) {
                    refresh()
                    return@onSuccess
                }
                navigate()
                it.firstOrNull()?.apply {
                    isSelected = true
                }
                groups.clear()
                groups.addAll(it)
            }
            .onError { code, message ->
                postResult(code, message)
            }
            .subscribe()
            ?.let { addDisposable(it) }
    }
}
