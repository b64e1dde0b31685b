/*
 * Keeps the editable list of discount service groups for a card and sends the flattened services
 * to the server. addServices merges newly picked items with mergeServices, then either appends
 * them as a new group or replaces a group's services and gives them that group's existing
 * discount. submit flattens every group, checks each discount with CardStyleHelper, and sends the
 * list with the remark set through setRemark. On success it posts the refresh and discount-changed
 * events and goes back.
 */
package com.dorromex.youchelai.card.edit

import androidx.databinding.ObservableArrayList
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.card.repository.AdjustRepository
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.card.entity.ServiceEntity
import com.dorromex.youchelai.common.entity.ServiceItemEntity
import com.dorromex.youchelai.common.tool.CardStyleHelper
import com.dorromex.youchelai.common.extension.showToast
import com.dorromex.youchelai.common.extension.toIntOrZero
import com.dorromex.youchelai.card.event.CardEvent

class EditCardDiscountViewModel : CardServiceConvertViewModel() {
    /**
     * JvmName renames the generated Java getter so it does not clash with the explicit
     * getServiceGroups() below.
     */
    @get:JvmName("serviceGroupList") val serviceGroups = ObservableArrayList<CardEntity.ServiceGroupEntity>()
    private var remark = ""

    fun getServiceGroups(): ObservableArrayList<CardEntity.ServiceGroupEntity> {
        return serviceGroups
    }

    fun addServices(groupPosition: Int, newServices: ArrayList<ServiceItemEntity>) {
        val services = ArrayList<ServiceEntity>()
        // With -1 (a new group), the services already in every group go to mergeServices. For an
        // existing group the base list stays empty.
        if (groupPosition == -1) {
            serviceGroups.forEach { services.addAll(it.list) }
        }

        val list = mergeServices(services, newServices)
        if (list.isEmpty()) {
            return
        }
        if (groupPosition == -1) {
            // groupName is set from the size before the add, so it equals the new group's index:
            // with 2 groups, the new one is named "2".
            serviceGroups.add(CardEntity.ServiceGroupEntity(list = ArrayList(list).apply { forEach { it.groupName = serviceGroups.size.toString() } }))
        } else {
            // 沿用该分组原有的折扣
            val group = serviceGroups[groupPosition]
            // The first service's discount (zero by toIntOrZero when absent) is copied to every
            // replacement service.
            val discount = group.list.firstOrNull()?.discount.toIntOrZero()
            list.forEach {
                it.discount = discount
            }
            group.list.clear()
            group.list.addAll(list)
            // Assigning the same group back through set makes the ObservableArrayList report a
            // change, which editing the inner list in place does not.
            serviceGroups[groupPosition] = group
        }
    }

    fun submit() {
        val list = ArrayList<ServiceEntity>()
        serviceGroups.forEach {
            list.addAll(it.list)
        }
        // An empty list skips validation and is still submitted.
        if (list.isNotEmpty()) {
            var hasInvalid = false
            list.forEach {
                if (!CardStyleHelper.isValidDiscount(it.discount)) {
                    hasInvalid = true
                    return@forEach
                }
            }
            if (hasInvalid) {
                showMessage("折扣")
                return
            }
        }
        AdjustRepository.editCardDiscount(remark, list)
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                // The refresh event is posted first, then the remark goes out with
                // discountChangedEvent, then the screen closes.
                CardEvent.refreshCardEvent.post(Unit)
                CardEvent.discountChangedEvent.post(remark)
                back()
            }
            .execute()?.let { addDisposable(it) }
    }

    fun setRemark(remark: String) {
        this.remark = remark
    }
}
