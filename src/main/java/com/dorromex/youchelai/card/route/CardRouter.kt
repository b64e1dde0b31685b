package com.dorromex.youchelai.card.route

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.choose.ChooseBillingVehicleDialog
import com.dorromex.youchelai.card.choose.ChooseCardDialog
import com.dorromex.youchelai.card.constant.CardStatusEnum
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.card.entity.CardUnboundConfigEntity
import com.dorromex.youchelai.card.list.ShopCardListActivity
import com.dorromex.youchelai.card.setting.UnboundVehicleUseCardSettingActivity
import com.dorromex.youchelai.card.shop.ShopCardFragment
import com.dorromex.youchelai.common.tool.RouterProvider
import com.dorromex.youchelai.card.list.CardListWithStatusFragment
import com.dorromex.youchelai.card.open.AddVehicleDialog
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.order.provider.IOrderService
import com.dorromex.lib.util.AppUtil

/**
 * The card module's pages and pickers: each page by the route the card group table registers it
 * under (`/card/...`) with the extras the page reads, each picker built with the arguments it
 * reads. Card types are 1 (套餐卡, package card) and 2 (储值卡, deposit card).
 */
object CardRouter {
    private const val PACKAGE_CARD = "/card/packageCard"
    private const val DEPOSIT_CARD = "/card/depositCard"

    /** 套餐卡 (type 1) or 储值卡 (any other type): the four-tab card page */
    fun cardNavigation(id: Int): RouteNavigation =
        RouteNavigation(if (id == 1) PACKAGE_CARD else DEPOSIT_CARD)

    /** 卡项列表 (the card templates by status) */
    fun cardListNavigation(): RouteNavigation = RouteNavigation("/card/cardList")

    /** 卡项 [id] of the type [type] (0: a new one) for editing */
    fun cardDetail(id: Int, type: Int): RouteNavigation =
        RouteNavigation("/card/editCard").putInt("card_id", id).putInt("card_type", type)

    /** The cards of the type [cardType] in the status [status], as one page of the card list */
    fun listWithStatusFragment(cardType: Int, status: CardStatusEnum): Fragment =
        CardListWithStatusFragment().apply {
            arguments = bundleOf(
                CardListWithStatusFragment.PARAM_CARD_TYPE to cardType,
                CardListWithStatusFragment.PARAM_CARD_STATUS to status
            )
        }

    /** 卡项介绍 of the card [id], to open it for the vehicle [plateNo] / the customer [phone] */
    fun cardDetailRoute(id: Int, plateNo: String, phone: String): RouteNavigation =
        RouteNavigation("/card/introduceCard")
            .putInt("card_id", id)
            .putString("plate_no", plateNo)
            .putString("phone", phone)

    /**
     * The shop's listed cards of the type [cardType], for the vehicle [plateNo] / the customer
     * [customerPhone]; with [selectModel] several are picked at once, [selectedCards] checked.
     */
    fun createFragment(
        cardType: Int,
        selectModel: Boolean = false,
        selectedCards: ArrayList<CardEntity> = arrayListOf(),
        plateNo: String = "",
        customerPhone: String = ""
    ): Fragment = ShopCardFragment().apply {
        arguments = bundleOf(
            "card_type" to cardType,
            "select_model" to selectModel,
            "selected_cards" to selectedCards,
            "plate_no" to plateNo,
            "phone" to customerPhone
        )
    }

    fun getChooseCardFragment(cardType: Int, selectModel: Boolean, selectedCards: ArrayList<CardEntity>): Fragment =
        createFragment(cardType, selectModel, selectedCards)

    /** 未绑定车辆使用卡的设置 of the shop, or with [isMerchant] of the merchant, from [config] */
    fun navigateToUnboundUsePage(isMerchant: Boolean, config: CardUnboundConfigEntity) =
        RouterProvider.ScreenNavigation(UnboundVehicleUseCardSettingActivity::class.java.name)
            .putBoolean("is_merchant", isMerchant)
            .putParcelable("unbound_config", config)

    /** 卡升级规则: the member module's upgrade packages */
    fun navigateToUpgradePage(): RouteNavigation? = RouteNavigation("/member/upgradePackage")

    /** 卡项模版管理 of the type [cardType] */
    fun navigateToCardManagementPage(cardType: Int): RouteNavigation = toCardList(cardType)

    /** 开卡 for the vehicle [plateNo]: the shop's package cards (type 1) to open */
    fun navigateToOpenPackageCard(plateNo: String) = getShopCardList(1, plateNo)

    /** 开卡 for the vehicle [plateNo]: the shop's deposit cards (type 2) to open */
    fun navigateToOpenDepositCard(plateNo: String) = getShopCardList(2, plateNo)

    /** The shop's listed cards of the type [cardType] to open for the vehicle [plateNo] / the customer [customerPhone] */
    fun getShopCardList(cardType: Int, plateNo: String = "", customerPhone: String = "") =
        RouterProvider.ScreenNavigation(ShopCardListActivity::class.java.name)
            .putInt("card_type", cardType)
            .putString("plate_no", plateNo)
            .putString("customer_phone", customerPhone)

