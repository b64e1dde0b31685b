package com.dorromex.youchelai.clue.config

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.dorromex.youchelai.task.entity.TaskConfigEntity
import com.dorromex.lib.lifecycle.post
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.provider.TaskService

class ClueSettingViewModel : BaseViewModel() {

    val taskConfig = MutableLiveData<TaskConfigEntity>()
    /**
     * This is true until a non-empty config arrives and set back to true after any load or save
     * error. The loading layout in onStart shows only while it is true.
     */
    private var needsReload = true

    fun loadTaskConfig() {
        ServiceLocator.getService(TaskService::class.java)
            ?.getTaskConfig(TaskTypeEnum.CLUE)
            ?.onStart {
                if (needsReload) {
                    showLoadingLayout()
                }
            }
            ?.onSuccess {
                // An empty response calls refresh() and leaves taskConfig and needsReload
                // unchanged.
                if (it.isEmpty()) {
                    showEmpty()
                    return@onSuccess
                }
                needsReload = false
                showContent()
                taskConfig.post(it.first())
            }
            ?.onFailed { code: Int, message: String ->
                needsReload = true
                postResult(code, message)
            }
            ?.execute()
            ?.run { addDisposable(this) }
    }

    fun saveTaskConfig() {
        ServiceLocator.getService(TaskService::class.java)
            ?.saveTaskConfig(taskConfig.value!!)
            ?.onStart {
                showLoading()
            }
            ?.onFinish {
                dismissLoading()
            }
            ?.onSuccess {
                // After a prior success needsReload is false, so this reload skips the loading layout.
                loadTaskConfig()
            }
            ?.onFailed { code: Int, message: String ->
                needsReload = true
                postResult(code, message)
            }
            ?.execute()
            ?.run { addDisposable(this) }
    }
}
