/*
 * Loads one order by orderId and publishes it into LiveData, along with a title and display spec
 * lines derived from it. For orders with state 1 that are not deleted, it also loads the service
 * (C3) list and marks the service and SKU that match the order. The save methods change the held
 * orderDetail object in place, send the whole entity through OrderDetailRepository, and post
 * refreshOrderEvent on success. orderDetail is shared state: applyService, selectCurrentService
 * and both save methods read whatever it currently holds.
 */
package com.dorromex.youchelai.construction.detail

import com.dorromex.lib.net.doFinally
import com.dorromex.lib.net.doOnSubscribe
import com.dorromex.lib.net.doOnSuccess
import com.dorromex.lib.net.setErrorHandler
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.construction.event.ConstructionEvent
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.construction.R
import com.dorromex.youchelai.construction.entity.OrderDetailEntity
import com.dorromex.youchelai.construction.entity.ServiceEntity
import com.dorromex.youchelai.construction.entity.SkuEntity
import com.dorromex.youchelai.construction.entity.TechnicianEntity
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.construction.repository.OrderDetailRepository

class OrderDetailViewModel : BaseViewModel() {
    /**
     * Key for getOrderDetail, saveOrderInfo and updateOrderSku; it stays 0 until the caller
     * assigns it, so it must be set before loadOrderDetail or a save.
     */
    var orderId = 0

    /**
     * The last loaded entity; applyService and the save methods mutate this same object instead of
     * building a new one.
     */
    val orderDetail = MutableLiveData<OrderDetailEntity>()

    /**
     * The order's c3Name, plus " | splitName" only when splitType is 2 (see loadOrderDetail).
     */
    val title = MutableLiveData<String>("")

    val specList = MutableLiveData<ArrayList<String>>()

    val skuList = MutableLiveData<ArrayList<SkuEntity>>()

    /**
     * The full C3 list; selectCurrentService rewrites each entry's isSelected flag in place.
     */
    val serviceList = MutableLiveData<ArrayList<ServiceEntity>>()

    /**
     * An empty selection shows a message and sends no request. Otherwise the technicians replace
     * those on the held detail, the whole detail is saved, and success posts refreshOrderEvent so
     * listeners can reload.
     */
    fun saveTechnicians(technicians: ArrayList<TechnicianEntity>) {
        if (technicians.isEmpty()) {
            showMessage("请先选择技师或者技师组")
            return
        }
        orderDetail.value?.technician = technicians

        OrderDetailRepository.saveOrderInfo(orderId, orderDetail.value!!)
            .doOnSubscribe {
                showLoading()
            }
            .doFinally {
                dismissLoading()
            }
            .doOnSuccess {
                ConstructionEvent.refreshOrderEvent.post(Unit)
            }
            .setErrorHandler { _, message ->
                showMessage(message)
            }
            .autoDispose()
    }

    /**
     * A null sku shows a toast and returns; otherwise the SKU is written into the held detail and
     * sent with brandId.
     */
    fun saveSku(brandId: String, sku: SkuEntity?) {
        if (sku == null) {
            showToast(R.string.construction_select_vehicle_model)
            return
        }
        orderDetail.value?.skus = sku
        OrderDetailRepository.updateOrderSku(orderId, brandId, orderDetail.value!!)
            .doOnSubscribe {
                showLoading()
            }
            .doFinally {
                dismissLoading()
            }
            .doOnSuccess {
                ConstructionEvent.refreshOrderEvent.post(Unit)
            }
            .setErrorHandler { _, message ->
                showMessage(message)
            }
            .autoDispose()
    }

    /**
     * Local change only: copies the service's category ids, name and icon into the held detail,
     * republishes it and re-marks the selection. No repository call is made, and skus are left as
     * they were. Does nothing while no detail is loaded.
     */
    fun applyService(service: ServiceEntity) {
        orderDetail.value?.let { detail ->
            detail.c1Id = service.c1Id
            detail.c2Id = service.c2Id
            detail.c3Id = service.c3Id
            detail.c3Name = service.c3Name
            detail.c3Icon = service.c3Icon
            orderDetail.post(detail)
            selectCurrentService()
        }
    }

