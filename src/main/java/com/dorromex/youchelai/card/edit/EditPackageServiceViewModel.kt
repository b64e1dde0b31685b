/*
 * Holds the editing state for one package service group and checks it before handing it back.
 * Setting selectedGroup copies that group's name and services into groupName and services, which
 * the screen then edits. buildServices turns picked service items into ServiceEntity objects with
 * default configs, and mergeServices appends only what is not already chosen in serviceGroups or
 * services. submit runs its checks in a fixed order, stamps the group name onto every service and
 * passes a new group to the callback. serviceGroups should be filled before mergeServices or
 * submit runs, because both compare against it.
 */
package com.dorromex.youchelai.card.edit

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.card.entity.ServiceConfigEntity
import com.dorromex.youchelai.card.entity.ServiceEntity
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.entity.ServiceItemEntity
import com.dorromex.youchelai.common.extension.showToast
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.view.BaseViewModel

open class EditPackageServiceViewModel : BaseViewModel() {
    val serviceGroups = ObservableArrayList<CardEntity.ServiceGroupEntity>()

    /**
     * Overriding set keeps the derived fields in sync with every assignment, including the initial
     * empty group passed to the constructor.
     */
    val selectedGroup = object : ObservableField<CardEntity.ServiceGroupEntity>(CardEntity.ServiceGroupEntity()) {
        override fun set(value: CardEntity.ServiceGroupEntity) {
            super.set(value)
            groupName.set(value.groupName)
            // Clearing first stops the services of a previously selected group from staying in the
            // list.
            services.clear()
            services.addAll(value.list)
        }
    }

    val groupName = ObservableField("")

    val services = ObservableArrayList<ServiceEntity>()

    /**
     * Checks run in order and the first failure shows a message and returns without calling
     * result. The order is: empty name, a name equal to any name in serviceGroups, no services,
     * then per-service prices and totals. For example, a service below PURE_HOUR with num 1 and
     * price 0 is rejected before its aggregate is checked.
     */
    fun submit(result: (CardEntity.ServiceGroupEntity) -> Unit) {
        if (groupName.get().isNullOrEmpty()) {
            showToast(R.string.card_package_group_name)
            return
        }

        val groupNames = serviceGroups.map { it.groupName }
        groupNames.forEach {
            if (it == groupName.get()) {
                showMessage("套餐组名称已存在")
                return
            }
        }

        if (services.isEmpty()) {
            showMessage("请添加服务")
            return
        }

        services.forEach {
            if (it.pricing >= PricingEnum.PURE_HOUR.pricing) {
                // A goods price is only required when some brand is configured (all brands or a
                // non-empty brand list) and a quantity is set.
                if ((it.config.allBrand == 1 || it.config.brand.isNotEmpty()) && it.config.num != 0) {
                    if (it.config.price == 0) {
                        showMessage("商品套餐单价必须大于0")
                        return
                    }
                }

                // The man-hour price is checked separately from the goods price, so a service can
                // fail on either one.
                if (it.config.manHour.price == 0 && it.config.manHour.num != 0) {
                    showMessage("工时费套餐单价必须大于0")
                    return
                }
            } else {
                if (it.config.num != 0 && it.config.price == 0) {
                    showMessage("商品套餐单价必须大于0")
                    return
                }
            }

            // This applies to every service, whatever its pricing.
            if (it.config.aggregate == 0) {
                showMessage("总价合计必须大于0")
                return
            }
        }

        val groupName = groupName.get().toString()
        // Each service gets the current group name before the group is built, so the services and
        // the group agree on the name.
        services.forEach {
            it.groupName = this.groupName.get().toString()
        }

        result(CardEntity.ServiceGroupEntity(groupName, services))
    }

