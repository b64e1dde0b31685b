/*
 * Saves the order of the children in sortEntity by sending their ids in list order, together with
 * the first child's level and pid, or 0 for both when the list is empty. Nothing is sent when the
 * entity or its nodes are null. On success it shows a toast and navigates back.
 */
package com.dorromex.youchelai.home.sort

import androidx.databinding.ObservableField
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.entity.ServiceSortEntity
import com.dorromex.youchelai.home.repository.CameraRepository

class SortServiceViewModel : BaseViewModel() {
    var sortEntity = ObservableField(ServiceSortEntity())

    fun saveSort() {
        sortEntity.get()?.nodes?.let { list ->
            CameraRepository.saveSort(list.firstOrNull()?.level ?: 0,
                list.firstOrNull()?.pid ?: 0,
                ArrayList(list.map { it.id }))
                .onStart { showLoading() }
                .onFinish { dismissLoading() }
                .onSuccess {
                    showToast(R.string.common_save_success)
                    back()
                }
                .onFailed { _, message -> showMessage(message) }
                .execute()?.let { addDisposable(it) }
        }
    }
}
