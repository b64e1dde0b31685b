/*
 * Loads a task's contacts and reports a call, and both requests are keyed by the task id held in
 * pageIndex. loadContacts publishes only a non-empty list to contacts. An empty list or a failure
 * shows a message and calls close() instead, leaving contacts unchanged. The handle returned by
 * execute is passed to addDisposable whenever it is non-null.
 */
package com.dorromex.youchelai.task.contact

import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.youchelai.task.api.TaskApi
import com.dorromex.youchelai.task.entity.ContactInfo

class TaskContactViewModel : BaseViewModel() {
    /**
     * Holds the task id set by the dialog, and stays 0 until it is set.
     */
    val pageIndex = ObservableInt(0)

    val contacts = MutableLiveData<ArrayList<ContactInfo>>()

    fun loadContacts() {
        TaskApi
            .getTaskContacts(pageIndex.get())
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess { list ->
                if (list.isEmpty()) {
                    showMessage("暂无联系电话")
                    close()
                } else {
                    LiveDataUtils.setValue(contacts, list)
                }
            }
            .onFailed { code, message ->
                showMessage(message)
                close()
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    fun submitSelection() {
        // No success or failure handlers are attached, so the result of this report is ignored.
        TaskApi.reportCall(pageIndex.get())
            .execute()
            ?.let { addDisposable(it) }
    }
}
