/*
 * Loads and caches commission rankings per plan for the ranking list screen. fetchRanking calls
 * the API, and on success onRankingLoaded numbers the entries, marks the result requested and
 * selected, writes it into rankingItems, then posts the current user's entry and the whole
 * ranking. A load with isPlanChanged rebuilds rankingItems from the plan types the response
 * carries; other loads only replace the slot of their own plan. onRankingItemClick reuses a plan's
 * entity once its isRequested flag is set, and otherwise fetches it.
 */
package com.dorromex.youchelai.staff.commission

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.lifecycle.post
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.constant.CommissionPlanEnum
import com.dorromex.youchelai.staff.entity.CommissionRankingEntity
import com.dorromex.youchelai.staff.entity.StaffInfoEntity
import org.joda.time.DateTime
import com.dorromex.youchelai.staff.api.CommissionApi
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.common.tool.UserManager

class CommissionListViewModel : BaseViewModel() {
    /**
     * The title is fixed to the month and day at the time the view model is created.
     */
    val title = ObservableField<String>(
        getString(
            R.string.staff_data_to, DateFormatter.format(
                DateFormatter.fromMillis(DateTime.now().millis),
                "MM\u6708dd\u65E5"
            )
        )
    )

    val selectedStaff = MutableLiveData<StaffInfoEntity?>(null)
    val ranking = MutableLiveData(CommissionRankingEntity())

    val rankingItems = MutableLiveData(arrayListOf<Pair<CommissionPlanEnum, CommissionRankingEntity>>())

    private fun buildRankingItems(list: ArrayList<Int>) {
        val newList = arrayListOf<Pair<CommissionPlanEnum, CommissionRankingEntity>>()
        list.forEach { item ->
            CommissionPlanEnum.values().find { it.type == item }?.let {
                newList.add(it to CommissionRankingEntity())
            }
        }
        rankingItems.post(newList)
    }

    fun onRankingLoading(isPlanChanged: Boolean) {
        if (isPlanChanged) showLoadingLayout() else showLoading()
    }

    fun onRankingComplete() {
        dismissLoading()
    }

    private fun onRankingLoaded(type: CommissionPlanEnum?, isPlanChanged: Boolean, data: CommissionRankingEntity) {
        // Ranks follow the order of the returned list, starting at 1, so the third entry gets
        // rankingNum 3.
        data.list.forEachIndexed { index, item ->
            item.rankingNum = index + 1
        }
        data.isRequested = true
        data.isSelected = true
        updateRankingData(type, data, isPlanChanged)
        selectMineStaff(data)
        showContent()
    }

    fun onRankingFailed(isPlanChanged: Boolean, code: Int, msg: String) {
        if (isPlanChanged) {
            showError(code, msg)
        } else {
            showMessage(msg)
        }
    }

    fun updateRankingData(
        type: CommissionPlanEnum?,
        entity: CommissionRankingEntity,
        isPlanChanged: Boolean
    ) {
        // A plan-change response with no plan types leaves the items untouched.
        if (isPlanChanged && entity.type.isEmpty()) return
        if (isPlanChanged) {
            buildRankingItems(entity.type)
        }

        // Without a plan, the first type in the response picks the target; for example, types [2,
        // 5] select the plan whose type is 2.
        val targetType = type ?: CommissionPlanEnum.values().find { it.type == entity.type.firstOrNull() }
        val list = rankingItems.value ?: return
        list.forEach {
            it.second.isSelected = false
        }
        if (isPlanChanged) {
            if (list.isEmpty()) return
            // On a plan change the loaded entity goes into the first slot; otherwise it replaces
            // its plan's slot, and a plan not in the list is not added.
            list[0] = list[0].first to entity
        } else {
            val index = list.indexOfFirst { it.first == targetType }
            if (index != -1) {
                list[index] = targetType!! to entity
            }
        }
        rankingItems.post(list)
    }

    fun fetchRanking(type: CommissionPlanEnum?, isPlanChanged: Boolean = false) {
        // A null plan is sent as type 0.
        CommissionApi.getCommissionRanking(type?.type ?: 0)
            .onStart { onRankingLoading(isPlanChanged) }
            .onFinish { onRankingComplete() }
            .onSuccess { onRankingLoaded(type, isPlanChanged, it) }
            .onFailed { code, msg -> onRankingFailed(isPlanChanged, code, msg) }
            .execute()
            ?.let { addRequest(it) }
    }

    fun selectMineStaff(entity: CommissionRankingEntity) {
        // Matches entries by the logged-in user's uid and posts null when no entry matches.
        val staff = entity.list.firstOrNull {
            UserManager.getUser()?.uid == it.uid
        }
        selectedStaff.post(staff)
        ranking.post(entity)
    }

    fun onRankingItemClick(item: Pair<CommissionPlanEnum, CommissionRankingEntity>) {
        // A clicked plan that is not yet loaded is fetched with isPlanChanged false, so it shows
        // the small loading indicator and reports a failure as a message.
        if (item.second.isRequested) {
            selectMineStaff(item.second)
        } else {
            fetchRanking(item.first)
        }
    }
}
