/*
 * Backs a quick service-package editor: a keyword search fills serviceListLive, picked services go
 * into serviceList, and a card price typed into priceInput is split across them. Adding services
 * or editing the price runs recalculatePrices. That method writes unit prices into each entry's
 * config in place and then fires refreshEvent3. amount is re-read from priceInput each time it is
 * asked for. collectServiceGroup validates the list and hands it to a callback.
 */
package com.dorromex.youchelai.card.edit

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.card.entity.ServiceConfigEntity
import com.dorromex.youchelai.card.entity.ServiceEntity
import com.dorromex.youchelai.common.entity.ServiceItemEntity
import com.dorromex.youchelai.common.extension.isInvalid
import com.dorromex.youchelai.common.extension.showInputToast
import com.dorromex.youchelai.common.extension.toPriceInt
import com.dorromex.youchelai.common.view.BaseViewModel

import com.dorromex.lib.lifecycle.LiveDataUtils

import com.dorromex.youchelai.common.tool.HttpRequestManager

class QuicklyPackServiceViewModel : BaseViewModel() {

    val serviceList = ObservableArrayList<ServiceEntity>()
    /**
     * Assigning a keyword starts a search as a side effect. Clearing it empties the results at
     * once, with no request.
     */
    val keyword = object : ObservableField<String>("") {
        override fun set(value: String) {
            super.set(value)
            if (value.isEmpty()) {
                LiveDataUtils.setValue(serviceListLive, arrayListOf())
            } else {
                searchServices(value)
            }
        }
    }
    val serviceListLive = MutableLiveData<ArrayList<ServiceEntity>>()

    fun addServices(list: List<ServiceEntity>) {
        // Only entries whose serviceId is already in serviceList are dropped. Duplicates inside
        // the incoming list are all kept. Prices are redistributed only when something was added.
        val newList = list.filter { new -> serviceList.none { it.serviceId == new.serviceId } }
        if (newList.isNotEmpty()) {
            serviceList.addAll(newList)
            recalculatePrices()
        }
    }

    // 将服务项目展平为 ServiceEntity 列表，有子项时按子项逐个生成
    private fun buildServiceEntities(list: ArrayList<ServiceItemEntity>): ArrayList<ServiceEntity> {
        // A leaf item gives one entry with its own price range. An item with children gives one
        // entry per child; each keeps the parent's id, name, icon and pricing but takes the
        // child's price range and records the child as its only config item. So three children
        // yield three entries that share one serviceId, each with num 1.
        val result = arrayListOf<ServiceEntity>()
        list.forEach {
            if (it.child.isNullOrEmpty()) {
                result.add(ServiceEntity().apply {
                    serviceId = it.id
                    serviceName = it.name
                    serviceIcon = it.icon
                    pricing = it.pricing
                    config.num = 1
                    config.priceRange.min = it.priceRange.min
                    config.priceRange.max = it.priceRange.max
                })
            } else {
                it.child?.forEach { third ->
                    result.add(ServiceEntity().apply {
                        serviceId = it.id
                        serviceName = it.name
                        serviceIcon = it.icon
                        pricing = it.pricing
                        config.num = 1
                        config.priceRange.min = third.priceRange.min
                        config.priceRange.max = third.priceRange.max
                        config.item = arrayListOf(
                            ServiceConfigEntity.ItemEntity(third.id, third.name)
                        )
                    })
                }
            }
        }
        return result
    }

    // 将服务项目转换后加入列表（按 serviceId 去重）
    fun addServiceItems(entities: ArrayList<ServiceItemEntity>) {
        // Children of one parent share a serviceId, so they are added together when that id is
        // new, and none of them are added on a later call.
        val newList = buildServiceEntities(entities).filter {
            new -> serviceList.none { it.serviceId == new.serviceId }
        }
        if (newList.isNotEmpty()) {
            serviceList.addAll(newList)
            recalculatePrices()
        }
    }

    private fun searchServices(keyword: String) {
        HttpRequestManager.queryServices(5, keyword = keyword)
            .onSuccess {
                // Drops the reply if the keyword has changed since this request was sent, so a
                // slow older reply cannot overwrite newer results.
                if (keyword != this@QuicklyPackServiceViewModel.keyword.get()) return@onSuccess
                // Takes the items two levels below each category (category, then service, then its
                // children).
                val items = mutableListOf<ServiceItemEntity>()
                it.forEach { category ->
                    category.child?.forEach { service ->
                        service.child?.let { child -> items.addAll(child) }
                    }
                }
                LiveDataUtils.setValue(serviceListLive, buildServiceEntities(ArrayList(items)))
            }
            .onFailed { _, _ ->
                if (keyword == this@QuicklyPackServiceViewModel.keyword.get())
                    LiveDataUtils.setValue(serviceListLive, arrayListOf())
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    val priceInput = object : ObservableField<String>("") {
        override fun set(value: String) {
            super.set(value)
            LiveDataUtils.setValue(clearEnabled, value.isNotEmpty())
            // With nothing to split, the recalculation and its refresh event are skipped, but
            // clearEnabled still follows the text.
            if (serviceList.isEmpty()) return
            recalculatePrices()
        }
    }

    fun collectServiceGroup(result: (CardEntity.ServiceGroupEntity) -> Unit) {
        // Checks run in order and stop at the first failure: zero price, then an empty list, then
        // any invalid unit price.
        if (amount.get() == 0) {
            showInputToast("开卡价格")
            return
        }
        if (serviceList.isEmpty()) {
            showMessage("请添加服务")
            return
        }
        serviceList.forEach {
            if (it.config.price.isInvalid()) {
                showMessage("请输入服务套餐单价")
                // forEach is inline, so this return exits collectServiceGroup and the callback is
                // not called.
                return
            }
        }
        // Line totals are written only here. The callback receives the same serviceList instance,
        // not a copy.
        serviceList.forEach { it.config.aggregate = it.config.price * it.config.num }
        result.invoke(CardEntity.ServiceGroupEntity("", serviceList))
    }

    /**
     * Passing priceInput as a dependency makes this field notify observers whenever priceInput
     * changes. Its value is never stored.
     */
    val amount = object : ObservableField<Int>(priceInput) {
        override fun get(): Int? {
            return priceInput.get().toPriceInt()
        }
    }

    /**
     * Prices change inside existing entries, which ObservableArrayList does not report, so this
     * event tells the UI to redraw.
     */
    val refreshEvent3 = MutableLiveData<Unit>()
    val clearEnabled = MutableLiveData<Boolean>()

    fun recalculatePrices() {
        // Unit price = min × amount ÷ Σ(min × num); num cancels out. Example: mins 100 (num 1) and
        // 300 (num 2) sum to 700. With amount 1400 the prices are 200 and 600, and 200×1 + 600×2 =
        // 1400. toInt truncates, so the total can come out slightly below amount.
        if (amount.get() != 0) {
            // 按各服务最低价占比分摊开卡价格
            var totalMinPrice = 0
            serviceList.forEach { totalMinPrice += it.config.num * it.config.priceRange.min }
            serviceList.forEach {
                it.config.price =
                    ((it.config.priceRange.min * it.config.num).toDouble() * amount.get()!!.toDouble() / (it.config.num * totalMinPrice)).toInt()
            }
        } else {
            serviceList.forEach { it.config.price = 0; it.config.aggregate = 0 }
        }
        LiveDataUtils.setValue(refreshEvent3, Unit)
    }
}
