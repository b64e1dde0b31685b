/*
 * Loads the services of the selected category and turns the response into rows for the services
 * list, plus a group index for the group column when the category is grouped. Category style 0
 * yields one flat list; any other style, or a null category, yields a header row per group
 * followed by its services, with each group recording where its header sits so both lists stay in
 * step. An empty response sets emptyState, and a failure switches the page to its error state.
 */
package com.dorromex.youchelai.billing.service

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.billing.api.BillingApi
import com.dorromex.youchelai.billing.constant.ProductStatusEnum
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.entity.BillingServiceGroupEntity
import com.dorromex.youchelai.billing.entity.BillingShopServiceEntity
import com.dorromex.youchelai.common.view.BaseViewModel

import com.dorromex.youchelai.billing.entity.ServiceGroup as ServiceGroupItem
import com.dorromex.youchelai.billing.entity.isPureHour
import com.dorromex.lib.lifecycle.post
class ItemsViewModel : BaseViewModel() {
    val selectedCategory = MutableLiveData(BillingServiceCategoryEntity())
    var selectedPosition: Int = 0

    /* 服务分组数据 */
    val groups = MutableLiveData(ArrayList<BillingServiceGroupEntity>())

    val services = MutableLiveData<ArrayList<BillingServiceEntity>>()

    val emptyState = MutableLiveData(false)

    fun loadServices() {
        // With no selected category the request uses id 0.
        BillingApi.getShopServices(selectedCategory.value?.id ?: 0).onFinish {
            onRequestFinished()
        }.onSuccess {
            onRequestSuccess(it)
        }.onFailed { code, message ->
            onRequestError(code, message)
        }.execute()?.let {
            addDisposable(it)
        }
    }

    private fun onRequestFinished() {
        dismissLoading()
    }

    private fun onRequestSuccess(result: BillingShopServiceEntity) {
        showContent()

        emptyState.post(result.list.isEmpty())

        buildItems(result.list)
    }

    private fun onRequestError(code: Int, message: String) {
        showError(code, message)
    }

    private fun buildItems(items: ArrayList<ServiceGroupItem>) {
        // Only style 0 takes the flat path; a null selectedCategory compares unequal to 0 and
        // falls through to grouped building.
        if (selectedCategory.value?.style == 0) {
            val serviceList = ArrayList<BillingServiceEntity>()
            items.forEach { option ->
                option.list.forEach {
                    // Each product inherits the pricing of the service it belongs to, on both
                    // paths.
                    it.list?.forEach { item ->
                        item.pricing = it.pricing
                    }
                }
                serviceList.addAll(option.list)
            }
            services.post(serviceList)

            return
        }

        val groupList = ArrayList<BillingServiceGroupEntity>()
        val serviceList = ArrayList<BillingServiceEntity>()
        items.forEach { group ->
            groupList.add(
                BillingServiceGroupEntity().apply {
                    name = group.name
                    // firstItemPosition is the index the group's header row takes in serviceList.
                    // For group A with 2 services and B with 1, rows are header A (0), two
                    // services (1, 2), header B (3), so A gets 0 and B gets 3; pure-hour products
                    // go inside a service and add no rows.
                    firstItemPosition = serviceList.size
                }
            )
            // A BillingServiceEntity with only groupPosition and groupName set acts as the group's
            // header row.
            serviceList.add(
                BillingServiceEntity().apply {
                    groupPosition = groupList.lastIndex
                    groupName = group.name
                }
            )
            group.list.forEach {
                it.groupPosition = groupList.lastIndex
                it.list?.forEach { item ->
                    item.pricing = it.pricing
                }
                // 是工时项目，增加“包含商品”样式
                if (it.isPureHour) {
                    // Pure-hour services get an extra product flagged IS_CONTAINS_GOODS, built
                    // from the service's own name, icon and description; its price is specialPrice
                    // when hasSpecialManHourCost() is true, otherwise manHourCost. A service with
                    // a null product list gets no entry.
                    it.list?.add(
                        BillingItemProductEntity().apply {
                            name = it.c3Name
                            icon = it.icon
                            describe = it.desc
                            retailPrice = if (it.hasSpecialManHourCost()) it.specialPrice else it.manHourCost
                            status = ProductStatusEnum.IS_CONTAINS_GOODS
                        }
                    )
                }
                serviceList.add(it)
            }
        }

        // Both lists are fully built before either is posted, so the positions recorded in groups
        // match the posted services.
        groups.post(groupList)
        services.post(serviceList)
    }
}
