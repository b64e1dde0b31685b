/*
 * Holds the service groups being edited for a package card, and checks their discounts before they
 * are used. `addServiceGroup` merges newly picked services with those already grouped and adds a
 * group only when something new remains.
 */
package com.dorromex.youchelai.card.edit

import androidx.databinding.ObservableArrayList
import com.dorromex.youchelai.card.entity.CardEntity.ServiceGroupEntity
import com.dorromex.youchelai.card.entity.ServiceEntity
import com.dorromex.youchelai.common.entity.ServiceItemEntity
import com.dorromex.youchelai.common.extension.isZero
import com.dorromex.youchelai.common.extension.showInputToast

class EditPackageCardDiscountServiceViewModel : CardServiceConvertViewModel() {

    val serviceGroups = ObservableArrayList<ServiceGroupEntity>()


    /**
     * Fails if there are no groups or if any service has a zero uniform discount. On success it
     * removes zero special-time discounts, so calling it changes the data.
     */
    fun validateDiscounts(): Boolean {
        if (serviceGroups.isEmpty()) {
            showMessage("请添加服务")
            return false
        }
        if (serviceGroups.isNotEmpty()) {
            serviceGroups.forEach { serviceEntity ->
                val list = serviceEntity.list
                if (list.isEmpty()) {
                    return@forEach
                }
                list.forEach {
                    if (it.discount.isZero()) {
                        showInputToast("统一折扣")
                        return false
                    }
                }
            }
        }

        // Runs only after every check has passed, so a failed validation leaves unfilled
        // special-time rows in place.
        serviceGroups.forEach { serviceGroupEntity ->
            serviceGroupEntity.list.forEach { serviceEntity ->
                serviceEntity.discounts.removeIf {
                    it.discount.isZero()
                }
            }
        }

        return true
    }

    fun addServiceGroup(
        list: ArrayList<ServiceItemEntity>
    ) {
        val localServices = arrayListOf<ServiceEntity>()
        serviceGroups.forEach {
            localServices.addAll(it.list)
        }

        // Services already in any group are passed in so that `mergeServices` can leave them out.
        val newServices = mergeServices(localServices, list)

        if (newServices.isEmpty()) {
            return
        }


        serviceGroups.add(
            ServiceGroupEntity(
                list = ArrayList(newServices).apply {
                    forEach {
                        // The argument is built before `add` runs, so the size is the new group's
                        // index. With 2 existing groups, its services get "2".
                        it.groupName = serviceGroups.size.toString()
                    }
                }
            )
        )
    }



}