    /** 卡详情 of the card numbered [no] */
    fun navigateToCardDetail(no: String): RouteNavigation = cardDetailNavigation(no)

    /** 储值卡余额明细 of the card numbered [no] */
    fun navigateToDepositBalanceDetail(no: String): RouteNavigation =
        RouteNavigation("/card/depositBalanceDetail").putString("card_no", no)

    /** 卡项列表 of one card type */
    fun toCardList(cardType: Int): RouteNavigation = cardListNavigation().putInt("card_type", cardType)

    /** 储值卡 (the card a customer recharges) */
    fun cardRechargeNavigation(): RouteNavigation = RouteNavigation(DEPOSIT_CARD)

    fun cardTitle(): String = AppUtil.context.getString(R.string.card_member_card)

    fun cardPageTitle(): String = AppUtil.context.getString(R.string.card_management)

    /** 卡详情 of the card numbered [cardNo] */
    fun cardDetailNavigation(cardNo: String): RouteNavigation =
        RouteNavigation("/card/cardDetail").putString("card_no", cardNo)

    /** 选择卡: cards of type [operate], the [selectedCards] checked */
    fun selectCardNavigation(operate: Int, selectedCards: ArrayList<CardEntity>): RouteNavigation =
        RouteNavigation("/card/chooseCard")
            .putInt("card_type", operate)
            .putParcelableArrayList("selected_cards", selectedCards)

    /** 卡项订单 [no]: card orders are orders, opened by the order module's detail page */
    fun toCardOrderDetail(no: String): RouteNavigation =
        ServiceLocator.getService(IOrderService::class.java)?.navigateToOrderDetail(no)
            ?: RouteNavigation("/order/detail")

    /**
     * 扫码/查卡使用: finds a card of type [cardType] by phone or card number and hands it back;
     * with [confirmUse] a found card is confirmed before it is used.
     */
    fun scanCardToUse(
        cardType: Int,
        vehicleInfo: TopVehicleInfoEntity,
        serviceList: ArrayList<BillingServiceEntity>,
        cardList: ArrayList<CardEntity>,
        confirmUse: Boolean
    ): RouteNavigation = RouteNavigation("/card/scanCard")
        .putInt("card_type", cardType)
        .putParcelable("vehicle_info", vehicleInfo)
        .putSerializable("service_list", serviceList)
        .putSerializable("card_list", cardList)
        .putBoolean("is_selected_coupon", confirmUse)

    /** 开卡: a card of type [cardType] for the vehicle [plateNo] */
    fun openCard(cardType: Int, plateNo: String): RouteNavigation = RouteNavigation("/card/openCard")
        .putInt("card_type", cardType)
        .putSerializable("plate_no", if (plateNo.isEmpty()) arrayListOf() else arrayListOf(plateNo))

    /** The cards of the customer [userId] */
    fun vehicleCardFragment(plateNo: String, userId: Int): Fragment =
        RouteNavigation("/card/customerCard")
            .putInt("id", userId)
            .putString("plate_no", plateNo)
            .getFragment()

    /** The cards of the customer [userId] with the phone [phone] (applet user [type]) */
    fun userCardFragment(userId: Int, phone: String, type: Int): Fragment =
        RouteNavigation("/card/customerCard")
            .putInt("id", userId)
            .putString("phone", phone)
            .putInt("applet_uid", type)
            .getFragment()

    /**
     * The card picker of the billing screens: the cards of type [cardId] in [cardList], [entity]
     * checked; with [disableSelection] a pick is confirmed before it is used. Clearing the pick
     * hands nothing back.
     */
    @Suppress("UNUSED_PARAMETER")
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
    ) {
        ChooseCardDialog().show(
            baseView,
            if (cardId == 1) R.string.card_choose_package_card else R.string.card_choose_deposit_card,
            entity,
            cardList,
            cardId,
            vehicleInfo,
            serviceList,
            disableSelection,
            0
        ) { card, _ -> card?.let(onSelectedListener) }
    }

    /**
     * 选择开单车辆: the card's [vehicles]; an empty plate (开新车) when the card of type [cardType]
     * may be used on an unbound vehicle.
     */
    fun chooseVehicle(baseView: BaseView, cardType: Int, vehicles: ArrayList<String>, listener: (String) -> Unit) {
        ChooseBillingVehicleDialog().apply {
            arguments = bundleOf("plate_no" to vehicles, "card_type" to cardType)
            setOnSelectListener(listener)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    fun selectVehicle(baseView: BaseView, vehicles: ArrayList<String>, listener: (String) -> Unit) =
        chooseVehicle(baseView, 0, vehicles, listener)

    /**
     * 添加车辆: the plate keyboard; a plate already in [plateNos] is refused. [fromH5]: asked by a
     * web page, which shows its own result.
     */
    fun choosePlates(
        baseView: BaseView,
        plateNos: ArrayList<String>,
        listener: (String) -> Unit,
        fromH5: Boolean = false
    ) {
        AddVehicleDialog().apply {
            arguments = bundleOf(
                "plate_no" to plateNos,
                "is_modify" to false,
                "show_add_button" to true,
                "from_h5" to fromH5
            )
            setResultListener(listener)
        }.showDialog(baseView.getBaseFragmentManager())
    }
}
