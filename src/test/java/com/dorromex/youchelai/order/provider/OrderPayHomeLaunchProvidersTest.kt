package com.dorromex.youchelai.order.provider

import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.provider.IToLoginService
import com.dorromex.youchelai.common.provider.assertOpens
import com.dorromex.youchelai.common.provider.openedBy
import com.dorromex.youchelai.home.HomeActivity
import com.dorromex.youchelai.home.merchant.CashFlowListActivity
import com.dorromex.youchelai.home.provider.IHomeService
import com.dorromex.youchelai.launch.login.LoginActivity
import com.dorromex.youchelai.order.OrderActivity
import com.dorromex.youchelai.order.comment.CommentActivity
import com.dorromex.youchelai.order.config.IntentionOrderSignConfigActivity
import com.dorromex.youchelai.order.constant.OrderTypeEnum
import com.dorromex.youchelai.order.detail.OrderDetailActivity
import com.dorromex.youchelai.order.list.AppointmentOrderListActivity
import com.dorromex.youchelai.order.list.CabinetOrderActivity
import com.dorromex.youchelai.order.list.QualityInspectionOrderListActivity
import com.dorromex.youchelai.order.list.SharedOrderListActivity
import com.dorromex.youchelai.order.quality.QualityOpinionActivity
import com.dorromex.youchelai.order.reserve.ReserveDetailsActivity
import com.dorromex.youchelai.order.reserve.ReserveListActivity
import com.dorromex.youchelai.order.statistics.OrderStatisticsActivity
import com.dorromex.youchelai.pay.collection.CollectionActivity
import com.dorromex.youchelai.pay.provider.IPayService
import com.dorromex.youchelai.pay.quick.QuickPayActivity
import com.dorromex.youchelai.vehicle.appointment.AddAppointmentActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * The order, pay, home and launch providers, found by their interfaces as callers find them:
 * each navigation member opens its page with the extras the page reads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderPayHomeLaunchProvidersTest {
    @Test
    fun orderService_opensTheOrderPages() {
        // The !! fails the test at once if no provider is registered for IOrderService.
        val service = ServiceLocator.getService(IOrderService::class.java)!!
        // The order id is not its own extra here. It travels quoted inside the h5_data string, so
        // the check is that the string contains "O1" with its quotes.
        val detail = openedBy(service.navigateToOrderDetail("O1"))!!
        assertTrue(detail.component!!.className == OrderDetailActivity::class.java.name && detail.getStringExtra("h5_data")!!.contains("\"O1\""))
        // The boolean argument is not among the checked extras. The int 1 is expected back as the
        // type extra.
        assertOpens(service.navigateToOrderEvaluation("O1", 1, "粤B1", true), QualityOpinionActivity::class.java, "order_id" to "O1", "plate_no" to "粤B1", "type" to 1)
        assertOpens(service.toSharedOrder(1, "{}"), SharedOrderListActivity::class.java, "action" to 1, "json" to "{}")
        // The member takes the type's code, but the page is expected to receive the OrderTypeEnum
        // value itself under order_type.
        assertOpens(service.navigateToOrderStatus(OrderTypeEnum.CABINET.type), OrderStatisticsActivity::class.java, "order_type" to OrderTypeEnum.CABINET)
        assertOpens(service.toFastAppointment(3), ReserveDetailsActivity::class.java, "id" to 3)
        assertOpens(service.quickAppointment("粤B1"), AddAppointmentActivity::class.java, "plate_no" to "粤B1")
        // Members without arguments are checked only for the page they open, and no extras are
        // listed for them.
        assertOpens(service.toOrder(), OrderActivity::class.java)
        assertOpens(service.navigateToOrderRecord(), QualityInspectionOrderListActivity::class.java)
        assertOpens(service.navigateToOrderList(), CommentActivity::class.java)
        assertOpens(service.navigateToOrderSearch(), CabinetOrderActivity::class.java)
        assertOpens(service.navigateToOrderPayment(), ReserveListActivity::class.java)
        assertOpens(service.navigateToOrderHistory(), AppointmentOrderListActivity::class.java)
        assertOpens(service.toConfirmSign(), IntentionOrderSignConfigActivity::class.java)
    }

    @Test
    fun payService_opensTheCollectionAndQuickPayPages() {
        val service = ServiceLocator.getService(IPayService::class.java)!!
        // collection_type 2 is not an argument: the member is expected to add it itself, next to
        // the order id and the amount.
        assertOpens(service.navigateToPayment("O1", 500), CollectionActivity::class.java, "order_id" to "O1", "money" to 500, "collection_type" to 2)
        assertOpens(service.navigateToPay("O2", 1, 300, false), CollectionActivity::class.java, "order_id" to "O2", "order_type" to 1, "money" to 300, "show_offline_pay_method" to false)
        // Both members are expected to open QuickPayActivity.
        assertOpens(service.navigateToPayRecord(), QuickPayActivity::class.java)
        assertOpens(service.toPaymentMethodSetting(), QuickPayActivity::class.java)
        assertOpens(service.navigateToBalance(), CashFlowListActivity::class.java)
        // Only the serial number inside h5_data is checked here. The page the route opens is not.
        assertTrue(openedBy(service.quickPayOrderRoute("SN1"))!!.getStringExtra("h5_data")!!.contains("\"SN1\""))
    }

    @Test
    fun homeService_opensTheHomePageAndAnOrder() {
        val service = ServiceLocator.getService(IHomeService::class.java)!!
        assertOpens(service.navigateToHome(), HomeActivity::class.java)
        assertOpens(service.navigateToMainPage(), HomeActivity::class.java)
        assertOpens(service.navigateToDefaultPage(), HomeActivity::class.java)
        // The numeric order id 11 is expected inside h5_data as the quoted string "11". The second
        // argument is not checked.
        val order = openedBy(service.navigateToOrderDetail(11, 1))!!
        assertTrue(order.component!!.className == OrderDetailActivity::class.java.name && order.getStringExtra("h5_data")!!.contains("\"11\""))
    }

    @Test
    fun launchService_opensLogin_butNoRegisterOrCodeLoginPage() {
        val service = ServiceLocator.getService(IToLoginService::class.java)!!
        assertOpens(service.navigateToLogin(), LoginActivity::class.java)
        // The tree has neither page: their routes are in no table.
        assertNull(openedBy(service.navigateToRegister()))
        assertNull(openedBy(service.navigateToLoginByCode()))
    }

    companion object {
        /** The app's Application reads the API address once: the stand-in is up before it starts. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
