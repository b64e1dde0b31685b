package com.dorromex.youchelai.order.route

import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.order.comment.CommentActivity
import com.dorromex.youchelai.order.comment.CommentListFragment
import com.dorromex.youchelai.order.comment.CommentListParentFragment
import com.dorromex.youchelai.order.comment.CommentSearchActivity
import com.dorromex.youchelai.order.create.CreateQuickCabinetOrderActivity
import com.dorromex.youchelai.order.list.CabinetOrderActivity
import com.dorromex.youchelai.order.list.OrderListParentFragment
import com.dorromex.youchelai.order.list.OrderSearchActivity
import com.dorromex.youchelai.order.list.QuickCabinetOrderParentListFragment
import com.dorromex.youchelai.order.list.SharedOrderSearchActivity
import com.dorromex.youchelai.order.photo.UploadPhotoActivity
import com.dorromex.youchelai.order.provider.IOrderService
import com.dorromex.youchelai.order.quality.QualityOpinionActivity
import com.dorromex.youchelai.order.reserve.ReserveDetailsActivity
import com.dorromex.youchelai.order.reserve.ReserveListActivity
import com.dorromex.youchelai.order.reserve.ReserveListFragment
import com.dorromex.youchelai.order.reserve.ReserveSearchActivity
import com.dorromex.youchelai.order.search.SearchQuickCabinetOrderActivity
import com.dorromex.youchelai.order.setting.CabinetSettingFragment
import com.dorromex.youchelai.order.setting.CommentSettingFragment
import com.dorromex.youchelai.order.setting.OrderSettingFragment
import com.dorromex.youchelai.order.statistics.OrderStatisticsActivity
import com.dorromex.youchelai.order.statistics.OrderStatisticsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import stub.server.ServerStandIn
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The order group's routes reach their screens and pages under the app's start, and other modules
 * find the order provider through the router: its search and photo pages open with the extras the
 * pages read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderRoutesTest {
    @Test
    fun eachOrderRoute_opensItsScreenOrMakesItsPage() {
        // Every route is started with the application context, so the started intents are recorded
        // on the application's shadow.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Each path is paired with the activity it must start, and the path doubles as the failure
        // message.
        mapOf(
            "/order/comment" to CommentActivity::class.java,
            "/order/commentSearch" to CommentSearchActivity::class.java,
            "/order/cabinetOrder" to CabinetOrderActivity::class.java,
            "/order/createQuickCabinetOrder" to CreateQuickCabinetOrderActivity::class.java,
            "/order/search" to OrderSearchActivity::class.java,
            "/order/sharedOrderSearch" to SharedOrderSearchActivity::class.java,
            "/order/uploadPhoto" to UploadPhotoActivity::class.java,
            "/order/qualityOpinion" to QualityOpinionActivity::class.java,
            "/order/reserve/details" to ReserveDetailsActivity::class.java,
            "/order/reserve/list" to ReserveListActivity::class.java,
            "/order/reserve/search" to ReserveSearchActivity::class.java,
            "/order/searchQuickCabinetOrder" to SearchQuickCabinetOrderActivity::class.java,
            "/order/statistics" to OrderStatisticsActivity::class.java,
        ).forEach { (path, screen) ->
            RouteNavigation(path).navigateContext(app)
            // The start may be posted to the main looper. Idling the looper runs the start before
            // the record is read.
            ShadowLooper.idleMainLooper()
            // nextStartedActivity takes the oldest recorded intent off the record, so each pass
            // sees its own route's intent. A missing intent or component shows as a mismatch
            // rather than a crash.
            assertEquals(path, screen.name, shadowOf(app).nextStartedActivity?.component?.className)
        }
        // Fragment routes start nothing: getFragment builds the page, and the !! fails the test if
        // a path gives none.
        mapOf(
            "/order/order" to OrderListParentFragment::class.java,
            "/order/commentList" to CommentListFragment::class.java,
            "/order/commentListParent" to CommentListParentFragment::class.java,
            "/order/quickCabinetOrderParentList" to QuickCabinetOrderParentListFragment::class.java,
            "/order/reserve/list/fragment" to ReserveListFragment::class.java,
            "/order/cabinetSetting" to CabinetSettingFragment::class.java,
            "/order/commentSetting" to CommentSettingFragment::class.java,
            "/order/orderSetting" to OrderSettingFragment::class.java,
            "/order/statisticsFragment" to OrderStatisticsFragment::class.java,
        ).forEach { (path, page) ->
            assertEquals(path, page, RouteNavigation(path).getFragment<androidx.fragment.app.Fragment>()!!.javaClass)
        }
    }

    @Test
    fun orderService_isFoundByItsInterface_andOpensTheOrderPages() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val service = ServiceLocator.getService(IOrderService::class.java)!!

        // navigateToOrderSearch is expected to start CabinetOrderActivity.
        service.navigateToOrderSearch().navigateContext(app)
        ShadowLooper.idleMainLooper()
        assertEquals(CabinetOrderActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // toUploadPhoto takes the order id, the type and a plate number. Only the first two are
        // checked on the started intent.
        service.toUploadPhoto("O9", 7, "粤B12345").navigateContext(app)
        ShadowLooper.idleMainLooper()
        val photo = shadowOf(app).nextStartedActivity
        assertEquals(UploadPhotoActivity::class.java.name, photo.component!!.className)
        // getIntExtra falls back to 0, so a missing type extra shows as 0 and fails against 7.
        // Both extras are compared at once as a pair.
        assertEquals("O9" to 7, photo.getStringExtra("order_id") to photo.getIntExtra("type", 0))
        // newOrderFragment builds the page directly, without starting a route, so only its class
        // is checked.
        assertTrue(service.newOrderFragment("13800000000", false, false, 0) is OrderListParentFragment)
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