    /**
     * Picks the PricingEnum whose pricing equals the order's. Hour pricing gives one line per
     * commodity, e.g. name "Oil", num 2 gives "Oil x2". The other three kinds give one combined
     * line. Either kind gives "--" when there is nothing to show.
     */
    private fun updateSpecList(orderDetail: OrderDetailEntity) {
        val specList = arrayListOf<String>()
        when (PricingEnum.entries.find { it.pricing == orderDetail.pricing }) {
            PricingEnum.PRODUCT_HOUR, PricingEnum.PURE_HOUR -> {
                if (orderDetail.commodity.isEmpty()) {
                    specList.add("--")
                } else {
                    specList.addAll(
                        orderDetail.commodity.map {
                            "${it.name} x${it.num}"
                        }
                    )
                }
            }
            PricingEnum.VEHICLE_CLASSIFICATION, PricingEnum.PROJECT, PricingEnum.SERVICE -> {
                if (orderDetail.skus.name.isEmpty()) {
                    specList.add("--")
                } else {
                    // Example: name "A", specName "S", specNumber "1" gives "A[S 1]"; only
                    // specNumber "1" gives "A[1]"; both empty gives "A".
                    val prefix = orderDetail.skus.specName
                    val suffix = orderDetail.skus.specNumber
                    var newStr = ""
                    newStr = "${newStr}${orderDetail.skus.name}"
                    if (prefix.isNotEmpty() || suffix.isNotEmpty()) {
                        newStr = "$newStr["
                        if (prefix.isNotEmpty()) {
                            newStr = "$newStr${prefix}"
                        }
                        if (suffix.isNotEmpty()) {
                            if (prefix.isNotEmpty()) {
                                newStr = "$newStr ${suffix}"
                            } else {
                                newStr = "$newStr${suffix}"
                            }
                        }
                        newStr = "$newStr]"
                    }
                    // splitType 1 puts the split name here, while splitType 2 puts it in the title
                    // instead.
                    if (orderDetail.splitType == 1 && orderDetail.splitName.isNotEmpty()) {
                        newStr = "$newStr | ${orderDetail.splitName}"
                    }
                    // Shown if either part is non-empty, so an empty level still yields "[：T]" for
                    // technician "T".
                    if (orderDetail.level.isNotEmpty() || orderDetail.technicianName.isNotEmpty()) {
                        newStr =
                            "$newStr[${orderDetail.level}：${orderDetail.technicianName}]"
                    }

                    specList.add(newStr)
                }
            }
            // An unmatched pricing still posts an empty list, which clears the previous lines.
            null -> {}
        }

        // The this. qualifier is needed because the local specList shadows the LiveData property.
        this.specList.post(specList)
    }

    /**
     * Clears every service flag, then marks the service whose c3Id equals the order's. If none
     * matches, nothing is marked and skuList is left unchanged. For the match, it clears its SKU
     * flags, marks the first SKU whose name contains the vehicle modelName, and publishes those
     * SKUs.
     */
    fun selectCurrentService() {
        serviceList.value?.forEach {
            it.isSelected = false
        }

        val currentService =
            serviceList.value?.firstOrNull { orderDetail.value != null && it.c3Id == orderDetail.value?.c3Id }
        currentService?.let { service ->
            service.isSelected = true
            service.skus?.let {
                it.forEach {  sku ->
                    sku.isSelected = false
                }
                val currentSku = it.firstOrNull {
                    // toString() on a null modelName or vehicle yields the text "null", so then
                    // only a SKU name containing "null" matches.
                    it.name.contains(orderDetail.value?.vehicle?.modelName.toString())
                }
                currentSku?.isSelected = true
                skuList.post(it)
            }
        }
    }

    /**
     * On success the page content is shown, the list is published and the current service is
     * marked; on failure the error layout shows the code and message.
     */
    fun loadServiceList() {
        OrderDetailRepository.getC3List()
            .doOnSuccess {
                showContent()
                serviceList.post(it)
                selectCurrentService()
            }
            .setErrorHandler { errorCode, message ->
                showError(errorCode, message)
            }
            .autoDispose()
    }

    /**
     * The loading layout shows on subscribe. The deleted check comes first, so a deleted order
     * with state 1 loads no services. For state 1 the content stays hidden until loadServiceList
     * succeeds.
     */
    fun loadOrderDetail() {
        OrderDetailRepository.getOrderDetail(orderId)
            .doOnSubscribe {
                showLoadingLayout()
            }
            .doOnSuccess {
                orderDetail.post(it)
                // Example: c3Name "Wash", splitType 2, splitName "Front" gives "Wash | Front"; any
                // other splitType gives just "Wash".
                title.post(it.c3Name + if (it.splitType == 2 && it.splitName.isNotEmpty()) {
                    " | ${it.splitName}"
                } else {
                    ""
                })

                updateSpecList(it)

                if (it.isDelete == 1) { // 删除
                    showContent()
                } else if (it.state == 1) {
                    loadServiceList()
                } else {
                    showContent()
                }
            }
            .setErrorHandler { errorCode, message ->
                showError(errorCode, message)
            }
            .autoDispose()
    }
}
