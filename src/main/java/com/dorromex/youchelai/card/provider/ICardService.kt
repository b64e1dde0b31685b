package com.dorromex.youchelai.card.provider

import androidx.fragment.app.Fragment
import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.lifecycle.bus.EventChannel

/**
 * Card navigation, fragments and events are reached through this contract. CardServiceImpl
 * implements each member by forwarding.
 */
interface ICardService : IServiceProvider {
    fun cardNavigation(id: Int): RouteNavigation
    fun cardListNavigation(): RouteNavigation
    fun cardDetailNavigation(cardNo: String): RouteNavigation
    fun cardTitle(): String
    fun cardPageTitle(): String
    fun cardRechargeNavigation(): RouteNavigation

    /** 套餐卡（首页应用入口）与其页面类名 */
    fun getPackageCardRoute(): RouteNavigation
    fun getPackageCardActivityName(): String

    /** 储值卡（首页应用入口）与其页面类名 */
    fun getDepositCardRoute(): RouteNavigation
    fun getDepositCardActivityName(): String

    /**
     * entity may be null. onSelectedListener receives the card the user picks.
     */
    fun showRechargeCardSelector(
        baseView: BaseView,
        cardId: Int,
        entity: CardEntity?,
        cardList: ArrayList<CardEntity>,
        payablePrice: Int,
        vehicleInfo: TopVehicleInfoEntity,
        serviceList: ArrayList<BillingServiceEntity>,
        disableSelection: Boolean,
        onSelectedListener: (CardEntity) -> Unit
    )

    fun vehicleCardFragment(plateNo: String, userId: Int): Fragment
    /**
     * Each call returns the same channel. The payload is a pair of an Int and a list of strings.
     */
    fun openCardSuccessEvent(): EventChannel<Pair<Int, ArrayList<String>>>
    fun selectVehicle(baseView: BaseView, vehicles: ArrayList<String>, listener: (String) -> Unit)
    /**
     * 车牌键盘输入车牌号（添加车辆弹窗）；plateNos 为已有车牌，输入重复的不交回。listener 收到输入的车牌号
     */
    fun inputPlateNo(baseView: BaseView, plateNos: ArrayList<String>, listener: (String) -> Unit)
    /**
     * 修改车牌: the plate keyboard over [baseView] (a plate in [plateNos] is refused);
     * [plateNoSelect] gets the plate typed. [isAll] (the reception flow passes true) is not read:
     * the keyboard takes any plate.
     */
    fun choosePlateNo(baseView: BaseView, plateNos: ArrayList<String>, isAll: Boolean = false, plateNoSelect: (String) -> Unit)
    fun userCardFragment(userId: Int, phone: String, type: Int): Fragment
    fun selectCardNavigation(operate: Int, selectedCards: ArrayList<CardEntity>): RouteNavigation

    /** 卡项列表: [cardType] 1 套餐卡, 2 储值卡 */
    fun toCardList(cardType: Int): RouteNavigation

    /** 卡项订单 of the card [no] */
    fun cardOrderRoute(no: String): RouteNavigation

    /** 未绑定车辆用卡的设置 of the card type [type] (1 套餐卡, 2 储值卡) */
    fun cardUnboundConfig(type: Int): com.dorromex.lib.net.RequestInfo<com.dorromex.youchelai.card.entity.CardUnboundConfigEntity>

    /**
     * 选卡 of an order on [fragmentActivity]: title [titleText], the cards [availableCards] of
     * [type], [selectedCard] marked; [isCoupon]: a coupon is in use (choosing asks first);
     * [orderType] the order's type. [listener] gets the card (null: none) and whether the holder
     * must verify it first.
     */
    fun showCardSelector(
        fragmentActivity: BaseView,
        titleText: Int,
        selectedCard: CardEntity?,
        availableCards: ArrayList<CardEntity>,
        type: Int,
        vehicleInfo: TopVehicleInfoEntity,
        products: ArrayList<BillingServiceEntity>,
        isCoupon: Boolean,
        orderType: Int,
        listener: (CardEntity?, Boolean) -> Unit
    )

    /**
     * 持卡人验证 (code sent to [phone]) before a card of [type] is used; [onDismiss] runs once the
     * holder is verified (the card module's temporary authorisation dialog).
     */
    fun verifyCard(baseView: BaseView, phone: String, type: Int, onDismiss: () -> Unit)

    /**
     * The shop's cards of [cardType] (1 套餐卡, 2 储值卡) for the vehicle [plateNo]: the card pages
     * of the vehicle's 卡券 tab.
     */
    fun createCardFragment(plateNo: String, cardType: Int): Fragment =
        com.dorromex.youchelai.card.route.CardRouter.createFragment(cardType, plateNo = plateNo)

    /**
     * 已开卡 of a customer (the vehicle [plateNo], the customer [customerId], the applet user
     * [appletUid]) of the type [type] (1 套餐卡, 2 储值卡)
     */
    fun getCardListFragment(plateNo: String, customerId: Int, appletUid: Int, type: Int): Fragment

    /** 套餐卡 and 储值卡 opened for a customer, in one list (as [getCardListFragment] of both types) */
    fun getPackageAndRechargeCardFragment(plateNo: String, customerId: Int, appletUid: Int): Fragment

    /**
     * 开卡 for the customer the search page found (its OPEN_CARD search): the shop's cards of the
     * type [cardType] to open for the customer's [phone] and vehicle [plateNo]; [type] is the
     * caller's page (the search page gives 1), which the list does not read.
     */
    fun createFragment(cardType: Int, type: Int, phone: String, plateNo: String): Fragment

    /** 开卡 from the vehicle index page: the cards of [cardType] (1 package, 2 deposit) to open for [plateNo] */
    fun openMemberCard(cardType: Int, plateNo: String): RouteNavigation? = toCardList(cardType).putString("plate_no", plateNo)

    /** The card [cardNo] (the vehicle index page's card rows) */
    fun openCardByNo(cardNo: String): RouteNavigation? = cardDetailNavigation(cardNo)
}
