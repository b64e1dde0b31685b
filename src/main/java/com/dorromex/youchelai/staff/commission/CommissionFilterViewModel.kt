/*
 * Holds the filter state of a staff member's monthly commission screen: a chosen month, a set of
 * plan types and the entity loaded for the selected plan. Setting selectedTypes rebuilds planItems
 * with empty entities. Each requestCommission result is stamped with its plan and month, written
 * into its planItems slot and posted as selectedEntity. onDateChanged and onPlanItemChanged
 * compare the stamped currentDate with the current date's millis to decide between reusing a
 * loaded entity and calling the API again. The uid of staff is sent with every request, so staff
 * needs to be set before the first one.
 */
package com.dorromex.youchelai.staff.commission

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.constant.CommissionPlanEnum
import com.dorromex.youchelai.staff.entity.CommissionListEntity
import com.dorromex.youchelai.staff.entity.StaffInfoEntity
import org.joda.time.DateTime
import com.dorromex.youchelai.staff.api.CommissionApi

class CommissionFilterViewModel : BaseViewModel() {
    var selectedPlan: CommissionPlanEnum? = null

    var staff = StaffInfoEntity()

    val planItems = MutableLiveData<ArrayList<Pair<CommissionPlanEnum, CommissionListEntity>>>(arrayListOf())

    /**
     * Overriding set means every assignment of a new list rebuilds planItems; changing the held
     * list in place does not.
     */
    val selectedTypes = object : ObservableField<ArrayList<Int>>(arrayListOf()) {
        override fun set(value: ArrayList<Int>) {
            super.set(value)
            buildPlanItems(value)
        }
    }

    val selectedEntity = MutableLiveData(CommissionListEntity())
    val date = ObservableField(DateTime.now())

    /**
     * Passing date as a dependency makes bindings to year, month and dayCount refresh whenever
     * date changes; get() always reads the live date and falls back to 0 when it is null.
     */
    val year = object : ObservableInt(date) {
        override fun get() = date.get()?.year ?: 0
    }
    val month = object : ObservableInt(date) {
        override fun get() = date.get()?.monthOfYear ?: 0
    }

    // Days passed so far in the current month, otherwise the length of the selected month
    val dayCount = object : ObservableInt(date) {
        override fun get(): Int {
            if (date.get() == null) {
                return 1
            }

            return if (date.get()!!.year == DateTime.now().year && date.get()!!.monthOfYear == DateTime.now().monthOfYear) {
                DateTime.now().dayOfMonth
            } else {
                // For March 15 in a non-leap year, April 15 is day 105 and March 15 is day 74,
                // giving 31; in December the next month falls in the next year, so the difference
                // is not positive and 31 is used.
                val diff = date.get()!!.plusMonths(1).dayOfYear - date.get()!!.dayOfYear
                if (diff <= 0) 31 else diff
            }
        }
    }

    val title = MutableLiveData("")

    init {
        updateTitle()
    }

    private fun buildPlanItems(list: ArrayList<Int>) {
        val newList = arrayListOf<Pair<CommissionPlanEnum, CommissionListEntity>>()
        list.forEach {
            // Type codes with no matching enum value are dropped, so planItems can be shorter than
            // the list; each kept plan starts with an empty entity until it is loaded.
            CommissionPlanEnum.values().find { item -> item.type == it }?.let { type ->
                newList.add(type to CommissionListEntity())
            }
        }
        planItems.post(newList)
    }

    fun requestCommission(type: CommissionPlanEnum?, isPlanChange: Boolean = false) {
        // A null plan is sent as type 0; isPlanChange picks the full loading layout and error page
        // instead of the small loading indicator and a message.
        CommissionApi.getStaffCommission(staff.uid, type?.type ?: 0, year.get(), month.get())
            .onStart { onLoadingChanged(isPlanChange) }
            .onFinish { onRequestFinished() }
            .onSuccess { onPlanDataLoaded(type, it) }
            .onFailed { code, msg -> onRequestFailed(isPlanChange, code, msg) }
            .execute()
            ?.let { addDisposable(it) }
    }

    private fun onLoadingChanged(isPlanChange: Boolean) {
        if (isPlanChange) showLoadingLayout() else showLoading()
    }

    private fun onRequestFinished() {
        dismissLoading()
    }

    private fun onPlanDataLoaded(type: CommissionPlanEnum?, data: CommissionListEntity) {
        data.apply {
            this.currentType = type
            this.isSelected = true
            // Stamping the date's millis lets onDateChanged and onPlanItemChanged tell whether
            // this entity was already loaded for the current date.
            this.currentDate = date.get()!!.millis
        }
        updateSelectedItem(type, data)
        selectedEntity.post(data)
        showContent()
    }

    private fun onRequestFailed(isPlanChange: Boolean, code: Int, msg: String) {
        if (isPlanChange) {
            showError(code, msg)
        } else {
            showMessage(msg)
        }
    }

    fun onDateChanged(newDate: DateTime) {
        date.set(newDate)
        updateTitle()

        // Reloads only when the shown entity was loaded for another date, keeping the same plan.
        if (selectedEntity.value == null || selectedEntity.value!!.currentDate != newDate.millis) {
            requestCommission(selectedEntity.value?.currentType)
        }
    }

    fun updateSelectedItem(type: CommissionPlanEnum?, entity: CommissionListEntity) {
        // With no plan types or no plan, planItems is left unchanged.
        if (selectedTypes.get().isNullOrEmpty() || type == null) return

        val list = planItems.value ?: return
        // The list is edited in place and the same instance is posted again, so only the replaced
        // plan stays selected.
        list.forEach {
            it.second.isSelected = false
        }
        val index = list.indexOfFirst { it.first == type }
        if (index != -1) {
            list[index] = type to entity
        }
        planItems.post(list)
    }

    fun onPlanItemChanged(item: Pair<CommissionPlanEnum, CommissionListEntity>) {
        // An item whose entity carries the current date's millis is shown directly; any other item
        // is fetched for its plan.
        if (date.get() != null && item.second.currentDate == date.get()!!.millis) {
            selectedEntity.post(item.second)
        } else {
            requestCommission(item.first)
        }
    }

    fun updateTitle() {
        // Built from year and month, so it must be called again after date changes, as
        // onDateChanged does.
        title.post("${year.get()}\u5E74${month.get()}\u6708\u63D0\u6210")
    }
}
