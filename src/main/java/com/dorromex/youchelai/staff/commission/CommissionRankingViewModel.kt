/*
 * Loads commission rankings for each plan from StaffRepository and exposes them to the screen as
 * LiveData. The first load builds one tab entry per plan type the server returns and puts the
 * fetched ranking into entry 0. Later loads replace only the entry of the matching plan. Each
 * fetched ranking gets 1-based rank numbers and is marked requested, so selectItem reuses it
 * instead of fetching again. After every load or reuse, the current user's row and the whole
 * ranking are posted to selectedStaff and selectedRanking.
 */
package com.dorromex.youchelai.staff.commission

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.extension.getString
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.constant.CommissionPlanEnum
import com.dorromex.youchelai.staff.entity.CommissionRankingEntity
import com.dorromex.youchelai.staff.entity.StaffInfoEntity
import com.dorromex.lib.lifecycle.post
import org.joda.time.DateTime
import com.dorromex.youchelai.staff.repository.StaffRepository
import com.dorromex.youchelai.common.tool.UserManager

class CommissionRankingViewModel : BaseViewModel() {
    // 日期
    val dateText = ObservableField(
        getString(
            R.string.staff_data_to,
            DateFormatter.format(DateFormatter.fromMillis(DateTime.now().millis), "MM月dd日"),
        )
    )

    /**
     * Holds null until a ranking loads, and stays null when the current user's uid is not in that
     * ranking's list.
     */
    val selectedStaff = MutableLiveData<StaffInfoEntity?>(null)

    val selectedRanking = MutableLiveData(CommissionRankingEntity())

    // 排行榜项
    val rankingItems =
        MutableLiveData(ArrayList<Pair<CommissionPlanEnum, CommissionRankingEntity>>())

    // 加载排行榜数据
    fun loadCommissionRanking(enum: CommissionPlanEnum?, isFirstLoad: Boolean = false) {
        // A null plan requests type 0, and updateRankingItem then works out the plan from the
        // first type in the response.
        StaffRepository.getCommissionRanking(enum?.type ?: 0)
            .onStart {
                // On the first load, a full-page loading layout and full error state are used; tab
                // switches use a loading dialog and a plain message instead.
                if (isFirstLoad) {
                    showLoadingLayout()
                } else {
                    showLoading()
                }
            }.onFinish {
                dismissLoading()
            }.onSuccess { data ->
                data.list.forEachIndexed { index, staffInfoEntity ->
                    staffInfoEntity.rankingNum = index + 1
                }

                // isRequested lets selectItem skip fetching this plan again. isSelected survives
                // because updateRankingItem clears the flag on the old entries before inserting
                // this object.
                data.isRequested = true
                data.isSelected = true
                updateRankingItem(enum, data, isFirstLoad)
                // This runs even when updateRankingItem returned early because the first load had
                // no plan types.
                selectCurrentStaff(data)
                dismissLoading()
            }
            .onFailed { code, message ->
                if (isFirstLoad) {
                    showError(code, message)
                } else {
                    showMessage(message)
                }
            }
            .execute()?.let { addDisposable(it) }
    }

    /**
     * Maps server type codes to enum entries in server order, each paired with an empty,
     * unrequested ranking; codes with no enum are dropped, e.g. [2, 9, 1] with no type 9 gives two
     * entries.
     */
    private fun buildPlanItems(plans: ArrayList<Int>) {
        val result = ArrayList<Pair<CommissionPlanEnum, CommissionRankingEntity>>()
        plans.forEach { plan ->
            CommissionPlanEnum.values().run {
                for (commissionPlanEnum in this) {
                    if (commissionPlanEnum.type == plan) {
                        result.add(Pair(commissionPlanEnum, CommissionRankingEntity()))
                        break
                    }
                }
            }
        }
        rankingItems.post(result)
    }

    // 選擇項變化
    fun selectItem(item: Pair<CommissionPlanEnum, CommissionRankingEntity>) {
        // A plan already fetched is only re-selected; otherwise it is fetched, with isFirstLoad
        // false.
        if (item.second.isRequested) {
            selectCurrentStaff(item.second)
        } else {
            loadCommissionRanking(item.first)
        }
    }

    // 更新排行榜
    private fun updateRankingItem(
        plan: CommissionPlanEnum?,
        result: CommissionRankingEntity,
        isFirstLoad: Boolean
    ) {
        // 首次需要过滤一下排行榜
        if (isFirstLoad && result.type.isEmpty()) {
            // A first load with no plan types leaves the tab list untouched.
            return
        }
        if (isFirstLoad) {
            buildPlanItems(result.type)
        }

        var updatePlan = plan
        // Example: types [3, 1] resolve to the enum whose type is 3; an empty type list leaves the
        // plan null, so no entry matches below.
        if (updatePlan == null) {
            val type = result.type.firstOrNull()
            CommissionPlanEnum.values().run {
                for (commissionPlanEnum in this) {
                    if (type != null && commissionPlanEnum.type == type) {
                        updatePlan = commissionPlanEnum
                        break
                    }
                }
            }
        }

        rankingItems.value?.let {
            it.forEach {
                it.second.isSelected = false
            }
            // Pair is immutable, so a new Pair replaces the matched plan's entry; if the plan is
            // not in the list, nothing is replaced.
            if (!isFirstLoad) {
                val selectedIndex = it.indexOfFirst { it.first == updatePlan }
                if (selectedIndex != -1) {
                    it[selectedIndex] = Pair(updatePlan!!, result)
                }
            } else {
                if (it.isEmpty()) {
                    return
                }
                it[0] = Pair<CommissionPlanEnum, CommissionRankingEntity>(it[0].first, result)
            }
            // Posts the same list instance so observers redraw selection and data.
            rankingItems.post(it)
        }
    }

    // 选择当前用户数据
    private fun selectCurrentStaff(result: CommissionRankingEntity) {
        // Finds the signed-in user's row by comparing uid with UserManager.getCurrentUid().
        val selfStaff = result.list.firstOrNull {
            it.uid == UserManager.getCurrentUid()
        }
        selectedStaff.post(selfStaff)
        selectedRanking.post(result)
    }
}
