/*
 * Holds the details screen's state and loads commission details plan by plan. Assigning
 * selectedPlanTypes rebuilds planList with an empty entity per known plan type. requestDetails
 * fetches for one plan, stores the result in that plan's slot and publishes it as detailsData.
 * requestPlanDetails reuses a stored result flagged isRequested instead of fetching again.
 * staffInfo and orderSn must be set before any request.
 */
package com.dorromex.youchelai.staff.commission

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.staff.api.CommissionApi
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.constant.CommissionPlanEnum
import com.dorromex.youchelai.staff.entity.CommissionDetailsEntity
import com.dorromex.youchelai.staff.entity.StaffInfoEntity
import com.dorromex.lib.lifecycle.LiveDataUtils

class CommissionDetailsViewModel : BaseViewModel() {
    var planType: CommissionPlanEnum? = null
    var orderSn: Int = 0
    var staffInfo = StaffInfoEntity()

    /**
     * Overriding set makes each assignment rebuild planList; the empty initial value goes to the
     * constructor rather than through set, so it builds nothing.
     */
    val selectedPlanTypes = object : ObservableField<ArrayList<Int>>(arrayListOf()) {
        override fun set(value: ArrayList<Int>) {
            super.set(value)
            buildPlanList(value)
        }
    }

    val planList = MutableLiveData<ArrayList<Pair<CommissionPlanEnum, CommissionDetailsEntity>>>(
        arrayListOf()
    )

    val detailsData = MutableLiveData<CommissionDetailsEntity>(CommissionDetailsEntity())

    /**
     * Type codes with no matching CommissionPlanEnum are skipped, so the list can be shorter than
     * types, and a repeated code gives a repeated pair.
     */
    private fun buildPlanList(types: ArrayList<Int>) {
        LiveDataUtils.setValue(planList, arrayListOf<Pair<CommissionPlanEnum, CommissionDetailsEntity>>().apply {
            types.forEach { type ->
                CommissionPlanEnum.values().firstOrNull {
                    it.type == type
                }?.let {
                    add(Pair(it, CommissionDetailsEntity()))
                }
            }
        })
    }

    private fun updatePlanDetails(
        type: CommissionPlanEnum?,
        detailsEntity: CommissionDetailsEntity
    ) {
        // Nothing is stored when there are no plan types, or when the request had no plan and was
        // sent as type 0.
        if (selectedPlanTypes.get().isNullOrEmpty() || null == type) {
            return
        }
        planList.value?.let { list ->
            list.forEach {
                it.second.isSelected = false
            }

            list.find {
                it.first == type
            }?.let { pair ->
                list.indexOfFirst {
                    it == pair
                }.let {
                    if (it != -1) {
                        list[it] = Pair(type, detailsEntity)
                    }
                }
            }
            // The same list instance is set again so that observers are notified of the in-place
            // change.
            LiveDataUtils.setValue(planList, list)
        }
    }

    fun requestDetails(type: CommissionPlanEnum?, isShowLoading: Boolean = false) {
        CommissionApi.getCommissionDetails(
            staffInfo.uid,
            orderSn,
            type?.type ?: 0
        )
            .onStart {
                if (isShowLoading) {
                    showLoading()
                } else {
                    showLoading()
                }
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                // These flags tie the result to its plan and mark it as fetched, so a later tap on
                // that chip reuses it through requestPlanDetails.
                it.currentType = type
                it.isSelected = true
                it.isRequested = true
                updatePlanDetails(type, it)
                LiveDataUtils.setValue(detailsData, it)
                showContent()
            }.onFailed { code, message ->
                if (isShowLoading) {
                    showError(code, message)
                } else {
                    showMessage(message)
                }
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    fun requestPlanDetails(pair: Pair<CommissionPlanEnum, CommissionDetailsEntity>) {
        // A fetched entity is shown again without a network call.
        if (pair.second.isRequested) {
            LiveDataUtils.setValue(detailsData, pair.second)
        } else {
            requestDetails(pair.first)
        }
    }
}
