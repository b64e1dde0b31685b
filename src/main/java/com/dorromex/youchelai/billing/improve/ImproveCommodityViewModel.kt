/*
 * Holds the state for adding goods to a service: the launch param, vehicle info, the afterOrdered
 * flag and the manual name, price and quantity fields. There are two entry points.
 * submitSelectedService takes a picker result, and confirmImprove takes the manual fields. Each
 * builds a ChooseCommodityEntity request plus a BillingServiceEntity result and passes both to
 * requestImprove. That method either posts the service to resultSubject at once or, for an
 * existing order, sends the request to BillingRepository first and posts only on success. The
 * param and afterOrdered values must be set before either entry point runs.
 */
package com.dorromex.youchelai.billing.improve

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.entity.ChooseCommodityEntity
import com.dorromex.youchelai.billing.entity.ConfirmCommodityEntity
import com.dorromex.youchelai.billing.entity.ImproveCommodityParam
import com.dorromex.youchelai.billing.entity.TireInfoEntity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.extension.toIntOrZero
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.event.LiveEvent
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.billing.repository.BillingRepository
import com.dorromex.youchelai.billing.entity.containsGoods

class ImproveCommodityViewModel : BaseViewModel() {
    val vehicleInfo = ObservableField(TopVehicleInfoEntity())

    var afterOrdered = false

    var param = ObservableField<ImproveCommodityParam>()

    /**
     * The field is built with param as its dependency, so bound views refresh whenever param
     * changes. The cost is re-read on every get and falls back to 0 when there is no param.
     */
    val manHourCostText = object : ObservableField<String>(param) {
        override fun get(): String? {
            return PriceFormatter.format(param.get()?.manHourTotalCost ?: 0)
        }
    }

    val name = ObservableField("")

    val price = ObservableField("")

    /**
     * This field depends on price and converts the current text on each get, so it never holds a
     * stale value.
     */
    val priceValue = object : ObservableInt(price) {
        override fun get(): Int {
            return price.get().toIntOrZero()
        }
    }

    val num = ObservableField("1")

    /**
     * Seeds the picker with the service's own fields taken from param. Each field falls back to
     * zero, an empty string or an empty tire entity when param is unset.
     */
    fun buildServiceEntity(): BillingServiceEntity {
        return BillingServiceEntity().apply {
            this.c3Id = param.get()?.c3Id ?: 0
            this.c3Name = param.get()?.serviceName ?: ""
            this.manHourCost = param.get()?.manHourTotalCost ?: 0
            this.containsGoods = param.get()?.isContainsGoods ?: 0
            this.share = param.get()?.share ?: 0
            this.selectedTire = param.get()?.selectedTire ?: TireInfoEntity()
        }
    }

    /**
     * The selected products are copied into the request one by one, using the retail price as the
     * request price. The picker's entity itself is passed on as the result.
     */
    fun submitSelectedService(entity: BillingServiceEntity) {
        val data = ChooseCommodityEntity().apply {
            this.orderId = param.get()?.orderId ?: ""
            this.serviceId = param.get()?.serviceId ?: 0
            this.manHourTotalCost = entity.manHourCost
        }
        for (item in entity.selectedList) {
            data.commodity.add(ConfirmCommodityEntity().apply {
                id = item.id
                name = item.name
                price = item.retailPrice
                num = item.num
            })
        }
        data.selectedTire = entity.selectedTire
        requestImprove(data, entity)
    }

    /**
     * Lowers the quantity by one but never below 1, so a value of "1" stays unchanged.
     */
    fun decreaseNum() {
        num.get()?.let {
            if (it.toInt() != 1) {
                num.set((it.toInt() - 1).toString())
            }
        }
    }

    /**
     * The quantity stops at 99. From 99 on, a message is shown and the value stays as it is.
     */
    fun increaseNum() {
        num.get()?.let {
            if (it.toInt() >= 99) {
                showMessage("数量超出最大限制")
            } else {
                num.set((it.toInt() + 1).toString())
            }
        }
    }

    /**
     * Before ordering, nothing is sent to the server and the service is posted immediately, even
     * if it holds no goods.
     */
    fun requestImprove(data: ChooseCommodityEntity, service: BillingServiceEntity) {
        if (!afterOrdered) {
            resultSubject.post(service)
            return
        }
        // For an existing order with no goods, the method returns without posting, so the dialog
        // stays open and no message appears.
        if (data.commodity.isEmpty()) {
            return
        }
        // The subscription is registered with the view model for cleanup, and failures only
        // surface the server's message.
        BillingRepository.improve(data)
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                resultSubject.post(service)
            }
            .onFailed { code, message ->
                showMessage(message)
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    val resultSubject: LiveEvent<BillingServiceEntity> = EventChannelFactory.create()

    /**
     * Name and price are checked in that order, and only the first missing one is reported.
     * Quantity falls back to 1 when it is null.
     */
    fun confirmImprove() {
        if (name.get().isNullOrEmpty()) {
            showToast(R.string.billing_improve_name)
            return
        }
        if (price.get().isNullOrEmpty()) {
            showToast(R.string.billing_improve_price)
            return
        }

        val data = ChooseCommodityEntity().apply {
            this.orderId = param.get()?.orderId ?: ""
            this.serviceId = param.get()?.serviceId ?: 0
            this.manHourTotalCost = param.get()?.manHourTotalCost ?: 0
            this.commodity.add(ConfirmCommodityEntity().apply {
                name = this@ImproveCommodityViewModel.name.get() ?: ""
                price = priceValue.get()
                num = (this@ImproveCommodityViewModel.num.get() ?: "1").toInt()
            })

            this.selectedTire = param.get()?.selectedTire ?: TireInfoEntity()
        }
        // The result carries only the man-hour cost, the goods flag and the single entered
        // product. Unlike buildServiceEntity, it does not copy the service id, name, share or
        // tire.
        val service = BillingServiceEntity().apply {
            this.manHourCost = param.get()?.manHourTotalCost ?: 0
            this.containsGoods = param.get()?.isContainsGoods ?: 0
            this.selectedList.add(BillingItemProductEntity().apply {
                this.name = this@ImproveCommodityViewModel.name.get() ?: ""
                this.retailPrice = priceValue.get()
                this.num = (this@ImproveCommodityViewModel.num.get() ?: "1").toInt()
            })
        }
        requestImprove(data, service)
    }
}
