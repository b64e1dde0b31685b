/*
 * Loads the group list, flags every group whose id equals groupId as selected, and publishes the
 * list through groupList. Along the way it switches the status layout between loading, empty,
 * content and error.
 */
package com.dorromex.youchelai.staff.config

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.staff.api.CommissionApi
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.entity.GroupEntity

import com.dorromex.lib.lifecycle.post
class ChooseGroupViewModel : BaseViewModel() {

    private val groupListLiveData = MutableLiveData<ArrayList<GroupEntity>>()

    val groupList: MutableLiveData<ArrayList<GroupEntity>>
        get() = groupListLiveData

    var groupId: Int = 0

    /**
     * Becomes false only after a non-empty success and is reset to true on failure, so the loading
     * layout shows on the first attempt and on retries after an error.
     */
    private var firstLoad = true

    fun loadGroups() {
        CommissionApi.getGroupList()
            .onStart {
                if (firstLoad) {
                    showLoadingLayout()
                }
            }
            .onSuccess {
                // An empty result posts nothing, so the dialog's adapter keeps any list it already
                // had, and firstLoad stays as it was.
                if (it.isEmpty()) {
                    showEmpty()
                    return@onSuccess
                }

                it.forEach { group ->
                    if (group.id == groupId) {
                        group.isSelected = true
                    }
                }


                firstLoad = false
                showContent()
                groupListLiveData.post(it)
            }
            .onFailed { code, message ->
                firstLoad = true
                showError(code, message)
            }
            .execute()
            ?.run(::addDisposable)
    }
}
