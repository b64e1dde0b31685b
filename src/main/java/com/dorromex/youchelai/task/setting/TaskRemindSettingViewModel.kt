/*
 * Loads the reminder config through TaskApi and saves it back the same way. Callers mutate the
 * config in place, and saveConfig sends the whole object each time.
 */
package com.dorromex.youchelai.task.setting

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.task.api.TaskApi
import com.dorromex.youchelai.task.entity.TaskRemindConfig

class TaskRemindSettingViewModel : BaseViewModel() {

    val config = ObservableField(TaskRemindConfig())

    val remindItems = ObservableArrayList<TaskRemindConfig.TaskRemindItem>()

    /**
     * Six options with indices 0 to 5: 0 is labelled "不提醒" and 1 to 5 read "1天" to "5天".
     */
    val dayOptions = ObservableArrayList<IndexedValue<String>>().also {
        for (i in 0..5) {
            it.add(if (i == 0) IndexedValue(i, "不提醒") else IndexedValue(i, "${i}天"))
        }
    }

    fun setState(state: Int) {
        config.get()?.also {
            it.state = state
            saveConfig(it)
        }
    }

    fun saveRemindItems() {
        config.get()?.also {
            // The list shared with the adapter is attached to the config, so day edits made in the
            // rows are carried in the save.
            it.list = remindItems
            saveConfig(it)
        }
    }


    fun loadConfig() {
        TaskApi.getRemindConfig().onStart {
            showLoadingLayout()
        }.onSuccess {
            // The activity observes navigate() and postResult() to show the content or an error.
            navigate()
            config.set(it)
            remindItems.clear()
            remindItems.addAll(it.list)
        }.onFailed { code, message ->
            postResult(code, message)
        }.execute()?.also {
            addDisposable(it)
        }
    }

    fun saveConfig(config: TaskRemindConfig) {
        TaskApi.saveRemindConfig(config).onStart {
            showLoading()
        }.onFinish {
            dismissLoading()
        }.onSuccess {
            // The parameter named config shadows the property, so the qualifier is needed to
            // notify the field and refresh views after an in-place edit.
            this@TaskRemindSettingViewModel.config.notifyChange()
        }.onFailed { code, message ->
            showMessage(message)
        }.execute()?.also {
            addDisposable(it)
        }
    }
}
