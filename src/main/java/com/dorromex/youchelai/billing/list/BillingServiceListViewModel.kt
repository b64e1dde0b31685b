/*
 * Keeps the state of a billing screen: the chosen vehicle, the service categories, the selected
 * services and the priced order, and publishes each through LiveData or event channels.
 * loadVehicleInfoAndCategories runs first. It fetches the vehicle and its categories and picks one
 * category using selectedCategoryId, cardId and card, so those fields must be set before it is
 * called. When services are selected, mergeServices edits the selection list and hands it to
 * checkOrderAndSubmit, whose server result replaces orderInfo. submitOrder then prices that
 * orderInfo together with the last published vehicle.
 */
package com.dorromex.youchelai.billing.list

import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.lifecycle.post
import androidx.lifecycle.viewModelScope
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.entity.RelatedServiceEntity
import com.dorromex.youchelai.billing.entity.isCommonlyUse
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.extension.toIntOrZero
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.billing.api.BillingApi
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.youchelai.billing.entity.OrderInfoEntity
import com.dorromex.youchelai.billing.event.BillingEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.dorromex.youchelai.billing.tool.BillingPriceCalculator
import com.dorromex.youchelai.coupon.provider.ICouponService
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.ActivityNavigator.navigate
class BillingServiceListViewModel : BaseViewModel() {
    /**
     * Holds the id of the category to mark as selected. If it is above 0 before loading, that
     * category wins; otherwise the card branch or the first category sets it.
     */
    var selectedCategoryId = 0
    /**
     * A value above 0 makes category selection depend on the card. resetState sets it back to 0.
     */
    var cardId = 0
    var pendingRefresh = false
    var card: CardEntity? = null
    var cardPayment = false

    val categoryList = MutableLiveData(arrayListOf<BillingServiceCategoryEntity>())
    /**
     * resetState restores this -100 value.
     */
    var selectedIndex = -100
    /**
     * refreshSelectedServices reads this through a copy, so merging never changes this list
     * itself.
     */
    var selectedServices = arrayListOf<BillingServiceEntity>()
    val clearSelectedEvent = EventChannelFactory.create<Unit>()
    val relatedServices = arrayListOf<RelatedServiceEntity>()
    val recommendedServices = arrayListOf<RelatedServiceEntity>()
    val orderInfo = MutableLiveData(OrderInfoEntity())
    val toggleSelectedEvent = EventChannelFactory.create<Unit>()
    val orderItems = MutableLiveData<ArrayList<OrderItemEntity>>()
    val vehicleInfoState = MutableLiveData<Pair<TopVehicleInfoEntity, Boolean>>()

    val reloadVehicleEvent = EventChannelFactory.create<TopVehicleInfoEntity?>()

