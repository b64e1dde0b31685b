/*
 * Backs a card detail screen: loadCard fetches the card by cardNo and handleCardData spreads it
 * across observable fields and LiveData for the view to bind. The other actions (binding a
 * physical card, toggling state) reload through loadCard when they succeed. modifyCard only posts
 * a card event. Adding a vehicle runs as a chain: addVehicle, then registerVehicle when the plate
 * is not yet on the card, then verifyVehicle, which posts a VerifyResult. Each request's
 * disposable is handed to addDisposable, and the card-based calls read the latest cardData value.
 */
package com.dorromex.youchelai.card.detail

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.constant.CardStateEnum
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.card.entity.CardShopEntity
import com.dorromex.youchelai.card.entity.ServiceEntity
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.entity.UnavailableTimeEntity
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.card.event.CardEvent
import com.dorromex.youchelai.billing.provider.IBillingService
import com.dorromex.youchelai.card.repository.AdjustRepository
import com.dorromex.youchelai.card.repository.VehicleRepository
import com.dorromex.youchelai.card.entity.CardModifyRequest as CardModifyEntity

import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.youchelai.common.tool.CardStyleHelper
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.tool.PlateNoUtils
class CardDetailViewModel : BaseViewModel() {
    /**
     * Used as the request key by loadCard, modifyCard, bindPhysicalCard and updateCardState, so it
     * must be set before any of them run.
     */
    var cardNo = ""

    val cardEnabled = ObservableBoolean(false)

    val cardData = MutableLiveData(CardEntity())

    val serviceGroups = MutableLiveData<ArrayList<CardEntity.ServiceGroupEntity>>()

    val discountText = ObservableField("")

    val discountTip = ObservableField("")

    val shops = MutableLiveData<ArrayList<CardShopEntity>>()

    val infoItems = MutableLiveData<ArrayList<Pair<Int, String>>>()

    /**
     * Starts as an empty list so addVehicle can dereference it with !! before any card has loaded.
     */
    val vehicles = MutableLiveData<ArrayList<String>>(arrayListOf())

    val refundItems = MutableLiveData<ArrayList<Pair<Int, String>>>()

    val applicableVehicles = ObservableField("")

    val expirationTime = ObservableField(0L)

    val unavailableText = ObservableField("")

    val verifyResult = MutableLiveData<VerifyResult>()

    val canRefund = ObservableBoolean(false)

    val notActive = ObservableBoolean(false)

    val renewable = ObservableBoolean(false)

    /**
     * Decides whether loadCard shows the full-page loading layout. It is cleared after a
     * successful load, so later reloads refresh without that layout.
     */
    private var firstLoad = true

    /**
     * Builds label-resource/value rows. Fixed rows always appear, while optional rows are added
     * only when their value is present. For example, an empty physicalCardNo, clerkName and
     * payName drop three rows.
     */
    fun buildCardInfoItems(cardEntity: CardEntity): ArrayList<Pair<Int, String>> {
        val list = arrayListOf<Pair<Int, String>>().apply {
            add(R.string.card_cardholder to cardEntity.userName)
            add(R.string.card_cardholder_phone_number to cardEntity.userPhone)
            if (cardEntity.physicalCardNo.isNotEmpty()) {
                add(R.string.card_bind_physical_card to cardEntity.physicalCardNo)
            }
            add(R.string.card_open_card_price to PriceFormatter.format(cardEntity.price))
            if (cardEntity.clerkName.isNotEmpty()) {
                add(R.string.card_open_card_staff to cardEntity.clerkName)
            }
            add(R.string.card_open_card_shop to cardEntity.shopName)
            if (cardEntity.payName.isNotEmpty()) {
                add(R.string.card_payment_type to cardEntity.payName)
            }
            add(R.string.card_seller to cardEntity.sellEmployeeName)
            add(R.string.card_open_card_time to cardEntity.createdTime)
            // Only type 1 cards get an expiration row, and the stored value is multiplied by 1000
            // before DateFormatter formats it.
            if (cardEntity.type == 1) {
                add(
                    R.string.card_cardholder_expiration_time to DateFormatter.format(cardEntity.expirationTime * 1000)
                )
            }
            // A coupon price of 0 still passes this check and is listed; only negative values are
            // hidden.
            if (cardEntity.couponPrice >= 0) {
                add(R.string.card_coupon_price to PriceFormatter.format(cardEntity.couponPrice))
            }
            if (cardEntity.unboundSendSms.isTrue()) {
                add(
                    R.string.card_cardholder_config to getString(R.string.card_enable_unbound_vehicle_use_sms_verify)
                )
            }
        }
        return list
    }

