/*
 * Opens the billing service list the way the app does: it navigates the route from
 * BillingPriceCalculator.buildBillingRoute and opens the activity that route started, under the
 * app's own Application class. Each test registers the server's answers first, and the vehicle
 * check decides what follows. Served categories fill the category row and the tabs, and the first
 * category's services are loaded. An empty category list shows the empty state and loads no
 * services. Unfinished orders for the plate appear in a dialog.
 */
package com.dorromex.youchelai.billing.list

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.provider.IBillingService
import com.dorromex.youchelai.billing.tool.BillingPriceCalculator
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.widget.StatusLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * The billing service list (开单项目列表, /billing/billingServiceList, as the billing page opens it
 * for a category): the plate's vehicle and the shop's categories from the vehicle check, the first
 * category's services in its tab (/billing/serviceList); the billing provider is found by its route.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingServiceListActivityTest : ServedTest() {
    /**
     * The plate and model that the route carries. The assertions expect the plate in the
     * vehicle-check request and the model name in the header.
     */
    private val vehicle = TopVehicleInfoEntity().apply {
        plateNo = "粤B12345"
        modelId = "M1"
        modelName = "宝马320Li"
    }

    /**
     * Navigates from the application context and runs the looper so the start happens. It then
     * checks that the started intent targets the list activity and opens the activity with that
     * intent, so the screen gets exactly the extras the route set.
     */
    private fun openList(): BillingServiceListActivity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        BillingPriceCalculator.buildBillingRoute(vehicle, 1).navigateContext(app)
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(BillingServiceListActivity::class.java.name, intent.component?.className)
        return open(BillingServiceListActivity::class.java, intent)
    }

    @Test
    fun theRoute_showsTheCategories_andTheFirstCategorysServices() {
        server.put(
            "api/v1/billing/vehicleCheck",
            """{"top_vehicle_info":{"plate_no":"粤B12345","model_id":"M1","model_name":"宝马320Li"},
                "list":[{"id":1,"name":"洗车美容"},{"id":2,"name":"保养"}]}"""
        )
        server.put(
            "api/v1/billing/shopServices",
            """{"list":[{"id":11,"name":"洗车","list":[
                  {"c3_id":101,"c3_name":"普洗","pricing":10,"list":[{"id":1001,"name":"标准洗","retail_price":3000}]},
                  {"c3_id":102,"c3_name":"精洗","pricing":10,"list":[{"id":1002,"name":"内外精洗","retail_price":8000}]}]}]}"""
        )
        server.put("api/v1/billing/unfinishedOrders", "[]")
        val activity = openList()

        // Category fragments are tagged with their category id, so tag "1" is the first served
        // category. The lookup is a lambda because the fragment only appears after the answers
        // arrive.
        val fragment = { activity.supportFragmentManager.findFragmentByTag("1") as? ServiceListFragment }
        waitFor {
            val list = fragment()?.view?.findViewById<RecyclerView>(R.id.rvService)
            (list?.adapter as? BillingServiceAdapter)?.data?.size == 2
        }
        val services = fragment()!!.requireView().findViewById<RecyclerView>(R.id.rvService).adapter as BillingServiceAdapter
        assertEquals(listOf("普洗", "精洗"), services.data.map { it.c3Name })
        // The services request asks for the first category, id 1.
        assertEquals("1", server.requests("api/v1/billing/shopServices").last().param("category_id"))
        val check = server.requests("api/v1/billing/vehicleCheck").last()
        assertEquals("粤B12345", check.param("plate_no"))
        assertEquals("1", check.param("is_category"))
        // The categories row holds the served categories and the custom-service entry after them;
        // the tabs leave the custom entry out.
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.rvCategory).adapter?.itemCount)
        val tabs = texts(activity.findViewById(R.id.tabLayout))
        assertEquals(listOf("洗车美容", "保养"), tabs)
        // The billing provider resolves through ServiceLocator by its interface.
        assertTrue(ServiceLocator.getService(IBillingService::class.java) != null)
        // The header shows the vehicle's plate and model.
        waitFor { activity.findViewById<android.widget.TextView>(R.id.tvModelName).text.isNotEmpty() }
        assertEquals("宝马320Li", activity.findViewById<android.widget.TextView>(R.id.tvModelName).text.toString())
    }

    @Test
    fun aShopWithoutCategories_showsTheEmptyState() {
        server.put(
            "api/v1/billing/vehicleCheck",
            """{"top_vehicle_info":{"plate_no":"粤B12345","model_id":"M1"},"list":[]}"""
        )
        val activity = openList()
        val status = activity.findViewById<StatusLayout>(R.id.lsLayout)
        // Waits for the status layout to show the empty text from the common module's strings,
        // since the vehicle check answers asynchronously.
        waitFor { texts(status).contains(activity.getString(com.dorromex.youchelai.common.R.string.common_load_empty)) }
        assertNotNull(status)
        // With no categories, the services endpoint must not be called.
        assertTrue(server.requests("api/v1/billing/shopServices").isEmpty())
        assertTrue(texts(status).contains(activity.getString(com.dorromex.youchelai.common.R.string.common_load_empty)))
    }

    @Test
    fun aVehicleWithUnfinishedOrders_showsThemBeforeBilling() {
        server.put(
            "api/v1/billing/vehicleCheck",
            """{"top_vehicle_info":{"plate_no":"粤B12345","model_id":"M1"},"list":[{"id":1,"name":"洗车美容"}]}"""
        )
        // There are two unfinished orders for the plate. The second has two services, but the
        // dialog is checked only for its two rows.
        server.put(
            "api/v1/billing/unfinishedOrders",
            """[{"order_sn":"SN1","svc_status":10,"created_at":1700000000,"services":[{"service_name":"普洗"}]},
                {"order_sn":"SN2","svc_status":10,"created_at":1700000100,"services":[{"service_name":"打蜡"},{"service_name":"精洗"}]}]"""
        )
        val activity = openList()
        val dialog = { activity.supportFragmentManager.fragments.filterIsInstance<UnfinishedOrdersDialog>().firstOrNull() }
        // The dialog is looked up among the activity's fragments and counts as shown once its view
        // exists.
        waitFor { dialog()?.view != null }
        val orders = dialog()!!.requireView().findViewById<RecyclerView>(R.id.rvOrders)
        assertEquals(2, orders.adapter?.itemCount)
        assertEquals("粤B12345", server.requests("api/v1/billing/unfinishedOrders").last().param("plate_no"))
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