    /**
     * Every built service starts with num 1. At or above PURE_HOUR, an unlimited-brand child sets
     * allBrand and no brands are listed. Otherwise each non-man-hour child becomes a brand. A
     * brand's series list is filled only when none of its series is unlimited; for example, series
     * [A, unlimited] gives flag 1 and an empty list. Below PURE_HOUR, each child becomes an item.
     */
    fun buildServices(list: ArrayList<ServiceItemEntity>): ArrayList<ServiceEntity> {
        return ArrayList<ServiceEntity>().apply {
            addAll(list.map {
                ServiceEntity().apply {
                    serviceId = it.id
                    serviceName = it.name
                    serviceIcon = it.icon
                    pricing = it.pricing
                    config.num = 1
                    if (it.pricing >= PricingEnum.PURE_HOUR.pricing) {
                        // An unlimited brand covers all brands; otherwise the brands are listed one by one
                        if (it.child?.any { service -> service.isUnlimitedBrand() } == true) {
                            config.allBrand = 1
                        } else {
                            it.child?.filter { child -> !child.isManHour() }?.forEach { child ->
                                config.brand.add(
                                    ServiceConfigEntity.BrandEntity(
                                        child.id,
                                        child.name,
                                        (child.child?.any { series -> series.isUnlimitedSeries() } == true).toInt(),
                                        arrayListOf<ServiceConfigEntity.BrandEntity.SeriesEntity>().apply {
                                            if (child.child?.any { series -> series.isUnlimitedSeries() } != true) {
                                                addAll(child.child?.map { series ->
                                                    ServiceConfigEntity.BrandEntity.SeriesEntity(
                                                        series.id,
                                                        series.name
                                                    )
                                                } ?: arrayListOf())
                                            }
                                        }
                                    )
                                )
                            }
                        }

                        // This is 1 when any child is a man-hour entry and 0 otherwise. The brand
                        // loop above skips those children.
                        config.manHour.num = (it.child?.any { child -> child.isManHour() } == true).toInt()
                    } else {
                        config.item = arrayListOf<ServiceConfigEntity.ItemEntity>().apply {
                            addAll(it.child?.map { child ->
                                ServiceConfigEntity.ItemEntity(
                                    child.id,
                                    child.name
                                )
                            } ?: arrayListOf())
                        }
                        // allPackage equals the number of items, e.g. 3 children give 3, and a
                        // null child list gives 0.
                        packageEntity.fixedPackage = 1
                        packageEntity.allPackage = config.item.size
                    }
                }
            })
        }
    }

    /**
     * A service whose serviceId is not yet chosen is appended whole. An already-chosen service at
     * or above PURE_HOUR is dropped. An item-based one keeps only item ids not chosen under that
     * serviceId: chosen items 1 and 2 plus picked items 2 and 3 append the service with item 3
     * only. The chosen snapshot is taken once, before the loop.
     */
    fun mergeServices(entities: ArrayList<ServiceItemEntity>) {
        val selectedServices = ArrayList<ServiceEntity>()
        serviceGroups.forEach {
            selectedServices.addAll(it.list)
        }
        selectedServices.addAll(this.services)
        buildServices(entities).forEach {
            if (selectedServices.find { selected -> selected.serviceId == it.serviceId } == null) {
                this.services.add(it)
            } else if (it.pricing < PricingEnum.PURE_HOUR.pricing) {
                if (it.config.item.isEmpty() && selectedServices.find { selected -> selected.serviceId == it.serviceId } == null) {
                    this.services.add(it)
                    return@forEach
                }
                // Keep only the items that are not selected yet for this service
                val selectedItems = ArrayList<ServiceConfigEntity.ItemEntity>()
                selectedServices.filter { selected -> selected.serviceId == it.serviceId }.forEach { serviceItem ->
                    selectedItems.addAll(serviceItem.config.item)
                }
                val items = it.config.item.filter { item ->
                    selectedItems.find { selected -> selected.itemId == item.itemId } == null
                }
                // If every picked item is already chosen, the service is not added at all.
                if (items.isNotEmpty()) {
                    it.config.item.clear()
                    it.config.item.addAll(items)
                    this.services.add(it)
                }
            }
        }
    }
}