    fun loadVehicleInfoAndCategories(isKeep: Boolean, currentVehicleInfo: TopVehicleInfoEntity) {
        // The query is skipped only when isKeep is true and both plateNo and modelId are empty.
        // For example, keep mode with plateNo "" and modelId "" goes to the else branch, which
        // leaves without loading anything.
        if (!isKeep || currentVehicleInfo.plateNo.isNotEmpty() || currentVehicleInfo.modelId.isNotEmpty()) {
            addDisposable(
                      BillingApi.queryVehicleInfo(currentVehicleInfo.plateNo, true)
                            .onStart {
                                if (isKeep) showLoadingLayout()
                                else showLoading()
                            }
                            .onFinish {
                                dismissLoading()
                            }
                            .onSuccess {
                                // The vehicle passed in is kept unless it has a plate; with a
                                // plate, the server's vehicle replaces it.
                                var vehicle = currentVehicleInfo
                                if (currentVehicleInfo.plateNo.isNotEmpty()) {
                                    vehicle = it.topVehicleInfo
                                }
                                if (isKeep) {
                                    // In keep mode, a server vehicle that has a plate but no model
                                    // is handed back through reloadVehicleEvent, and the screen is
                                    // left.
                                    if (it.topVehicleInfo.plateNo.length > 0 && it.topVehicleInfo.modelId.isEmpty()) {
                                        reloadVehicleEvent.post(it.topVehicleInfo)
                                        back()
                                    } else {
                                        if (it.list.isEmpty()) {
                                            showEmpty()
                                        } else {
                                            // A default category entry is appended after the
                                            // server's categories. It comes last, so firstOrNull
                                            // below still returns the server's first category.
                                            it.list.add(BillingServiceCategoryEntity())
                                            loadOrderItems(it.topVehicleInfo.plateNo)
                                            
                                            // selectedCategoryId takes priority over cardId. If no
                                            // category has that id, none is marked, but the list
                                            // is still published.
                                            if (selectedCategoryId > 0) {
                                                // 如果有selectedCategoryId，需要设置选中状态
                                                val selectedCategory = it.list.find { category -> category.id == selectedCategoryId }
                                                selectedCategory?.isSelected = true
                                                showContent()
                                                LiveDataUtils.setValue(categoryList, it.list)
                                                LiveDataUtils.setValue(vehicleInfoState, Pair(vehicle, true))
                                            } else if (cardId > 0) {
                                                // A type-1 card that is not being used for payment
                                                // is first matched to the category flagged as
                                                // commonly used. In every other case the category
                                                // comes from the card's service chain on the server.
                                                if (!cardPayment && card?.type == 1) {
                                                    val commonlyUsedCategory = it.list.find { category -> category.isCommonlyUse }
                                                    if (commonlyUsedCategory != null) {
                                                        commonlyUsedCategory.isSelected = true
                                                        selectedCategoryId = commonlyUsedCategory.id
                                                        showContent()
                                                        LiveDataUtils.setValue(categoryList, it.list)
                                                        LiveDataUtils.setValue(vehicleInfoState, Pair(vehicle, true))
                                                    } else {
                                                        loadCategoriesForCard(cardId, vehicle, it.list)
                                                    }
                                                } else {
                                                    loadCategoriesForCard(cardId, vehicle, it.list)
                                                }
                                            } else {
                                                // toIntOrZero turns a missing id into 0. The list is
                                                // not empty at this point, so the first category's
                                                // own id is used.
                                                selectedCategoryId = it.list.firstOrNull()?.id.toIntOrZero()
                                                it.list.firstOrNull()?.run { isSelected = true }
                                                showContent()
                                                LiveDataUtils.setValue(categoryList, it.list)
                                                LiveDataUtils.setValue(vehicleInfoState, Pair(vehicle, true))
                                            }
                                        }
                                    }
                                } else {
                                    // Outside keep mode, only the vehicle is published, flagged
                                    // false, and no categories are loaded.
                                    showContent()
                                    LiveDataUtils.setValue(vehicleInfoState, Pair(vehicle, false))
                                }
                            }
                            .onFailed { errorCode, errorMessage ->
                                if (isKeep) {
                                    showError(errorCode, errorMessage)
                                } else {
                                    showMessage(errorMessage)
                                }
                            }
                            .execute()
            )
        } else {
            finish()
            // 等finish()执行完成后再call(null)
            viewModelScope.launch {
                delay(300L)  // 等finish()执行完成
                // A null reload event means there is no vehicle to keep.
                reloadVehicleEvent.post(null)
                back()
            }
        }
    }

