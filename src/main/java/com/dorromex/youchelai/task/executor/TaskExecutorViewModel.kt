/*
 * Holds the executor picker's state: the current selection info, plus LiveData lists of
 * recommended executors, plain executors and shop groups. requestExecutors sends the selection
 * info to TaskApi.getExecutorList. On success it marks returned entries already chosen by id, then
 * posts the lists the view observes. A type 2 result fills executorList and a type 1 result fills
 * shopList, while recommendList is posted for any non-empty result.
 */
package com.dorromex.youchelai.task.executor

import com.dorromex.lib.net.onError
import com.dorromex.lib.net.subscribe
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.task.api.TaskApi
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.task.entity.SelectExecutorEntity
import com.dorromex.youchelai.task.entity.TaskExecutorEntity

import com.dorromex.youchelai.task.entity.ExecutorListResult
import com.dorromex.lib.lifecycle.post
class TaskExecutorViewModel : BaseViewModel() {
    /**
     * requestExecutors reads this with !!, so it must hold a value before a request.
     */
    val selectedExecutorInfo = ObservableField(SelectExecutorEntity())
    val recommendList = MutableLiveData<ArrayList<TaskExecutorEntity>>(arrayListOf())
    val executorList = MutableLiveData<ArrayList<TaskExecutorEntity>>(arrayListOf())

    val shopList = MutableLiveData<ArrayList<ExecutorListResult.ShopGroup>>(arrayListOf())

    /**
     * 标记已经选择的
     */
    private fun markSelected(result: ExecutorListResult) {
        // An entry is selected when any id in selectedExecutors matches its id, and false when
        // there is no info or no list; with selected ids {3, 7}, entry 7 becomes true and entry 5
        // false.
        result.recommend.forEach {
            it.isSelected =
                selectedExecutorInfo.get()?.selectedExecutors?.any { selected -> selected.id == it.id } ?: false
        }

        result.list.forEach {
            it.isSelected =
                selectedExecutorInfo.get()?.selectedExecutors?.any { selected -> selected.id == it.id } ?: false
        }

        // Shop results are nested, so every entry inside each group's list is compared the same
        // way.
        result.shop.forEach {
            it.list.forEach { group ->
                group.isSelected =
                    selectedExecutorInfo.get()?.selectedExecutors?.any { selected -> selected.id == group.id } ?: false
            }
        }
    }

    fun requestExecutors() {
        val info = selectedExecutorInfo.get()!!
        TaskApi.getExecutorList(info)
            .onFinish { dismissLoading() }
            .onSuccess {
                // && binds tighter than ||, so this reads (type 2 with an empty list) or (type 1
                // with no shops); then refresh() runs and nothing is marked or posted.
                if (it.list.isEmpty() && it.type == 2 ||
                    it.shop.isEmpty() && it.type == 1
                ) {
                    refresh()
                    return@onSuccess
                }
                navigate()
                // Marking happens before posting, so observers get entries whose isSelected
                // already matches the selection.
                markSelected(it)
                recommendList.post(it.recommend)
                // A type other than 1 or 2 posts only recommendList.
                when (it.type) {
                    2 -> executorList.post(it.list)
                    1 -> {
                        shopList.post(it.shop)
                    }
                }
            }
            .onError { code, message ->
                postResult(code, message)
            }
            .subscribe()
            ?.let { addDisposable(it) }
    }
}
