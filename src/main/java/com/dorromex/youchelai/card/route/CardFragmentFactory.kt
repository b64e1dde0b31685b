package com.dorromex.youchelai.card.route

import androidx.fragment.app.Fragment
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.card.shop.ShopCardFragment

/**
 * The tabs of the card pages of one type (1 套餐卡, 2 储值卡), in the order of their tab bar:
 * the shop's cards (卡项), the opened cards (已开卡), the card orders (卡订单), the card settings
 * (卡设置).
 */
object CardFragmentFactory {
    /** 卡项: the shop's listed cards of the type [cardType], to open for the vehicle [plateNo] */
    fun createShopCardFragment(cardType: Int, plateNo: String = ""): ShopCardFragment =
        CardRouter.createFragment(cardType, plateNo = plateNo) as ShopCardFragment

    /** 已开卡: the opened cards of the type [cardType] */
    fun createSecondTabFragment(cardType: Int): Fragment =
        RouteNavigation("/card/openedCard").putInt("card_type", cardType)
            .getFragment<Fragment>()

    /** 卡订单: the sale and recharge orders of cards of the type [cardType] */
    fun createThirdTabFragment(cardType: Int): Fragment? =
        RouteNavigation("/card/cardOrderList").putInt("card_type", cardType).getFragment<Fragment?>()

    /**
     * 卡项 of the card list with its order tab: the card pages' first tab (the card list, as the
     * older card pages name their first tab), for the vehicle [plateNo] ("" none)
     */
    fun createCardListFragment(plateNo: String, cardType: Int): Fragment =
        createShopCardFragment(cardType, plateNo)

    /** 订单 of the card list: the card orders of the type [cardType], as the third tab */
    fun createOrderListFragment(cardType: Int): Fragment =
        createThirdTabFragment(cardType) ?: Fragment()

    /** 卡设置: the settings of the cards of the type [cardType] */
    fun createFourthTabFragment(cardType: Int): Fragment =
        RouteNavigation("/card/cardSetting").putInt("card_type", cardType).getFragment<Fragment>()
}
