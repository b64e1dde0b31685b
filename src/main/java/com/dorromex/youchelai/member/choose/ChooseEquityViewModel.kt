/*
 * Holds the state for choosing a member package's equity services, with equityEntity as the single
 * source that the other fields read from. memberTitle and exclusiveSelectedNumber compute their
 * values from equityEntity on each get. refreshSelection marks which exclusive and free services
 * are selected, fills in their quantities, posts both lists and updates the count text. Set
 * equityEntity before calling it, because it reads everything from that field.
 */
package com.dorromex.youchelai.member.choose

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.member.R
import com.dorromex.youchelai.member.entity.SelectEquityServiceEntity

import com.dorromex.lib.lifecycle.post
class ChooseEquityViewModel : BaseViewModel() {

    val equityEntity = ObservableField<SelectEquityServiceEntity>(SelectEquityServiceEntity())

    /**
     * Built with equityEntity as a dependency, so it notifies observers whenever equityEntity
     * changes; get() formats the member name and exclusive select number afresh each time instead
     * of storing a value.
     */
    val memberTitle = object : ObservableField<String>(equityEntity) {
        override fun get(): String {
            return R.string.member_exclusive_package_benefits_num.getString(
                equityEntity.get()?.queryParam?.memberName, equityEntity.get()?.exclusive?.selectNumber
            )
        }
    }

    val exclusiveServices = MutableLiveData<ArrayList<SelectEquityServiceEntity.SelectItemServiceEntity.EquityServiceEntity>>()

    /**
     * Uses the same dependency pattern and falls back to 0 when the entity or its exclusive part
     * is null.
     */
    val exclusiveSelectedNumber = object : ObservableInt(equityEntity) {
        override fun get(): Int {
            return equityEntity.get()?.exclusive?.selectNumber ?: 0
        }
    }

    val freeServices = MutableLiveData<ArrayList<SelectEquityServiceEntity.SelectItemServiceEntity.EquityServiceEntity>>()

    val selectedCountText = ObservableField("")

    /**
     * Formats the sum of both counts, e.g. 2 exclusive and 1 free give the string formatted with
     * 3.
     */
    fun updateSelectedCount(selectedExclusive: Int, selectedFree: Int) {
        selectedCountText.set(R.string.member_selected_count.getString(selectedExclusive + selectedFree))
    }

    fun refreshSelection() {
        val exclusiveServiceList = equityEntity.get()?.exclusive?.service ?: arrayListOf()
        val freeServiceList = equityEntity.get()?.free?.service ?: arrayListOf()
        // Every flag is cleared first, so the selection below starts from nothing and repeated
        // calls don't accumulate selections.
        exclusiveServiceList.forEach { it.isSelected = false }
        freeServiceList.forEach { it.isSelected = false }
        if (equityEntity.get()?.queryParam?.currentSelectedEquity == null) {
            //没有已保存的选择时, 选中标记为已选的专属权益, 没有则选中第一个
            val selectedService = exclusiveServiceList.find {
                it.selected == 1
            }
            if (selectedService != null) {
                selectedService.isSelected = true
            } else {
                exclusiveServiceList.firstOrNull()?.isSelected = true
            }
        } else {
            //之前保存已经选过的权益需要选中
            val originExclusiveIds =
                equityEntity.get()?.queryParam?.currentSelectedEquity?.exclusive?.service ?: arrayListOf()
            val originFreeIds = equityEntity.get()?.queryParam?.currentSelectedEquity?.free?.service ?: arrayListOf()
            // Matches services by c3Id against the saved choice; any service absent from that
            // choice stays unselected.
            exclusiveServiceList.forEach { exclusiveService ->
                if (originExclusiveIds.any { it.c3Id == exclusiveService.c3Id }) {
                    exclusiveService.isSelected = true
                }
            }
            freeServiceList.forEach { freeService ->
                if (originFreeIds.any { it.c3Id == freeService.c3Id }) {
                    freeService.isSelected = true
                }
            }
        }
        //赋值数量
        equityEntity.get()?.queryParam?.service?.forEach { item ->
            exclusiveServiceList.find { it.c3Id == item.c3Id }?.apply {
                // Quantity is capped at the remaining amount: a requested 5 with surplusNumber 3
                // gives 3, while a surplusNumber of -1 skips the cap and keeps the requested
                // number.
                if (item.num > surplusNumber && surplusNumber != -1) {
                    num = surplusNumber
                } else {
                    num = item.num
                }
            }
            // This runs inside the outer loop, once per queryParam service entry, so free
            // quantities are set only when that list is non-empty.
            freeServiceList.forEach {
                //共享权益数量取剩余数量
                it.num = it.surplusNumber
            }
        }
        // The posted lists are the entity's own lists, changed in place above, or new empty lists
        // when the entity has none.
        exclusiveServices.post(exclusiveServiceList)
        freeServices.post(freeServiceList)
        updateSelectedCount(exclusiveServiceList.count { it.isSelected }, freeServiceList.count { it.isSelected })
    }

}
