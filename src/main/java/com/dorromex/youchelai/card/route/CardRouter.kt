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
import com.dorromex.youchelai.card.entity.BindVehicleEntity
import com.dorromex.youchelai.card.entity.ApplicableDiscountService
import com.dorromex.youchelai.card.entity.CardShopEntity
import com.dorromex.youchelai.card.detail.ApplicableServiceDialog
import com.dorromex.youchelai.card.introduce.AllShopDialog
import com.dorromex.youchelai.card.introduce.IntroduceCardActivity
import com.dorromex.youchelai.card.introduce.MaxDiscountExplainDialog
import com.dorromex.youchelai.card.share.ShareCardDialog
import android.content.Context
import android.app.Activity
import org.json.JSONObject
import com.dorromex.youchelai.h5.provider.IH5Service
import com.dorromex.youchelai.card.entity.CardNoteEntity
import com.dorromex.youchelai.card.entity.ModifyRecordsEntity
import com.dorromex.youchelai.card.entity.ServiceEntity
import com.dorromex.youchelai.card.entity.UpgradeInfo
import com.dorromex.youchelai.card.edit.EditPhysicalCardDialog
import com.dorromex.youchelai.card.record.AdjustRecordsDialog
import com.dorromex.youchelai.card.history.BindVehicleHistoryDialog
import com.dorromex.youchelai.card.modify.ModifyCardActivity
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.route.AppointmentRouter
import com.dorromex.youchelai.card.choose.ChooseCardValidityDateDialog
import com.dorromex.youchelai.card.edit.QuicklyPackServiceActivity
import com.dorromex.youchelai.card.modify.ModifyLimitOpenTimesDialog
import com.dorromex.youchelai.card.choose.ChooseRevokeOrderDialog
import com.dorromex.youchelai.card.choose.ChooseTemplateCardDialog
import com.dorromex.youchelai.card.entity.CardRecordEntity
import com.dorromex.youchelai.card.record.DepositBalanceDetailFragment
import com.dorromex.youchelai.card.record.PackageUseRecordFragment
import androidx.fragment.app.FragmentActivity
import com.dorromex.youchelai.card.entity.RenewalAmount
import com.dorromex.youchelai.card.merge.EditCardPriceDialog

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

    /** The "more" menu of the card app of the card being modified on [page] */
    fun modifyCardGuide(page: ModifyCardActivity) {
        val app = if (page.viewModel.card.get()?.type == 1) AppCodeEnum.PACKAGE_CARD else AppCodeEnum.DEPOSIT_CARD
        ServiceLocator.getService(AppointmentRouter::class.java)?.navigate(page, app)
    }

    /** 修改车牌: the plate keyboard with its 修改 button (no 添加成功 toast); a plate in [plateNos] is refused. */
    fun changePlate(baseView: BaseView, plateNos: ArrayList<String>, listener: (String) -> Unit) {
        AddVehicleDialog().apply {
            arguments = bundleOf(
                "plate_no" to plateNos,
                "is_modify" to true,
                "show_add_button" to true
            )
            setResultListener(listener)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /** 添加车辆 to a card already bound to [plateNos] */
    fun addCardVehicle(baseView: BaseView, plateNos: ArrayList<String>, listener: (String) -> Unit) =
        choosePlates(baseView, plateNos, listener)

    /** 历史绑定车辆 of the customer with the phone [phone]; the picked ones go to [listener] */
    fun bindCarHistory(baseView: BaseView, phone: String, listener: (ArrayList<BindVehicleEntity>) -> Unit) {
        BindVehicleHistoryDialog().apply {
            arguments = bundleOf("phone" to phone)
            setSelectListener(listener)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /** The "more" menu of the card app of the card introduced on [page] */
    fun openMoreInfo(page: IntroduceCardActivity) {
        val app = if (page.viewModel.cardLiveData.value?.type == 1) AppCodeEnum.PACKAGE_CARD else AppCodeEnum.DEPOSIT_CARD
        ServiceLocator.getService(AppointmentRouter::class.java)?.navigate(page, app)
    }

    /** 分享卡: the QR code customers scan to open the card [cardId] of the type [cardType] */
    fun shareCardQrCode(baseView: BaseView, cardId: Int, cardType: Int) {
        ShareCardDialog().apply {
            arguments = bundleOf("card_id" to cardId, "card_type" to cardType)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /** 适用服务: [services]; with [allService] 1 every service applies */
    fun openServiceDetail(baseView: BaseView, allService: Int, services: ArrayList<ApplicableDiscountService>) {
        ApplicableServiceDialog().apply {
            arguments = bundleOf("service_list" to services, "all_service" to allService)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /** 适用门店: all the [shops] where the card is valid */
    fun openShopList(baseView: BaseView, shops: ArrayList<CardShopEntity>) {
        AllShopDialog().apply {
            arguments = bundleOf("shops" to shops)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /** 开卡: the card [card] for the vehicles [plateNos] and the customer [phone] */
    fun buildCardRoute(card: CardEntity, plateNos: ArrayList<String>, phone: String): RouteNavigation =
        RouteNavigation("/card/openCard")
            .putParcelable("card", card)
            .putSerializable("plate_no", plateNos)
            .putString("customer_phone", phone)

    /** 最高优惠说明 */
    fun openMaxDiscountExplain(baseView: BaseView) {
        MaxDiscountExplainDialog().showDialog(baseView.getBaseFragmentManager())
    }

    /** 赠送的优惠券 of the card template [cardId] (of the shop [shopNode], or the card's own) */
    @Suppress("UNUSED_PARAMETER")
    fun couponListPage(cardId: Int, shopNode: String): RouterProvider.ScreenNavigation =
        RouterProvider.ScreenNavigation("com.dorromex.youchelai.card.list.SendCouponsActivity")
            .putInt("card_config_id", cardId)

    private const val CARD = "com.dorromex.youchelai.card"

    /**
     * 升级: a page showing the card's upgrade rules ([info]: what it has renewed so far and the
     * levels it can reach). No page of the tree takes them (the member module's upgrade packages,
     * `/member/upgradePackage`, are a grade's gifts and read other extras), so nothing opens.
     */
    @Suppress("UNUSED_PARAMETER")
    fun upgrade(activity: Activity, info: UpgradeInfo) = Unit

    /** 调整记录 of a card: its [records] */
    fun modifyRecords(baseView: BaseView, records: ArrayList<ModifyRecordsEntity>) {
        AdjustRecordsDialog().apply {
            arguments = bundleOf("records" to records)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /** 适用门店 of a card */
    fun shopList(baseView: BaseView, shops: ArrayList<CardShopEntity>) = openShopList(baseView, shops)

    /** 赠送的优惠券 of the card template [cardConfigId] / the opened card [cardNo] */
    fun usageRecords(cardConfigId: Int, cardNo: String): RouterProvider.ScreenNavigation =
        RouterProvider.ScreenNavigation("$CARD.list.SendCouponsActivity")
            .putInt("card_config_id", cardConfigId)
            .putString("card_no", cardNo)

    /** 备注 of the card [cardNo]: its [notes] */
    fun cardNotes(cardNo: String, notes: ArrayList<CardNoteEntity>): RouterProvider.ScreenNavigation =
        RouterProvider.ScreenNavigation("$CARD.list.CardRemarkListActivity")
            .putString("card_no", cardNo)
            .putParcelableArrayList("remark_list", notes)

    /** 续卡 (recharge) of the card [card], with the amounts it offers */
    @Suppress("UNUSED_PARAMETER")
    fun renewCard(card: CardEntity, vehicles: ArrayList<String>, phone: String): RouterProvider.ScreenNavigation =
        RouterProvider.ScreenNavigation("$CARD.renewal.CardRenewalActivity")
            .putString("card_no", card.no)
            .putSerializable("renewal_list", card.renewalList)

    /**
     * 续卡金额设置 of the card [cardNo]: the amounts [renewalList] it offers so far (-1: any amount),
     * ticked; those that are not one of the fixed amounts are its own
     */
    @Suppress("UNUSED_PARAMETER")
    fun renewalFee(cardNo: String, renewalList: ArrayList<Int>): RouterProvider.ScreenNavigation {
        val fixed = RenewalAmount.initFixedAmount().map { it.amount }
        return RouterProvider.ScreenNavigation("$CARD.setting.RenewalAmountSettingActivity")
            .putSerializable("renewal_list_config", ArrayList(renewalList.filter { it != -1 && it !in fixed }))
            .putSerializable("selected_amount", renewalList)
    }

    /** 特殊时段折扣 of the merge page's discount [groups]; they come back as "result_edit_special_discount_service" */
    fun buildEditDiscountServiceIntent(groups: List<CardEntity.ServiceGroupEntity>): RouterProvider.ScreenNavigation =
        discountSelectRoute(groups)

    /** 适用门店 of the card being merged */
    fun showShops(baseView: BaseView, shops: ArrayList<CardShopEntity>) = openShopList(baseView, shops)

    /** 开卡价格 of the merged card, [price] (cents) filled in; the price typed goes to [listener] */
    fun navigateToEquityRatePicker(activity: FragmentActivity, price: Int, listener: (Int) -> Unit) {
        EditCardPriceDialog().apply {
            arguments = bundleOf("card_price" to price)
            setCardPriceResultListener(listener)
        }.showDialog(activity.supportFragmentManager)
    }

    /** 编辑服务 of the merge page ([source] its mode): the service edited comes back as "card_service" */
    fun buildServiceEditIntent(source: Int, service: ServiceEntity): RouterProvider.ScreenNavigation =
        RouterProvider.ScreenNavigation("$CARD.merge.EditServiceConfigActivity")
            .putInt("source", source)
            .putParcelable("card_service", service)

    /** 自定义金额: the amount typed (cents, above 0) goes to [listener] */
    fun showCustomAmountInput(activity: FragmentActivity, listener: (Int) -> Unit) {
        EditCardPriceDialog().apply {
            arguments = bundleOf("card_price" to 0)
            setCardPriceResultListener(listener)
        }.showDialog(activity.supportFragmentManager)
    }

    /** 调整服务项目 ([source] 2) of the card [card], on the merge page */
    fun yieldNavigator(source: Int, card: CardEntity): RouterProvider.ScreenNavigation =
        RouterProvider.ScreenNavigation("$CARD.merge.MergeCardActivity")
            .putInt("source", source)
            .putParcelable("card", card)
            .putSerializable("other_card_nos", arrayListOf<String>())

    /** 绑定/修改实体卡 of a card, [physicalCardNo] filled in; the number entered goes to [listener] */
    fun physicalCardEditor(baseView: BaseView, physicalCardNo: String, listener: (String) -> Unit) {
        EditPhysicalCardDialog().apply {
            arguments = bundleOf("card_no" to physicalCardNo)
            setListener(listener)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /** 添加备注 to the card [cardNo] */
    fun remarkNavigator(cardNo: String): RouterProvider.ScreenNavigation =
        RouterProvider.ScreenNavigation("$CARD.add.AddRemarkActivity").putString("card_no", cardNo)

    /** 退卡 of the card [cardNo]: the web app's refund page */
    fun refundCard(cardNo: String): RouteNavigation? =
        ServiceLocator.getService(IH5Service::class.java)
            ?.toH5Activity("refundCard/#/", JSONObject().put("card_no", cardNo).toString())

    /** 修改折扣 of the card [cardNo]: its service [groups] */
    fun modifyDiscount(cardNo: String, groups: ArrayList<CardEntity.ServiceGroupEntity>): RouterProvider.ScreenNavigation =
        RouterProvider.ScreenNavigation("$CARD.edit.EditCardDiscountActivity").putString("card_no", cardNo)
            .putParcelableArrayList("service_list", groups)

    /** 修改持卡人信息 of the card [card] */
    fun editHolder(card: CardEntity): RouterProvider.ScreenNavigation =
        RouterProvider.ScreenNavigation("$CARD.detail.UpdateCardInfoActivity").putParcelable("card_entity", card)

    /** 合并卡: the cards of the customer [phone] that may be merged into the card [cardNo] */
    fun mergeCard(phone: String, cardNo: String): RouterProvider.ScreenNavigation =
        RouterProvider.ScreenNavigation("$CARD.choose.ChooseMergeableCardActivity")
            .putString("phone", phone)
            .putString("card_no", cardNo)

    /** 调整套餐次数 of the card [cardNo]: its [services] with a count */
    fun adjustServiceCount(cardNo: String, services: ArrayList<ServiceEntity>): RouterProvider.ScreenNavigation =
        RouterProvider.ScreenNavigation("$CARD.detail.AdjustPackCardNumActivity")
            .putString("card_no", cardNo)
            .putParcelableArrayList("package_card_service", services)

    /** 退还套餐次数 of the card [card]: the order to refund is picked first, its page opens from the picker */
    fun refundServiceCount(activity: Activity, card: CardEntity) {
        ChooseRevokeOrderDialog().apply {
            arguments = bundleOf("card" to card)
        }.showDialog((activity as FragmentActivity).supportFragmentManager)
    }

    /** 更换订单 on the refund page of the card [card]: the order picked goes to [listener] (null: handled on the order's page) */
    fun chooseOrder(activity: FragmentActivity, card: CardEntity, listener: (CardRecordEntity?) -> Unit) {
        ChooseRevokeOrderDialog().apply {
            arguments = bundleOf("card" to card)
            setOnRevokeListener(listener)
        }.showDialog(activity.supportFragmentManager)
    }

    /** 退还套餐次数 page of the card [card] for the order [record] */
    fun buildRevokeRoute(card: CardEntity, record: CardRecordEntity): RouterProvider.ScreenNavigation =
        RouterProvider.ScreenNavigation("$CARD.detail.RevokeNumTimesActivity")
            .putParcelable("card", card)
            .putParcelable("record", record)

    /** 余额明细 list of the card [cardNo] (a tab of the record page) */
    fun balanceDetailFragment(cardNo: String): Fragment =
        DepositBalanceDetailFragment().apply { arguments = bundleOf("card_no" to cardNo) }

    /** 使用记录 list of the card [cardNo] (a tab of the record page) */
    fun usageRecordFragment(cardNo: String): Fragment =
        PackageUseRecordFragment().apply { arguments = bundleOf("card_no" to cardNo) }

    /** The record page's other tab: the card [cardNo]'s package use records */
    fun packageUseRecordFragment(cardNo: String): Fragment? = usageRecordFragment(cardNo)

    /** The renewal order [orderSn] of a balance record: the order's detail */
    fun renew(orderSn: String): RouteNavigation? =
        ServiceLocator.getService(IOrderService::class.java)?.toOrderDetail(orderSn, 0)

    /** 合并卡: the card the [cards] picked are merged into; the one chosen goes to [listener] */
    fun selectMergeTarget(activity: FragmentActivity, cards: ArrayList<CardEntity>, listener: (CardEntity) -> Unit) {
        ChooseTemplateCardDialog().apply {
            arguments = bundleOf("card_list" to cards)
            setOnCardSelectedListener(listener)
        }.showDialog(activity.supportFragmentManager)
    }

    /** 合并卡 page ([source] 1) of the merged card [card], the other cards [otherCardNos] merged into it */
    fun buildMergeRoute(source: Int, card: CardEntity, otherCardNos: ArrayList<String>): RouterProvider.ScreenNavigation =
        RouterProvider.ScreenNavigation("$CARD.merge.MergeCardActivity")
            .putInt("source", source)
            .putParcelable("card", card)
            .putSerializable("other_card_nos", otherCardNos)

    /** 车牌键盘 for a new vehicle; [ableServiceByOther]: plates already bound are taken too */
    @Suppress("UNUSED_PARAMETER")
    fun plateNoPicker(baseView: BaseView, plateNos: ArrayList<String>, ableServiceByOther: Boolean, listener: (String) -> Unit) =
        choosePlates(baseView, plateNos, listener)

    /** 操作记录 of the card [cardNo] of the type [cardType], on the tab [tabIndex] (0 使用记录, 1 操作记录) */
    fun recordPage(cardNo: String, cardType: Int, tabIndex: Int): RouterProvider.ScreenNavigation =
        RouterProvider.ScreenNavigation("$CARD.record.OperationRecordActivity")
            .putString("card_no", cardNo)
            .putInt("card_type", cardType)
            .putInt("default_tab_index", tabIndex)

    /** 适用服务 of a card */
    fun discountServices(baseView: BaseView, allService: Int, services: ArrayList<ApplicableDiscountService>) =
        openServiceDetail(baseView, allService, services)

    /** 修改绑定车辆 of the card [card]; the saved plates come back as "plate_no_list" */
    fun modifyBindVehicle(card: CardEntity): RouterProvider.ScreenNavigation =
        RouterProvider.ScreenNavigation(ModifyCardActivity::class.java.name).putParcelable("modify_card_param", card)

    /** 有效期: years and months, [months] preset; a length above 0 goes to [listener] in months */
    fun showExpiryPicker(baseView: BaseView, months: Int, listener: (Int) -> Unit) {
        ChooseCardValidityDateDialog().apply {
            arguments = bundleOf("month" to months)
            setOnMonthSelected(listener)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /** 限购次数: the times typed, [times] preset; a number above 0 goes to [listener] */
    fun showBuyTimesPicker(baseView: BaseView, times: Int, listener: (Int) -> Unit) {
        ModifyLimitOpenTimesDialog().apply {
            arguments = bundleOf("limited_times" to times)
            setTimesListener(listener)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /**
     * 套餐服务 of a package card: the group [group] edited (a new one when empty) beside the card's
     * other [groups]; the group comes back as "result_edit_service".
     */
    fun serviceSelectRoute(groups: ArrayList<CardEntity.ServiceGroupEntity>, group: CardEntity.ServiceGroupEntity): RouteNavigation =
        RouteNavigation("/card/editPackageService")
            .putParcelable("current_package_service", group)
            .putParcelableArrayList("services", groups)

    /**
     * 快速添加 a package card's services from the card price [price] (cents): [group] preset; the
     * services come back as "result_edit_service", the price as "card_price".
     */
    fun quickAddRoute(group: CardEntity.ServiceGroupEntity, price: Int): RouterProvider.ScreenNavigation =
        RouterProvider.ScreenNavigation(QuicklyPackServiceActivity::class.java.name)
            .putParcelable(QuicklyPackServiceActivity.GROUP, group)
            .putInt(QuicklyPackServiceActivity.PRICE, price)

    /** 特殊时段折扣 of a package card's services [groups]; they come back as "result_edit_special_discount_service" */
    fun discountSelectRoute(groups: List<CardEntity.ServiceGroupEntity>): RouterProvider.ScreenNavigation =
        RouterProvider.ScreenNavigation("$CARD.edit.EditPackageCardDiscountServiceActivity")
            .putParcelableArrayList("package_card_discount_service", ArrayList(groups))

    /**
     * 续费金额 of a deposit card: the shop's own amounts [configured] and the card's [selected];
     * both come back under the same keys
     */
    fun renewalSelectRoute(configured: List<Int>, selected: List<Int>): RouterProvider.ScreenNavigation =
        RouterProvider.ScreenNavigation("$CARD.setting.RenewalAmountSettingActivity")
            .putSerializable("renewal_list_config", ArrayList(configured))
            .putSerializable("selected_amount", ArrayList(selected))

    /** 卡详情 of the opened card [no]; [hideExpiredTime]: the list it was opened from shows the balances */
    fun cardDetail(no: String, hideExpiredTime: Boolean): RouteNavigation =
        cardDetailNavigation(no).putBoolean("hide_expired_time", hideExpiredTime)

    /** 余额 / 使用记录 of the opened card [no] of the type [type]: the record page on its first tab */
    fun cardBalance(no: String, type: Int): RouterProvider.ScreenNavigation = recordPage(no, type, 0)

    /**
     * 已开卡 of a customer as one page: bound to [plateNo], of the customer [customerId] or the
     * applet user [appletUid], of the type [cardType] (0 both)
     */
    fun openedCardListFragment(plateNo: String, customerId: Int, appletUid: Int, cardType: Int): Fragment =
        com.dorromex.youchelai.card.list.OpenedCardListFragment().apply {
            arguments = bundleOf(
                "plate_no" to plateNo,
                "customer_id" to customerId,
                "applet_uid" to appletUid,
                "card_type" to cardType
            )
        }

    /**
     * The tab [position] of the opened-card records of the type [cardType]
     * (`record/CardOpenedRecordFragment`): 0 the opened cards (已开卡), any other the card orders
     * (卡订单), the same pages as the card page's second and third tabs
     */
    fun createRecordFragment(cardType: Int, position: Int): Fragment =
        if (position == 0) CardFragmentFactory.createSecondTabFragment(cardType)
        else CardFragmentFactory.createThirdTabFragment(cardType) ?: Fragment()
}

/** Opens the screen [route] names by class (the card pages without a route) from [context] */
fun navigate(route: RouterProvider.ScreenNavigation, context: Context) = route.navigate(context)
