/*
 * Holds the group category that EditGroupDialog edits and sends its delete or update through
 * CommissionApi. Both requests show loading while in flight. On success they post
 * groupListChangedEvent so listeners can reload, then close. Failures show the returned message,
 * and each started request is added as a disposable.
 */
package com.dorromex.youchelai.staff.config

import com.dorromex.youchelai.staff.api.CommissionApi
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.GroupEntity
import com.dorromex.youchelai.staff.event.StaffEvent

class EditGroupDialogViewModel : BaseViewModel() {
    /**
     * The dialog replaces this with the parceled argument, and the text watcher then mutates its
     * name.
     */
    var group = GroupEntity()
    var originalName = ""

    fun deleteGroup() {
        CommissionApi.deleteGroupCategory(group).onStart {
            showLoading()
        }.onFinish {
            dismissLoading()
        }.onSuccess {
            showMessage(R.string.common_delete_success)
            StaffEvent.groupListChangedEvent.post(Unit)
            close()
        }.onFailed { _, message ->
            showError(message)
        }.execute()?.let { addDisposable(it) }
    }

    fun updateGroup() {
        CommissionApi.updateGroupCategory(group).onStart {
            showLoading()
        }.onFinish {
            dismissLoading()
        }.onSuccess {
            showMessage(R.string.common_update_success)
            StaffEvent.groupListChangedEvent.post(Unit)
            close()
        }.onFailed { _, message ->
            showError(message)
        }.execute()?.let { addDisposable(it) }
    }
}
