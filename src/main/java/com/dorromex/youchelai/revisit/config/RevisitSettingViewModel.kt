/*
 * Loads and saves two configurations, the revisit config from RevisitApi and the REVISIT task
 * config from TaskService, and publishes each through LiveData. Every successful save reloads its
 * config, so observers get the server's copy. The needRefresh flag, shared by both loads, decides
 * whether a load shows the full loading layout. Saves show a loading dialog instead.
 */
package com.dorromex.youchelai.revisit.config

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.revisit.entity.RevisitConfigEntity
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.dorromex.youchelai.task.entity.TaskConfigEntity
import com.dorromex.youchelai.task.entity.TaskRuleEntity
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.youchelai.revisit.api.RevisitApi
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.provider.TaskService

class RevisitSettingViewModel : BaseViewModel() {
    val taskConfig: MutableLiveData<TaskConfigEntity> = MutableLiveData()
    val revisitConfig: MutableLiveData<RevisitConfigEntity> = MutableLiveData()

    /**
     * True until a load succeeds and again after a load fails, so only the first load or a retry
     * after an error shows the loading layout.
     */
    private var needRefresh = true

    fun loadRevisitConfig() {
        RevisitApi.fetchConfig()
            .onStart {
                if (needRefresh) {
                    showLoadingLayout()
                }
            }
            .onSuccess {
                needRefresh = false
                LiveDataUtils.setValue(revisitConfig, it)
                navigate()
            }
            .onError { code: Int, message: String ->
                needRefresh = true
                postResult(code, message)
            }
            .subscribe()
            ?.apply { addDisposable(this) }
    }

    fun loadTaskConfig() {
        // If no TaskService is registered, the whole chain is skipped and nothing is loaded.
        ServiceLocator.getService(TaskService::class.java)?.getTaskConfig(TaskTypeEnum.REVISIT)
            ?.onStart {
                if (needRefresh) {
                    showLoadingLayout()
                }
            }
            ?.onSuccess {
                // Only the first task config of the returned list is published, and an empty list
                // calls refresh() instead.
                if (it.isEmpty()) {
                    refresh()
                } else {
                    needRefresh = false
                    LiveDataUtils.setValue(taskConfig, it.first())
                    navigate()
                }
            }
            ?.onFailed { code: Int, message: String ->
                needRefresh = true
                postResult(code, message)
            }
            ?.execute()
            ?.apply { addDisposable(this) }
    }

    fun saveRevisitConfig() {
        // Requires a loaded revisit config, because the !! throws when revisitConfig has no value.
        RevisitApi.saveConfig(config = revisitConfig.value!!)
            .onStart { showLoading() }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                loadRevisitConfig()
            }
            .onError { code: Int, message: String ->
                postResult(code, message)
            }
            .subscribe()
            ?.apply { addDisposable(this) }
    }

    fun saveTaskConfig() {
        ServiceLocator.getService(TaskService::class.java)?.saveTaskConfig(taskConfig.value!!)
            ?.onStart { showLoading() }
            ?.onFinish {
                dismissLoading()
            }
            ?.onSuccess {
                // Clearing the flag keeps the reload after a save from showing the loading layout.
                needRefresh = false
                loadTaskConfig()
            }
            ?.onFailed { code: Int, message: String ->
                postResult(code, message)
            }
            ?.execute()
            ?.apply { addDisposable(this) }
    }

    /**
     * Tab 0 keeps one rule, TaskRuleEntity(1, 0), and any other tab keeps two, (1, 0) and (2, 0).
     * The list is rebuilt in place and then saved, and the save also reloads the task config.
     */
    fun setRevisitRules(tabIndex: Int) {
        if (tabIndex == 0) {
            taskConfig.value?.rules?.clear()
            taskConfig.value?.rules?.add(TaskRuleEntity(1, 0))
        } else {
            taskConfig.value?.rules?.clear()
            taskConfig.value?.rules?.add(TaskRuleEntity(1, 0))
            taskConfig.value?.rules?.add(TaskRuleEntity(2, 0))
        }
        saveTaskConfig()
    }
}
