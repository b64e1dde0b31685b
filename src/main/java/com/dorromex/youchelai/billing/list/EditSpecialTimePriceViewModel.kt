/*
 * Backs a form that edits one special-time price rule. Each observable field here overrides set so
 * that it also writes into the SpecialTimePriceEntity held by specialTimePrice, so two-way
 * bindings change that entity directly. The four time choices (weekend, holiday, customerTime,
 * customerDate) exclude each other: setting one clears the other three on the entity and calls
 * notifyChange. bindEntity must run only after specialTimePrice holds the loaded entity, because
 * it pushes that entity's values back through these setters. loadServices and buildServiceItems
 * convert between the entity's service list and ServiceItemEntity trees, and save checks the
 * entity and then submits it through BillingApi.
 */
package com.dorromex.youchelai.billing.list

import androidx.databinding.ObservableBoolean
import com.dorromex.lib.lifecycle.post
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.dorromex.youchelai.billing.entity.SpecialTimePriceEntity
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.entity.ServiceItemEntity
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.extension.isZero
import com.dorromex.youchelai.common.extension.showSelectToast
import com.dorromex.youchelai.common.extension.showInputToast
import com.dorromex.youchelai.common.view.BaseViewModel

import com.dorromex.youchelai.billing.api.BillingApi
import com.dorromex.youchelai.common.extension.showToast

import com.dorromex.youchelai.billing.event.BillingEvent

class EditSpecialTimePriceViewModel : BaseViewModel() {
    // 这里只使用这个，其他的只是为了db更改让它变化
    val specialTimePrice = ObservableField<SpecialTimePriceEntity>(SpecialTimePriceEntity())

    /**
     * Stores the boolean on the entity as an Int using toInt. If specialTimePrice holds null, only
     * the observable itself changes.
     */
    val status = object : ObservableBoolean() {
        override fun set(value: Boolean) {
            super.set(value)
            specialTimePrice.get()?.status = value.toInt()
        }
    }

    /**
     * Choosing weekend sets holiday to 0 and replaces both custom ranges with new empty
     * TimeRangeEntity objects, so the entity keeps only one kind of time.
     */
    val weekend = object : ObservableInt() {
        override fun set(value: Int) {
            super.set(value)
            specialTimePrice.get()?.timeType?.weekend = value
            specialTimePrice.get()?.timeType?.holiday = 0
            specialTimePrice.get()?.timeType?.customerTime =
                SpecialTimePriceEntity.TimeTypeEntity.TimeRangeEntity()
            specialTimePrice.get()?.timeType?.customerDate =
                SpecialTimePriceEntity.TimeTypeEntity.TimeRangeEntity()
            // The entity is changed in place and the field keeps the same reference, so this call
            // is what makes views bound to specialTimePrice refresh.
            specialTimePrice.notifyChange()
        }
    }

    /**
     * Mirrors weekend: it sets weekend to 0 and empties both custom ranges before storing holiday.
     */
    val holiday = object : ObservableInt() {
        override fun set(value: Int) {
            super.set(value)
            specialTimePrice.get()?.timeType?.weekend = 0
            specialTimePrice.get()?.timeType?.holiday = value
            specialTimePrice.get()?.timeType?.customerTime =
                SpecialTimePriceEntity.TimeTypeEntity.TimeRangeEntity()
            specialTimePrice.get()?.timeType?.customerDate =
                SpecialTimePriceEntity.TimeTypeEntity.TimeRangeEntity()
            specialTimePrice.notifyChange()
        }
    }

    /**
     * Has no initial value, so get returns null until a range is chosen. Choosing a custom time
     * sets weekend and holiday to 0 and empties the custom date.
     */
    val customerTime = object : ObservableField<SpecialTimePriceEntity.TimeTypeEntity.TimeRangeEntity>() {
        override fun set(value: SpecialTimePriceEntity.TimeTypeEntity.TimeRangeEntity) {
            super.set(value)
            specialTimePrice.get()?.timeType?.weekend = 0
            specialTimePrice.get()?.timeType?.holiday = 0
            specialTimePrice.get()?.timeType?.customerTime = value
            specialTimePrice.get()?.timeType?.customerDate =
                SpecialTimePriceEntity.TimeTypeEntity.TimeRangeEntity()
            specialTimePrice.notifyChange()
        }
    }