    /**
     * Sets every card-derived field from one entity, and loadCard calls it after each successful
     * fetch. A value of -1 in the service config counts marks the count as unlimited here and in
     * getAvailableServices.
     */
    fun handleCardData(cardEntity: CardEntity) {
        cardEntity.service.forEach { s ->
            if (s.config.num == -1) {
                s.config.surplusNum = -1
            }
            if (s.config.manHour.num == -1) {
                s.config.surplusNum = -1
            }
        }
        cardData.post(cardEntity)

        // distinct keeps first-seen order. Services in groups A, B, A become two groups: A with
        // two services, then B with one.
        val serviceGroupList = mutableListOf<String>().apply {
            cardEntity.service.forEach { s ->
                add(s.groupName)
            }
        }.distinct()
        val groups = ArrayList(serviceGroupList.map { g ->
            CardEntity.ServiceGroupEntity(
                g,
                ArrayList(cardEntity.service.filter { s -> s.groupName == g })
            )
        })
        serviceGroups.post(groups)

        // A factors id of 0 leaves applicableVehicles unchanged. A null node list yields an empty
        // name list inside the restriction text.
        if (cardEntity.factors.id != 0) {
            val factors = cardEntity.factors.nodes?.joinToString("、") { c -> c.name } ?: ""
            applicableVehicles.set("* 仅限${factors}车型可用")
        }

        // Shows the card's own shop when it is in the shop list, otherwise the first listed shop.
        // If the list is empty, nothing is posted and shops keeps its previous value.
        val index = cardEntity.shops.indexOfFirst { shop -> shop.id == cardEntity.shopId }
        if (index != -1) {
            shops.post(arrayListOf<CardShopEntity>().apply { add(cardEntity.shops[index]) })
        } else {
            cardEntity.shops.firstOrNull()?.let { shop ->
                shops.post(arrayListOf<CardShopEntity>().apply { add(shop) })
            }
        }
        vehicles.post(cardEntity.vehicles)
        infoItems.post(buildCardInfoItems(cardEntity))
        refundItems.post(arrayListOf<Pair<Int, String>>().apply {
            add(R.string.card_refund_date to cardEntity.cardRefund.time)
            add(R.string.card_returner to cardEntity.cardRefund.clerkName)
            add(R.string.card_refund_instructions to cardEntity.cardRefund.remark)
        })
        // The '起' suffix is added to both texts only when more than one service has an applicable
        // discount, since the value is then a lower bound.
        val discount = CardStyleHelper.formatDiscount(cardEntity.findMaxDiscount())
        discountText.set(buildString {
            append("专享$discount")
            if (cardEntity.applicableDiscountService.size > 1) {
                append("起")
            }
        })
        discountTip.set(buildString {
            append("适用服务下单享专属$discount")
            if (cardEntity.applicableDiscountService.size > 1) {
                append("起")
            }
            append("，与商家优惠同享")
        })
        expirationTime.set(cardEntity.expirationTime)
        // Stays an empty string when no weekend, holiday or period restriction is set. Otherwise,
        // weekend plus two periods gives three joined entries followed by the '不可用' suffix.
        unavailableText.set(buildString {
            if (cardEntity.unavailableTime.weekend != 0 || cardEntity.unavailableTime.holiday != 0 || cardEntity.unavailableTime.periods.isNotEmpty()) {
                append(formatUnavailableTimes(cardEntity.unavailableTime).joinToString("、"))
                append("不可用")
            }
        })

        // Refund applies only to type 2 cards in one of four states. renewable below uses three of
        // those states, leaving out REFUNDED, and also requires the renewal flag.
        canRefund.set(
            cardEntity.type == 2 &&
                    (cardEntity.state == CardStateEnum.ACTIVE.state ||
                            cardEntity.state == CardStateEnum.REFUNDED.state ||
                            cardEntity.state == CardStateEnum.USED_UP.state ||
                            cardEntity.state == CardStateEnum.DISABLED.state)
        )
        notActive.set(
            cardEntity.state != CardStateEnum.ACTIVE.state
        )
        renewable.set(
            cardEntity.type == 2 &&
                    (cardEntity.renewal.isTrue()) &&
                    (cardEntity.state == CardStateEnum.ACTIVE.state ||
                            cardEntity.state == CardStateEnum.USED_UP.state ||
                            cardEntity.state == CardStateEnum.DISABLED.state)
        )
    }

