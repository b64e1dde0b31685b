/*
 * Loads the source list through RequestHelper.getSource, flags the entry whose id equals fromId as
 * selected, and posts the list to fromList. It drives the loading, empty, content and error states
 * through BaseViewModel, and registers the request with addDisposable.
 */
package com.dorromex.youchelai.clue.choose

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.clue.api.RequestHelper
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.clue.entity.FromEntity

class ChooseFromViewModel : BaseViewModel() {
    private var fromId = 0
    val fromList = MutableLiveData<ArrayList<FromEntity>>()
    /**
     * The full loading layout shows only until a non-empty load succeeds. An empty result leaves
     * this true, and a failure sets it back to true, so the next attempt shows the loading layout
     * again.
     */
    private var isFirstLoad = true

    fun setFromId(id: Int) {
        fromId = id
    }

    fun requestData() {
        RequestHelper.getSource()
            .onStart {
                if (isFirstLoad) {
                    showLoadingLayout()
                }
            }
            .onSuccess {
                if (it.isEmpty()) {
                    showEmpty()
                } else {
                    it.forEach { from ->
                        if (from.id == fromId) {
                            from.isSelected = true
                        }
                    }
                    isFirstLoad = false
                    fromList.post(it)
                    showContent()
                }
            }
            .onFailed { code, message ->
                isFirstLoad = true
                postResult(code, message)
            }
            .execute()
            ?.apply {
                // execute may return null; only a non-null result is registered.
                addDisposable(this)
            }
    }
}