    /**
     * Choosing a custom date sets weekend and holiday to 0 and empties the custom time.
     */
    val customerDate = object : ObservableField<SpecialTimePriceEntity.TimeTypeEntity.TimeRangeEntity>() {
        override fun set(value: SpecialTimePriceEntity.TimeTypeEntity.TimeRangeEntity) {
            super.set(value)
            specialTimePrice.get()?.timeType?.weekend = 0
            specialTimePrice.get()?.timeType?.holiday = 0
            specialTimePrice.get()?.timeType?.customerTime =
                SpecialTimePriceEntity.TimeTypeEntity.TimeRangeEntity()
            specialTimePrice.get()?.timeType?.customerDate = value
            specialTimePrice.notifyChange()
        }
    }

    val floatType = object : ObservableInt() {
        override fun set(value: Int) {
            super.set(value)
            specialTimePrice.get()?.floatType = value
        }
    }

    val floatValue = object : ObservableField<String>() {
        override fun set(value: String) {
            super.set(value)
            // Empty input is stored as 0. Clearing the box therefore leaves floatValue at 0, which
            // save rejects as missing.
            specialTimePrice.get()?.floatValue = value.ifEmpty { "0" }.toInt()
        }
    }

    /**
     * Hands the same ArrayList object to the entity, so any later change to that list also shows
     * on the entity.
     */
    val services = object : ObservableField<ArrayList<SpecialTimePriceEntity.ServiceEntity>>(ArrayList()) {
        override fun set(value: ArrayList<SpecialTimePriceEntity.ServiceEntity>) {
            super.set(value)
            specialTimePrice.get()?.services = value
        }
    }

    /**
     * Built with services as a dependency, so it notifies whenever services changes, and get
     * rebuilds the text on each call. For example, "A" with items x and y gives "A[x][y]". "B"
     * with no items but commodity and manHour set gives "B[商品][工时费]". Entries are joined with "、",
     * and the result is null when services holds null.
     */
    val serviceNames = object : ObservableField<String>(services) {
        override fun get(): String? {
            return services.get()?.joinToString("、") {
                StringBuilder().let { builder ->
                    builder.append(it.c3Name)
                    builder.append(it.items.joinToString("") { item ->
                        "[" + item.itemName + "]"
                    })
                    if (it.commodity.isTrue()) {
                        builder.append("[商品]")
                    }
                    if (it.manHour.isTrue()) {
                        builder.append("[工时费]")
                    }
                    builder.toString()
                }
            }
        }
    }

    /**
     * Services priced at or above PURE_HOUR keep no item list. They only get manHour or commodity
     * set to 1 when any child is a man-hour or unlimited-commodity item. Other services copy each
     * child's id and name into an ItemEntity. With a null child list, both flags stay 0 and the
     * item list stays empty.
     */
    fun loadServices(list: ArrayList<ServiceItemEntity>) {
        services.set(arrayListOf<SpecialTimePriceEntity.ServiceEntity>().apply {
            addAll(list.map {
                val serviceEntity = SpecialTimePriceEntity.ServiceEntity()
                serviceEntity.c3Id = it.id
                serviceEntity.c3Name = it.name
                if (it.pricing >= PricingEnum.PURE_HOUR.pricing) {
                    if (it.child?.any { item -> item.isManHour() } == true) {
                        serviceEntity.manHour = 1
                    }
                    if (it.child?.any { item -> item.isUnlimitedCommodity() } == true) {
                        serviceEntity.commodity = 1
                    }
                } else {
                    val items = arrayListOf<SpecialTimePriceEntity.ServiceEntity.ItemEntity>()
                    it.child?.let { child ->
                        items.addAll(child.map { c3 ->
                            SpecialTimePriceEntity.ServiceEntity.ItemEntity(
                                c3.id,
                                c3.name
                            )
                        })
                    }
                    serviceEntity.items = items
                }
                serviceEntity
            })
        })
    }

