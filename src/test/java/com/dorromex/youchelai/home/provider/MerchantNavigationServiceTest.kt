/*
 * Checks two services resolved through ServiceLocator, plus the printer status of the
 * order-settings view model. The printer test serves "true" for api/v1/shop/cloudPrinter and waits
 * for OrderSettingViewModel to turn it into its status text. Each navigator is handed to
 * assertOpens together with the activity it should start.
 */
package com.dorromex.youchelai.home.provider

import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.billing.provider.ServiceSortService
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.provider.NavigationService
import com.dorromex.youchelai.common.provider.assertOpens
import com.dorromex.youchelai.home.code.ReturnCodeActivity
import com.dorromex.youchelai.home.merchant.InvoiceSettingActivity
import com.dorromex.youchelai.home.sort.SortServiceListActivity
import com.dorromex.youchelai.order.setting.OrderSettingViewModel
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * Common's NavigationService as the order settings use it: the cloud printer's state shown from
 * the server, and the return-code and invoice rows opening their merchant pages; billing's
 * ServiceSortService as the service-items settings' 服务排序 row opens it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MerchantNavigationServiceTest : ServedTest() {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Runs once per class, before Robolectric creates the Application named in @Config,
            // because that Application reads the API address when it starts.
            ServerStandIn.shared()
        }
    }

    @Test
    fun orderSettings_showThePrinterState_andOpenTheMerchantPages() {
        server.put("api/v1/shop/cloudPrinter", "true")
        val settings = OrderSettingViewModel()
        // loadStatus fetches asynchronously, so the check waits for statusText to become 已开启, the
        // text expected for a served true.
        settings.loadStatus()
        waitFor { settings.statusText.get() == "已开启" }
        assertEquals("已开启", settings.statusText.get())

        // The !! turns a missing registration into an immediate failure instead of a later null
        // error.
        val service = ServiceLocator.getService(NavigationService::class.java)!!
        assertOpens(service.getReturnCodeNavigator(), ReturnCodeActivity::class.java)
        assertOpens(service.getInvoiceNavigator(), InvoiceSettingActivity::class.java)
    }

    @Test
    fun serviceItemsSettings_sortRowOpensTheServiceSort() {
        // Billing's ServiceSortService is looked up the same way, and its sortNavigator must start
        // SortServiceListActivity.
        assertOpens(ServiceLocator.getService(ServiceSortService::class.java)!!.sortNavigator(), SortServiceListActivity::class.java)
    }
}
