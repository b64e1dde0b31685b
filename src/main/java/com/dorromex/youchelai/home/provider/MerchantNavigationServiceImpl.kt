package com.dorromex.youchelai.home.provider

import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.provider.NavigationService
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.home.route.RouteNavigator

/**
 * Common's [NavigationService], provided by the home module whose merchant settings hold the
 * return-code and invoice pages. [navigator] is the bank card scanner (scan's ScanBankCardActivity,
 * `/scan/bankCard`), which answers with the number as `bank_card_no`; the order flow has no page.
 */
@Route(path = "/home/navigationService")
class MerchantNavigationServiceImpl : NavigationService {
    override fun navigator(): RouteNavigation? = RouteNavigation("/scan/bankCard")

    /** Whether the shop's cloud printer is on (`GET v1/shop/cloudPrinter`, a guessed path) */
    override fun getRequestChain(): RequestInfo<Boolean> =
        HttpUtil.get("v1/shop/cloudPrinter")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(Boolean::class.java)) }

    override fun getOrderFlowNavigator() = RouteNavigator.toOrderProcess()

    override fun getReturnCodeNavigator() = RouteNavigator.toReturnCarCode()

    override fun getInvoiceNavigator() = RouteNavigator.toInvoiceSetting()
}