    /**
     * Reverses loadServices. A service with items becomes a node with one child per item. A
     * service without items gets only placeholder children from its flags, with the commodity
     * child first. The result is empty when services holds null.
     */
    fun buildServiceItems(): ArrayList<ServiceItemEntity> {
        return arrayListOf<ServiceItemEntity>().apply {
            services.get()?.map { c3 ->
                ServiceItemEntity().apply {
                    id = c3.c3Id
                    name = c3.c3Name
                    child = if (c3.items.isNotEmpty()) {
                        ArrayList(c3.items.map { item ->
                            ServiceItemEntity(
                                item.itemId,
                                item.itemName
                            )
                        })
                    } else {
                        // -1 and -2 are placeholder ids for the commodity and man-hour children
                        arrayListOf<ServiceItemEntity>().apply {
                            if (c3.commodity == 1) {
                                add(ServiceItemEntity(-1))
                            }
                            if (c3.manHour == 1) {
                                add(ServiceItemEntity(-2))
                            }
                        }
                    }
                }
            }?.let { addAll(it) }
        }
    }

    /**
     * Each time setter clears the other kinds on this same entity before the next check reads it,
     * so only the first kind set, in the order weekend, holiday, customerTime, customerDate,
     * survives. For example, weekend=1 and holiday=1 ends with weekend only.
     */
    fun bindEntity() {
        specialTimePrice.get()?.also {
            status.set(it.status.isTrue())

            if (it.timeType.weekend.isTrue()) {
                weekend.set(1)
            }

            if (it.timeType.holiday.isTrue()) {
                holiday.set(1)
            }

            if (it.timeType.customerTime.isNotEmpty()) {
                customerTime.set(it.timeType.customerTime)
            }

            if (it.timeType.customerDate.isNotEmpty()) {
                customerDate.set(it.timeType.customerDate)
            }

            // A zero value shows as an empty box rather than "0". Setting "" writes 0 back, so the
            // entity is unchanged.
            floatValue.set(if (it.floatValue.isZero()) "" else it.floatValue.toString())

            services.set(it.services)
            // Runs after floatValue is filled in, so the check inside it sees the value just
            // loaded.
            applyFloatType(it.floatType)
        }
    }

    /**
     * Requires specialTimePrice to hold an entity. For example, with a stored value of 150,
     * choosing type 1 empties the box, which stores 0, so save will then ask for the ratio.
     */
    fun applyFloatType(value: Int) {
        floatType.set(value)
        if (value == 1 && specialTimePrice.get()!!.floatValue > 100) {
            floatValue.set("")
        }
    }

    /**
     * Checks time, then float ratio, then services. It shows one prompt at the first failure and
     * returns, and it calls the API only when all three pass. It does nothing if specialTimePrice
     * is null.
     */
    fun save() {
        specialTimePrice.get()?.also {
            if (it.getSpecialTime().isEmpty()) {
                showSelectToast("时间")
                return
            }
            if (it.floatValue.isZero()) {
                showInputToast("浮动比例")
                return
            }
            if (it.services.isEmpty()) {
                showSelectToast("适用服务")
                return
            }
            BillingApi.saveSpecialTimePrice(it)
                .onStart {
                    showLoading()
                }
                .onFinish {
                    dismissLoading()
                }
                .onSuccess { value ->
                    showToast(R.string.common_save_success)
                    // After a successful save, posts the change event so listeners can reload,
                    // then leaves the screen with back.
                    BillingEvent.specialTimePriceChangedEvent.post(Unit)
                    back()
                }
                .onFailed { _, message ->
                    showToast(message)
                }
                .execute().let { disposable -> addDisposable(disposable) }
        }
    }

}