    fun submitOrder(list: ArrayList<BillingServiceEntity>) {
        // Without orderInfo there is nothing to price, so the call does nothing.
        val info = orderInfo.value ?: return
        // If no vehicle has been published, an empty TopVehicleInfoEntity is priced instead.
        val vehicleInfo = vehicleInfoState.value?.first ?: TopVehicleInfoEntity()
        // When needGet is set, the coupon is checked first. If the check fails, pricing falls back
        // to the stored couponCode. If ICouponService is not registered, the chain is
        // skipped and no price is calculated.
        if (info.needGet) {
            ServiceLocator.getService(ICouponService::class.java)?.checkCoupon(info.couponId, info.uid)
                ?.onStart {
                    showLoading()
                }
                ?.onFinish {
                    dismissLoading()
                }
                ?.onSuccess {
                    BillingPriceCalculator.calculate(
                        vehicleInfo, list,
                        couponCode = it,
                        card = card,
                        cardPayment = cardPayment
                    ).navigateCurrent {
                        // needGet is cleared only after a successful check has been priced.
                        // orderInfo is then republished so observers see the change.
                        info.needGet = false
                        LiveDataUtils.setValue(orderInfo, info)
                    }
                }
                ?.onFailed { _, _ ->
                    BillingPriceCalculator.calculate(
                        vehicleInfo, list,
                        couponCode = info.couponCode,
                        card = card,
                        cardPayment = cardPayment
                    ).navigateCurrent()
                }
                ?.execute()
                ?.run { addDisposable(this) }
        } else {
            // Prices with the stored couponCode and makes no network check.
            BillingPriceCalculator.calculate(
                vehicleInfo, list,
                couponCode = info.couponCode,
                card = card,
                cardPayment = cardPayment
            ).navigateCurrent()
        }
    }

    fun resetState() {
        cardId = 0
        selectedIndex = -100
        pendingRefresh = false
    }


    /**
     * Passing false to updateServiceSelection only clears each service's selectedList and merges
     * nothing. Afterwards the whole order is reset, keeping just uid and userType.
     */
    fun updateSelectedServices(list: ArrayList<BillingServiceEntity>) {
        list.forEach {
            updateServiceSelection(it, list, false)
        }
        clearSelectedEvent.post(Unit)
        LiveDataUtils.setValue(
            orderInfo,
            OrderInfoEntity(uid = orderInfo.value?.uid ?: 0, userType = orderInfo.value?.userType ?: arrayListOf())
        )
    }

    fun updateServiceSelection(
        service: BillingServiceEntity,
        list: ArrayList<BillingServiceEntity>,
        fromSubItem: Boolean
    ) {
        // Emptying selectedList first means the merge below always treats the service as
        // deselected.
        service.selectedList.clear()
        if (fromSubItem) {
            val listNew =  arrayListOf<BillingServiceEntity>()
            listNew.add(service)
            // With an empty selection, mergeServices removes the entry with the same c3Id from
            // list, and list is changed in place. For example, list [c3Id 5, c3Id 7] with service
            // 5 becomes [7], and the rest of the order is then checked again.
            mergeServices(listNew,list)
        }
    }

    fun refreshSelectedServices() {
        if (selectedServices.isNotEmpty()) {
            // With an empty new list, the merge loop does nothing. Because the copy is not empty,
            // this goes straight to a silent order check with refreshOnly set.
            mergeServices(arrayListOf(), ArrayList(selectedServices), true)
        }
    }

    fun mergeServices(
        newServiceList: ArrayList<BillingServiceEntity>,
        serviceList: ArrayList<BillingServiceEntity>,
        refreshOnly: Boolean = false,
        callback: (() -> Unit)? = null
    ) {
        // Entries are matched by c3Id. A new service with no selections removes its match.
        // Otherwise it replaces the match in place, or is inserted at the front if there is none.
        // For example, [A(1), B(2)] with B'(2) and C(3) selected becomes [C, A, B'].
        newServiceList.forEach { newService ->
            val index = serviceList.indexOfFirst { it.c3Id == newService.c3Id }
            if (newService.selectedList.isEmpty()) {
                if (index != -1) {
                    serviceList.removeAt(index)
                }
            } else {
                if (index != -1) {
                    serviceList[index] = newService
                } else {
                    serviceList.add(0, newService)
                }
            }
        }

        // An empty selection is not sent to the server. The order is reset to uid and userType
        // only, and the callback still runs.
        if (serviceList.isEmpty()) {
            BillingEvent.selectedServiceCountChangedEvent.post(newServiceList)
            LiveDataUtils.setValue(
                orderInfo,
                OrderInfoEntity(uid = orderInfo.value?.uid ?: 0, userType = orderInfo.value?.userType ?: arrayListOf())
            )
            callback?.invoke()
        } else {
            checkOrderAndSubmit(newServiceList, serviceList, refreshOnly, callback)
        }
    }

