/*
 * Loads cabinet groups from CameraApi into groups and switches the status layout between loading,
 * empty, content and error. On a non-empty result the first group is marked selected before the
 * list is replaced, so the dialog opens with a default choice.
 */
package com.dorromex.youchelai.hardware.choose

import androidx.databinding.ObservableArrayList
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.entity.CabinetGroupEntity
import com.dorromex.youchelai.hardware.api.CameraApi

class ChooseCabinetGroupViewModel : BaseViewModel() {
    val groups = ObservableArrayList<CabinetGroupEntity>()

    fun loadGroups() {
        CameraApi.getCabinetGroups()
            .onStart {
                showLoadingLayout()
            }
            .onSuccess {
                // The early return leaves groups as an earlier load filled it.
                if (it.isEmpty()) {
                    showEmpty()
                    return@onSuccess
                }
                showContent()
                it.firstOrNull()?.apply {
                    isSelected = true
                }
                groups.clear()
                groups.addAll(it)
            }
            .onFailed { code, message ->
                showError(code, message)
            }
            .execute()
            ?.let { addDisposable(it) }
    }
}
