/*
 * Fetches the result text for one task through TaskApi and exposes it as the content LiveData.
 * firstLoad decides how loading is shown. The activity must set taskId and taskType before the
 * first fetchResult, or the defaults 0 and CLUE are sent.
 */
package com.dorromex.youchelai.task.ai

import com.dorromex.lib.net.onComplete
import com.dorromex.lib.net.onError
import com.dorromex.lib.net.subscribe
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.dorromex.lib.lifecycle.LiveDataUtils.setValue
import com.dorromex.youchelai.task.api.TaskApi

class TaskAIViewModel : BaseViewModel() {
    var taskId: Int = 0

    var taskType: TaskTypeEnum = TaskTypeEnum.CLUE

    val content = MutableLiveData("")

    private var firstLoad = true

    fun fetchResult() {
        TaskApi.request(taskId, taskType)
            .onStart {
                // Example: the first call shows the full loading layout. After a success, a
                // refresh only calls showLoading. After an error, firstLoad resets, so the next
                // retry shows the full layout again.
                if (firstLoad) {
                    showLoadingLayout()
                } else {
                    showLoading()
                }
            }
            .onComplete {
                dismissLoading()
            }
            .onSuccess {
                firstLoad = false
                showContent()
                setValue(content, it)
            }
            .onError { code, message ->
                firstLoad = true
                postResult(code, message)
            }
            .subscribe()
            ?.run {
                // Registers the subscription with addDisposable; the ?.run skips this when
                // subscribe returns null.
                addDisposable(this)
            }
    }
}