    fun loadCategoriesForCard(cardId: Int, vehicleInfo: TopVehicleInfoEntity, categories: ArrayList<BillingServiceCategoryEntity>) {
        // Called only from loadVehicleInfoAndCategories, which passes its category list. Content
        // is shown whether the call succeeds or fails.
        BillingApi.getServiceChain(cardId, 1)
            .onFinish {
                showContent()
            }
            .onSuccess {
                // The server's c1Id becomes the selected category. If no category has that id,
                // none is marked, but the list is still published.
                selectedCategoryId = it.c1Id
                // 需要设置选中状态
                val selectedCategory = categories.find { category -> category.id == selectedCategoryId }
                selectedCategory?.isSelected = true
                LiveDataUtils.setValue(categoryList, categories)
                LiveDataUtils.setValue(vehicleInfoState, Pair(vehicleInfo, true))
            }
            .onFailed { _, _ ->
                selectedCategoryId = categories.firstOrNull()?.id.toIntOrZero()
                // 错误处理时也需要设置选中状态
                categories.firstOrNull()?.run { isSelected = true }
                LiveDataUtils.setValue(categoryList, categories)
                LiveDataUtils.setValue(vehicleInfoState, Pair(vehicleInfo, true))
            }
            .execute()
            .run { addDisposable(this) }
    }

    fun checkOrderAndSubmit(
        newServiceList: ArrayList<BillingServiceEntity>,
        serviceList: ArrayList<BillingServiceEntity>,
        refreshOnly: Boolean,
        callback: (() -> Unit)?
    ) {
        // Checks against the last published vehicle and order, or empty entities if none exist
        // yet.
        val vehicleInfo = vehicleInfoState.value?.first ?: TopVehicleInfoEntity()
        val info = orderInfo.value ?: OrderInfoEntity()

        // Sends card != null, so the check knows whether a card is attached.
        BillingApi.checkOrder(vehicleInfo, serviceList, info, card != null)
            .onStart {
                // A refresh runs with no loading dialog.
                if (!refreshOnly) showLoading()
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess { it: OrderInfoEntity ->
                if (refreshOnly) {
                    // A refresh reports the full service list and fires toggleSelectedEvent. A
                    // normal merge reports only the services that were just changed.
                    BillingEvent.selectedServiceCountChangedEvent.post(serviceList)
                    toggleSelectedEvent.post(Unit)
                } else {
                    BillingEvent.selectedServiceCountChangedEvent.post(newServiceList)
                }
                // The server's result replaces orderInfo completely.
                LiveDataUtils.setValue(orderInfo, it)
                // The callback runs only on success. On failure only a message is shown and the
                // callback is skipped.
                callback?.invoke()
            }
            .onFailed { _, errorMessage ->
                showMessage(errorMessage)
            }
            .execute()
            .run { addDisposable(this) }
    }

    fun loadOrderItems(plateNo: String) {
        // Without a plate no request is made, so orderItems keeps its previous value.
        if (plateNo.isEmpty()) {
            return
        }
        BillingApi.loadOrderItems(plateNo)
            .onSuccess {
                // An empty result is not published, so observers never receive an empty list from
                // this call.
                if (it.isEmpty()) {
                    return@onSuccess
                }
                LiveDataUtils.setValue(orderItems, it)
            }
            .execute()
            .run { addDisposable(this) }
    }


    /** The order's prices as the selected panel shows them (the last order check). */
    val priceSummary: MutableLiveData<OrderInfoEntity> get() = orderInfo

    /** The vehicle shown, and whether it is the same vehicle (true) or another one (false). */
    val vehicleUpdateEvent: MutableLiveData<Pair<TopVehicleInfoEntity, Boolean>> get() = vehicleInfoState

    /** The vehicle's unfinished orders, shown before billing. */
    val showServicesEvent: MutableLiveData<ArrayList<OrderItemEntity>> get() = orderItems
}
