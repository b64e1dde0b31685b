/*
 * Implements the card module's service interface and registers it with ARouter under the path on
 * the class, so other modules can obtain it. Most methods hand their arguments to CardRouter,
 * which builds the navigation, fragment or dialog. The others create a dialog directly, return a
 * literal route path or page class name, pass along the shared CardEvent channel, or ask
 * AdjustRepository for the unbound-card setting. The class holds no state, so its methods need no
 * call order.
 */
package com.dorromex.youchelai.card.provider

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.card.event.CardEvent
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.card.route.CardRouter
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.lifecycle.bus.EventChannel

/**
 * Lookups match this exact string, so if it changes, a lookup by the old path no longer reaches
 * this class.
 */
@Route(path = "/card/service")
class CardServiceImpl : ICardService {
    override fun cardNavigation(id: Int): RouteNavigation {
        return CardRouter.cardNavigation(id)
    }

    override fun cardListNavigation(): RouteNavigation {
        return CardRouter.cardListNavigation()
    }

    override fun cardPageTitle(): String {
        return CardRouter.cardPageTitle()
    }

    override fun cardRechargeNavigation(): RouteNavigation {
        return CardRouter.cardRechargeNavigation()
    }

    /**
     * Every argument goes to CardRouter in declared order. This listener receives a non-null
     * CardEntity, unlike showCardSelector's listener, which gets a nullable card and a flag.
     */
    override fun showRechargeCardSelector(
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
        CardRouter.showRechargeCardSelector(
            baseView,
            cardId,
            entity,
            cardList,
            payablePrice,
            vehicleInfo,
            serviceList,
            disableSelection,
            onSelectedListener
        )
    }

    override fun vehicleCardFragment(plateNo: String, userId: Int): Fragment {
        return CardRouter.vehicleCardFragment(plateNo, userId)
    }

    /**
     * Returns the single lazily created channel from CardEvent, so every caller shares one
     * instance rather than getting a new channel per call.
     */
    override fun openCardSuccessEvent(): EventChannel<Pair<Int, ArrayList<String>>> {
        return CardEvent.openCardSuccessEvent
    }

    override fun selectVehicle(
        baseView: BaseView,
        vehicles: ArrayList<String>,
        listener: (String) -> Unit
    ) {
        return CardRouter.selectVehicle(baseView, vehicles, listener)
    }

    /**
     * The add-vehicle dialog with the plate keyboard, as the open-card screen's choosePlates shows it.
     */
    override fun inputPlateNo(baseView: BaseView, plateNos: ArrayList<String>, listener: (String) -> Unit) {
        // Goes through choosePlates with fromH5 set to true, whereas choosePlateNo goes through
        // changePlate.
        CardRouter.choosePlates(baseView, plateNos, listener, fromH5 = true)
    }

    override fun userCardFragment(userId: Int, phone: String, type: Int): Fragment {
        return CardRouter.userCardFragment(userId, phone, type)
    }

    override fun cardDetailNavigation(cardNo: String): RouteNavigation {
        return CardRouter.cardDetailNavigation(cardNo)
    }

    override fun selectCardNavigation(operate: Int, selectedCards: ArrayList<CardEntity>): RouteNavigation {
        return CardRouter.selectCardNavigation(operate, selectedCards)
    }

    override fun cardTitle(): String {
        return CardRouter.cardTitle()
    }

    override fun toCardList(cardType: Int): RouteNavigation = CardRouter.toCardList(cardType)

    /**
     * Reads the setting from AdjustRepository rather than CardRouter, and the declared return type
     * is that call's result type.
     */
    override fun cardUnboundConfig(type: Int) = com.dorromex.youchelai.card.repository.AdjustRepository.getUnboundConfig(type)

    override fun showCardSelector(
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
    ) {
        // A new ChooseCardDialog is created on every call and receives every argument in declared
        // order, with the listener last.
        com.dorromex.youchelai.card.choose.ChooseCardDialog().show(
            fragmentActivity, titleText, selectedCard, availableCards, type, vehicleInfo, products, isCoupon, orderType, listener
        )
    }

    override fun cardOrderRoute(no: String): RouteNavigation = CardRouter.toCardOrderDetail(no)

    /**
     * Builds a new RouteNavigation from a literal path on each call instead of asking CardRouter,
     * as getDepositCardRoute does with its own path.
     */
    override fun getPackageCardRoute() = RouteNavigation("/card/packageCard")

    /**
     * The class name is a plain string, so the compiler does not catch a mismatch if the page
     * class is renamed.
     */
    override fun getPackageCardActivityName() = "PackageCardActivity"

    override fun getDepositCardRoute() = RouteNavigation("/card/depositCard")

    override fun getDepositCardActivityName() = "DepositCardActivity"

    /** 临时授权: a code sent to the holder's [phone] must be entered before the card is used */
    override fun verifyCard(baseView: BaseView, phone: String, type: Int, onDismiss: () -> Unit) {
        // Each call shows a new TempAuthorizationDialog, passing phone, type and onDismiss
        // straight through.
        com.dorromex.youchelai.card.scan.TempAuthorizationDialog().show(baseView, phone, type, onDismiss)
    }

    override fun getCardListFragment(plateNo: String, customerId: Int, appletUid: Int, type: Int): Fragment =
        CardRouter.openedCardListFragment(plateNo, customerId, appletUid, type)

    /**
     * Calls the same CardRouter builder as getCardListFragment, with type fixed at 0 instead of a
     * caller-supplied type.
     */
    override fun getPackageAndRechargeCardFragment(plateNo: String, customerId: Int, appletUid: Int): Fragment =
        CardRouter.openedCardListFragment(plateNo, customerId, appletUid, 0)

    /**
     * The type argument is dropped: only cardType, plateNo and phone (renamed to customerPhone)
     * reach CardRouter.createFragment, passed by parameter name.
     */
    override fun createFragment(cardType: Int, type: Int, phone: String, plateNo: String): Fragment =
        CardRouter.createFragment(cardType, plateNo = plateNo, customerPhone = phone)

    /**
     * isAll is not read here; only plateNos and plateNoSelect reach CardRouter.changePlate.
     */
    override fun choosePlateNo(baseView: BaseView, plateNos: ArrayList<String>, isAll: Boolean, plateNoSelect: (String) -> Unit) =
        CardRouter.changePlate(baseView, plateNos, plateNoSelect)
}
