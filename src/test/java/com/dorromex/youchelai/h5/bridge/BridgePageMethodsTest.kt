/*
 * Runs the bridge methods that start another screen, on an H5Activity inside the app started with
 * its own Application class. Each test posts the page's JSON call, then takes the next started
 * intent from the activity's shadow and checks its target class name and extras. It then posts the
 * app event the target screen would send and expects the matching emit on the page. Calls that
 * look something up first are awaited until the intent appears. The last test posts those events
 * with no call made and checks that the page still shows its first address.
 */
package com.dorromex.youchelai.h5.bridge

import android.Manifest
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.billing.event.BillingEvent
import com.dorromex.youchelai.h5.view.H5Activity
import com.dorromex.youchelai.home.event.HomeEvent
import com.dorromex.youchelai.inventory.entity.CategoryParamEntity
import com.dorromex.youchelai.inventory.event.InventoryEvent
import com.dorromex.youchelai.pay.event.PayEvent
import com.dorromex.youchelai.vehicle.entity.VehicleModelEntity
import com.dorromex.youchelai.vehicle.event.VehicleEvent
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWebView

/**
 * The bridge methods that open an app page, called as the page calls them
 * (window.yclWebViewApp.postMessage(json)) on the H5 screen of the started app: the page each
 * opens with the call's values, and the answer the page gets once that page reports back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BridgePageMethodsTest : ServedTest() {
    private lateinit var activity: H5Activity
    private lateinit var page: ShadowWebView

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        activity = open(H5Activity::class.java, Intent(app, H5Activity::class.java).putExtra("index_url", "http://127.0.0.1/page"))
        // Shadow of the inner WebView; its lastLoadedUrl holds the latest answer loaded into the
        // page.
        page = shadowOf(activity.webView!!.view as android.webkit.WebView)
    }

    /**
     * Runs the main looper so intents started and answers emitted during the call are in place
     * before the test reads them.
     */
    private fun post(message: String) {
        activity.jsBridge!!.postMessage(message)
        ShadowLooper.idleMainLooper()
    }

    /** The screen the call started (the next one; null when none). */
    private fun started(): Intent? = shadowOf(activity).nextStartedActivity

    /**
     * The form of an answer, for example emitted("onPaid", "{}") gives
     * javascript:window.bridge.emit("onPaid", {}).
     */
    private fun emitted(name: String, json: String) = "javascript:window.bridge.emit(\"$name\", $json)"

    @Test
    fun orderCollection_opensTheOrdersCollection_andAnswersWhenItIsPaid() {
        // orderNo becomes order_id, and offlinePay false becomes show_offline_pay_method false.
        post("""{"method":"orderCollection","args":{"orderNo":"SN100","orderType":1,"amount":5000,"offlinePay":false,"emit":"onPaid"}}""")
        val intent = started()!!
        assertEquals("com.dorromex.youchelai.pay.collection.CollectionActivity", intent.component?.className)
        assertEquals("SN100", intent.getStringExtra("order_id"))
        // Extras are read with -1 as the default, so a missing one fails. Here orderType 1,
        // collection_type 0 and amount 5000 arrive as given.
        assertEquals(listOf(1, 0, 5000), listOf("order_type", "collection_type", "money").map { intent.getIntExtra(it, -1) })
        assertEquals(false, intent.getBooleanExtra("show_offline_pay_method", true))

        // The pair carries the order number SN100; the answer is an empty object.
        PayEvent.collectionSuccessEvent.post("SN100" to 1)
        ShadowLooper.idleMainLooper()
        assertEquals(emitted("onPaid", "{}"), page.lastLoadedUrl)
    }

    @Test
    fun scoreMemberPay_opensTheScoreCardCollection() {
        post("""{"method":"scoreMemberPay","args":{"orderNo":"SC7","amount":990,"emit":"onPaid"}}""")
        val intent = started()!!
        assertEquals("com.dorromex.youchelai.pay.collection.CollectionActivity", intent.component?.className)
        assertEquals("SC7", intent.getStringExtra("order_id"))
        // collection_type 2 sets this apart from orderCollection's 0; no order_type is checked
        // here.
        assertEquals(listOf(2, 990), listOf("collection_type", "money").map { intent.getIntExtra(it, -1) })
    }

    @Test
    fun toScan_openCabinetBox_opensTheScannerForTheOrdersKey() {
        // The camera permission is granted up front, so the call can go on to the scanner.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.CAMERA)
        post("""{"method":"toScan","args":{"action":"OPEN_CABINET_BOX","order_id":"O42","type":"save"}}""")
        // peekNextStartedActivity leaves the intent in place for started() to take.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = started()!!
        assertEquals("com.dorromex.youchelai.scan.scan.ScanActivity", intent.component?.className)
        assertEquals("OPEN_CABINET_BOX", intent.getStringExtra("specify_action"))
        // The call's arguments are forwarded as a JSON string, and type save becomes is_save_key
        // true.
        val args = JSONObject(intent.getStringExtra("specify_action_args")!!)
        assertEquals("O42", args.getString("order_id"))
        assertEquals(true, args.getBoolean("is_save_key"))
    }

    @Test
    fun updateTireInfo_opensTheVehiclesTyres_andAnswersWhenTheyAreSaved() {
        post("""{"method":"updateTireInfo","args":{"emit":"onTire","topVehicleInfo":{"plate_no":"川A12345"}}}""")
        val intent = started()!!
        assertEquals("com.dorromex.youchelai.receptionvehicle.tire.TireSizeActivity", intent.component?.className)

        // An empty TopVehicleInfoEntity is enough to make the page be answered.
        VehicleEvent.updateVehicleInfoSuccessEvent.post(com.dorromex.youchelai.common.entity.TopVehicleInfoEntity())
        ShadowLooper.idleMainLooper()
        assertEquals(emitted("onTire", "{}"), page.lastLoadedUrl)
    }

    @Test
    fun updateVehicleModel_answersTheModelFound_elseOpensTheModelChoice_andAnswersWithTheOneChosen() {
        // First case: the server finds one model, which is answered at once with model_id.
        server.put("api/v1/vehicle/models", """[{"model_id":"M1"}]""")
        post("""{"method":"updateVehicleModel","args":{"emit":"onModel","plate_no":"川A12345"}}""")
        waitFor { page.lastLoadedUrl.contains("onModel") }
        assertEquals(emitted("onModel", """{"model_id":"M1"}"""), page.lastLoadedUrl)
        assertEquals("川A12345", server.requests("api/v1/vehicle/models").single().param("plate_no"))

        // Second case: an empty list, so the model choice screen opens for the second plate
        // instead.
        server.put("api/v1/vehicle/models", "[]")
        post("""{"method":"updateVehicleModel","args":{"emit":"onModel2","plate_no":"川B54321"}}""")
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = started()!!
        assertEquals("com.dorromex.youchelai.vehicle.basis.VehicleBasisInfoActivity", intent.component?.className)
        assertEquals("川B54321", intent.getStringExtra("plate_no"))
        // The model posted for that plate, M9, is answered as model_id under the second emit name.
        VehicleEvent.updateVehicleModelSuccessEvent.post("川B54321" to arrayListOf(VehicleModelEntity(modelId = "M9")))
        ShadowLooper.idleMainLooper()
        assertEquals(emitted("onModel2", """{"model_id":"M9"}"""), page.lastLoadedUrl)
    }

    @Test
    fun consCaseToBill_looksUpTheVehicle_andOpensTheBillingServiceList() {
        server.put("api/v1/billing/vehicleCheck", """{"top_vehicle_info":{"plate_no":"川A12345"},"list":[{"id":31,"name":"保养"}]}""")
        // The call's services become custom_service_list, while category_list comes from the
        // server's list.
        post("""{"method":"consCaseToBill","args":{"plate_no":"川A12345","services":[{"c3_id":5,"c3_name":"洗车","pricing":10}]}}""")
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("川A12345", server.requests("api/v1/billing/vehicleCheck").single().param("plate_no"))
        val intent = started()!!
        assertEquals("com.dorromex.youchelai.billing.list.BillingServiceListActivity", intent.component?.className)
        @Suppress("DEPRECATION")
        assertEquals(listOf("洗车"), intent.getParcelableArrayListExtra<com.dorromex.youchelai.billing.entity.BillingServiceEntity>("custom_service_list")!!.map { it.c3Name })
        @Suppress("DEPRECATION")
        assertEquals(31, intent.getParcelableArrayListExtra<com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity>("category_list")!!.single().id)
    }

    @Test
    fun adjustOrder_opensTheOrderConfirmationOfTheOrder_andAnswersWhenItIsAdjusted() {
        server.put("api/v1/vehicle/topInfo", """{"topVehicleInfo":{"plate_no":"川A12345"}}""")
        // The plate inside reserved.vehicle_info is what topInfo is asked about; order_info feeds
        // the adjust_order extra.
        post(
            """{"method":"adjustOrder","args":{"emit":"onAdjusted","data":{"reserved":{"vehicle_info":{"plate_no":"川A12345"}},
            "service_conf":{},"order_info":{"order_sn":"SN9","order_type":2},"return_type":0,
            "services":[{"c3_id":5,"name":"洗车","pricing":10,"retail_price":3000},{"c3_id":6,"name":"赠品","gift":1}]}}}"""
        )
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("川A12345", server.requests("api/v1/vehicle/topInfo").single().param("plate_no"))
        val intent = started()!!
        assertEquals("com.dorromex.youchelai.billing.confirm.ConfirmOrderActivity", intent.component?.className)
        // adjust_order carries the order's fields as a JSON string.
        val adjust = JSONObject(intent.getStringExtra("adjust_order")!!)
        assertEquals("SN9", adjust.getString("order_sn"))
        assertEquals(2, adjust.getInt("order_type"))
        // The gift is no service of its own.
        assertEquals(listOf("洗车"), com.dorromex.youchelai.billing.list.BillingListHolder.cards!!.map { it.c3Name })

        // A bare Unit event is enough, and the answer is an empty object.
        BillingEvent.adjustOrderSuccessEvent.post(Unit)
        ShadowLooper.idleMainLooper()
        assertEquals(emitted("onAdjusted", "{}"), page.lastLoadedUrl)
    }

    @Test
    fun openAppPage_closesThePage_andAsksHomeToOpenTheApp() {
        val opened = mutableListOf<Int>()
        // Observed before the call, so the app id posted to home is caught.
        HomeEvent.openAppEvent.observeForever { opened += it }
        post("""{"method":"openAppPage","args":{"app_id":12}}""")
        // The screen finishes during the call, but the home event arrives later, hence the wait.
        assertTrue(activity.isFinishing)
        waitFor { opened.isNotEmpty() }
        assertEquals(listOf(12), opened)
    }

    @Test
    fun toCategoryRules_opensTheQuotationRules_andAnswersWithTheRulesSaved() {
        post("""{"method":"toCategoryRules","args":{"emit":"onRules","c1Id":3,"c3Id":5}}""")
        val intent = started()!!
        assertEquals("com.dorromex.youchelai.inventory.product.QuotationRulesActivity", intent.component?.className)
        // source is 1 for this call, and c1Id and c3Id go over as c1_id and c3_id.
        assertEquals(listOf(1, 3, 5), listOf("source", "c1_id", "c3_id").map { intent.getIntExtra(it, -1) })

        InventoryEvent.sendQuotationEvent.post(arrayListOf(CategoryParamEntity(c1Id = 3, c1Ratio = 20)))
        ShadowLooper.idleMainLooper()
        // Only the start of the answer is compared: an array of the saved rules in snake_case,
        // with further fields after c1_ratio.
        assertTrue(page.lastLoadedUrl, page.lastLoadedUrl.startsWith("javascript:window.bridge.emit(\"onRules\", [{\"c1_id\":3,\"c1_ratio\":20"))
    }

    @Test
    fun toScanBarCode_opensTheProductList_andAnswersWithTheCodeRead() {
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.CAMERA)
        post("""{"method":"toScanBarCode","args":{"emit":"onCode"}}""")
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("com.dorromex.youchelai.inventory.product.ProductListActivity", started()?.component?.className)

        // The code read is answered as barCode.
        InventoryEvent.sendCodeBarEvent.post("6901234567892")
        ShadowLooper.idleMainLooper()
        assertEquals(emitted("onCode", """{"barCode":"6901234567892"}"""), page.lastLoadedUrl)
    }

    /** Another screen's save or scan while this page is open, the page having asked for none of them. */
    @Test
    fun answersThePageNeverAskedFor_reachItNot() {
        // Each event the other tests answer with is posted here without any matching call.
        InventoryEvent.sendCodeBarEvent.post("6901234567892")
        InventoryEvent.sendQuotationEvent.post(arrayListOf(CategoryParamEntity(c1Id = 3)))
        BillingEvent.adjustOrderSuccessEvent.post(Unit)
        VehicleEvent.updateVehicleInfoSuccessEvent.post(com.dorromex.youchelai.common.entity.TopVehicleInfoEntity())
        PayEvent.collectionSuccessEvent.post("SN100" to 1)
        ShadowLooper.idleMainLooper()
        // Still the address the screen opened on, so none of the events produced an emit.
        assertEquals("http://127.0.0.1/page", page.lastLoadedUrl)
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