    /**
     * Calls onSuccess only when the billing chain for the id has both c1Id and c2Id non-zero.
     * Otherwise it shows a message saying the service has changed and cannot be billed. If the
     * billing service is not registered, the safe-call chain does nothing.
     */
    fun loadCardById(id: Int, onSuccess: () -> Unit) {
        ServiceLocator.getService(IBillingService::class.java)
            ?.getBillingChain(id, 1)
            ?.onStart { showLoading() }
            ?.onFinish { dismissLoading() }
            ?.onSuccess {
                if (it.c1Id != 0 && it.c2Id != 0) {
                    onSuccess()
                } else {
                    showMessage("当前服务已变更（已下架/修改定价方式等），无法开单")
                }
            }
            ?.onFailed { _, message -> showMessage(message) }
            ?.execute()
            ?.let { addDisposable(it) }
    }

    /**
     * Failure sets firstLoad back to true, so a retry after an error page shows the loading layout
     * again.
     */
    fun loadCard() {
        AdjustRepository.fetchCard(cardNo)
            .onStart { if (firstLoad) showLoadingLayout() }
            .onSuccess {
                showContent()
                firstLoad = false
                handleCardData(it)
            }
            .onFailed { code, message ->
                firstLoad = true
                showError(code, message)
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    /**
     * Returns false when no card data is present. With data, it returns true when no shop matches
     * shopId, including when the shop list is empty.
     */
    fun isShopMissing(): Boolean {
        val cardEntity = cardData.value
        return if (cardEntity != null) cardEntity.shops.none { it.id == cardEntity.shopId } else false
    }

    /**
     * Does not reload the card itself; it only posts cardNo on the updated event for listeners to
     * react.
     */
    fun modifyCard(entity: CardModifyEntity) {
        AdjustRepository.updateCard(entity)
            .onSuccess {
                showMessage("修改成功")
                CardEvent.cardUpdatedEvent.post(cardNo)
            }
            .onFailed { _, message -> showMessage(message) }
            .execute()
            ?.let { addDisposable(it) }
    }

    /**
     * The plate is added with the cardholder's name and phone, or empty strings when no card data
     * exists. Loading is dismissed here only on failure. On success, the loading state carries
     * into the next call, whose onFinish dismisses it.
     */
    fun addVehicle(plateNo: String, c3Id: Int, itemId: Int) {
        ServiceLocator.getService(VehicleRepository::class.java)
            ?.addVehicle(plateNo, cardData.value?.userName ?: "", phone = cardData.value?.userPhone ?: "")
            ?.onStart { showLoading() }
            ?.onSuccess {
                // A plate already on the card is verified as bound. Any other plate is registered
                // first and then verified as unbound.
                if (vehicles.value!!.contains(plateNo)) {
                    verifyVehicle(plateNo, c3Id, itemId, false)
                } else {
                    registerVehicle(plateNo, c3Id, itemId)
                }
            }
            ?.onFailed { _, message ->
                dismissLoading()
                showMessage(message)
            }
            ?.execute()
            ?.let { addDisposable(it) }
    }

    /**
     * Posts the top vehicle info together with the passed ids and flag. The observer of
     * verifyResult receives all four values together.
     */
    fun verifyVehicle(plateNo: String, c3Id: Int, itemId: Int, isUnBoundVehicle: Boolean) {
        ServiceLocator.getService(IVehicleService::class.java)
            ?.getTopVehicleInfo(plateNo)
            ?.onStart { showLoading() }
            ?.onFinish { dismissLoading() }
            ?.onSuccess {
                verifyResult.post(
                    VerifyResult(
                        it.topVehicleInfo,
                        c3Id,
                        itemId,
                        isUnBoundVehicle
                    )
                )
            }
            ?.onFailed { _, message -> showMessage(message) }
            ?.execute()
            ?.let {
                addDisposable(it)
            }
    }

    /**
     * The plate key comes from PlateNoUtils and is sent alongside the raw plate. Loading is not
     * dismissed on success because verifyVehicle takes over that loading state.
     */
    fun registerVehicle(plateNo: String, c3Id: Int, itemId: Int) {
        val plateNoKey = PlateNoUtils.plateNoKey(plateNo)
        ServiceLocator.getService(VehicleRepository::class.java)
            ?.registerVehicle(plateNo, plateNoKey)
            ?.onStart { showLoading() }
            ?.onSuccess {
                verifyVehicle(plateNo, c3Id, itemId, true)
            }
            ?.onFailed { code, message ->
                // Error code 1425 is handled like a successful registration
                if (code == 1425) {
                    verifyVehicle(plateNo, c3Id, itemId, true)
                } else {
                    dismissLoading()
                    showMessage(message)
                }
            }
            ?.execute()
            ?.let {
                addDisposable(it)
            }
    }

    /**
     * Order is weekend, then holidays, then each period's formatted time. The flags are checked
     * with isTrue rather than compared with 0.
     */
    fun formatUnavailableTimes(unavailableTimeEntity: UnavailableTimeEntity): ArrayList<String> {
        val content = arrayListOf<String>()
        if (unavailableTimeEntity.weekend.isTrue()) {
            content.add(getString(R.string.coupon_weekend))
        }
        if (unavailableTimeEntity.holiday.isTrue()) {
            content.add(getString(R.string.coupon_holidays))
        }
        unavailableTimeEntity.periods.forEach {
            content.add(it.getFormattedTime())
        }
        return content
    }

    /**
     * On success it reloads the whole card so the new physical card number appears in infoItems.
     */
    fun bindPhysicalCard(physicalCardNo: String) {
        AdjustRepository.bindCard(cardNo, physicalCardNo)
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess { loadCard() }
            .onFailed { _, message -> showMessage(message) }
            .execute()
            ?.let {
                addDisposable(it)
            }
    }

    /**
     * Sends true when the current card is ACTIVE and false otherwise, including when no card data
     * is loaded. After success it reloads and posts a refresh event.
     */
    fun updateCardState() {
        val state = cardData.value?.state == CardStateEnum.ACTIVE.state
        AdjustRepository.updateCardState(cardNo, state)
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                loadCard()
                CardEvent.refreshCardEvent.post(Unit)
            }
            .onFailed { _, message -> showMessage(message) }
            .execute()
            ?.let { addDisposable(it) }
    }

    /**
     * Returns an empty list when no card data is loaded. Services whose pricing matches no
     * PricingEnum entry are skipped.
     */
    fun getAvailableServices(): ArrayList<ServiceEntity> {
        val list = arrayListOf<ServiceEntity>()
        cardData.value?.run {
            service.forEach {
                when (PricingEnum.entries.find { e -> e.pricing == it.pricing }) {
                    PricingEnum.VEHICLE_CLASSIFICATION -> {
                        if (it.config.num != -1) {
                            list.add(it)
                        }
                    }

                    PricingEnum.SERVICE -> {
                        if (it.config.num != -1) {
                            list.add(it)
                        }
                    }

                    PricingEnum.PURE_HOUR -> {
                        // && binds tighter than ||, so a service qualifies with a brand and a
                        // count other than -1, or with a positive man-hour count alone. For
                        // example, an empty brand with a man-hour count of 2 is included.
                        if (it.config.brand.isNotEmpty() && it.config.num != -1 || it.config.manHour.num > 0) {
                            list.add(it)
                        }
                    }

                    PricingEnum.PROJECT -> {
                        if (it.config.num != -1) {
                            list.add(it)
                        }
                    }

                    PricingEnum.PRODUCT_HOUR -> {
                        if (it.config.brand.isNotEmpty() && it.config.num != -1 || it.config.manHour.num > 0) {
                            list.add(it)
                        }
                    }

                    else -> {}
                }
            }
        }
        return list
    }

    /**
     * isUnBoundVehicle is true when the plate reached verification through registerVehicle, and
     * false when it was already among the card's vehicles.
     */
    data class VerifyResult(
        val vehicle: TopVehicleInfoEntity = TopVehicleInfoEntity(),
        val c3Id: Int = 0,
        val itemId: Int = 0,
        val isUnBoundVehicle: Boolean = false
    )
}
