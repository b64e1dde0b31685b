/*
 * Exercises the H5 bridge methods that put up a native dialog or answer from the screen. Each call
 * is posted as the page's JSON message to the activity's jsBridge, and the test then works the
 * dialog's own buttons. Every answer reaches the page as a javascript: URL, so the assertions
 * compare the WebView shadow's lastLoadedUrl with the emitted() format. Calls that fetch data
 * first get their replies from the shared server, and its recorded requests are checked for the
 * parameters sent. setUp opens a fresh H5Activity before each test, and tests that need other
 * intent extras call show again.
 */
package com.dorromex.youchelai.h5.bridge

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.lifecycle.post
import com.dorromex.lib.location.baidu.LocationEntity
import com.dorromex.lib.util.JsonUtil
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.billing.choose.ServiceDialog
import com.dorromex.youchelai.billing.choose.SpecificationDialog
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.event.BillingEvent
import com.dorromex.youchelai.billing.improve.ImproveCommodityDialog
import com.dorromex.youchelai.card.open.AddVehicleDialog
import com.dorromex.youchelai.common.dialog.CalendarPickerDialog
import com.dorromex.youchelai.common.dialog.GetPhotoDialog
import com.dorromex.youchelai.common.entity.DeviceStatusEntity
import com.dorromex.youchelai.common.event.CommonEvent
import com.dorromex.youchelai.h5.view.H5Activity
import com.dorromex.youchelai.order.parking.ReturnVehicleParkingSpaceDialog
import com.dorromex.youchelai.receptionvehicle.choose.ChooseContactDialog
import com.dorromex.youchelai.vehicle.entity.VehicleModelEntity
import com.dorromex.youchelai.vehicle.event.VehicleEvent
import com.hjq.permissions.XXPermissions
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
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * The bridge methods that show a native dialog over the H5 screen, or answer from the screen
 * itself, called as the page calls them: what each shows, and what the page is answered once the
 * user is done.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BridgeDialogMethodsTest : ServedTest() {
    /**
     * Application context, used to build every H5Activity intent here.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var activity: H5Activity
    /**
     * Shadow of the WebView inside the activity's web view wrapper; its lastLoadedUrl is the
     * latest answer loaded into the page.
     */
    private lateinit var page: ShadowWebView

    @Before
    fun setUp() = show(Intent(app, H5Activity::class.java).putExtra("index_url", "http://127.0.0.1/page"))

    /**
     * Replaces both activity and page, so a test that calls it again works only on the new screen.
     */
    private fun show(intent: Intent) {
        activity = open(H5Activity::class.java, intent)
        page = shadowOf(activity.webView!!.view as android.webkit.WebView)
    }

    /**
     * Runs the main looper after the call, so dialogs and answers queued on it take effect before
     * the test reads them.
     */
    private fun post(message: String) {
        activity.jsBridge!!.postMessage(message)
        ShadowLooper.idleMainLooper()
    }

    /**
     * single() fails when no dialog or more than one of that type is attached, so each use proves
     * exactly one was shown.
     */
    private inline fun <reified T : Fragment> shown(): T = activity.supportFragmentManager.fragments.filterIsInstance<T>().single()

    /**
     * For calls that wait on a server reply first: the dialog appears only after the reply, so
     * this polls before taking it.
     */
    private inline fun <reified T : Fragment> waitShown(): T {
        waitFor { activity.supportFragmentManager.fragments.any { it is T } }
        return shown()
    }

    /**
     * The form the bridge answers in: for example, emitted("onDates", "{}") gives
     * javascript:window.bridge.emit("onDates", {}).
     */
    private fun emitted(name: String, json: String) = "javascript:window.bridge.emit(\"$name\", $json)"

    /**
     * Local-time epoch seconds. clear() drops the current time's fields, including milliseconds,
     * and month - 1 suits Calendar's zero-based months. For example, seconds(2024, 2, 1, 0, 0, 0)
     * is midnight at the start of 1 February.
     */
    private fun seconds(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int): Long =
        Calendar.getInstance().apply { clear(); set(year, month - 1, day, hour, minute, second) }.timeInMillis / 1000

    @Test
    fun openDateFilter_showsTheCalendarOnTheRange_andAnswersItsWholeDays() {
        // Times go in as seconds. Start and end carry 10:00, so the answer shows them widened to
        // whole days.
        post(
            """{"method":"openDateFilter","args":{"emit":"onDates","minTime":${seconds(2024, 1, 1, 0, 0, 0)},
            "maxTime":${seconds(2024, 3, 31, 0, 0, 0)},"startTime":${seconds(2024, 2, 1, 10, 0, 0)},"endTime":${seconds(2024, 2, 3, 10, 0, 0)}}}"""
        )
        // Confirming without touching the calendar keeps the range the call passed in.
        shown<CalendarPickerDialog>().requireView().findViewById<View>(com.dorromex.youchelai.common.R.id.btnConfirm).performClick()
        ShadowLooper.idleMainLooper()
        // The answer runs from 00:00:00 on 1 February to 23:59:59 on 3 February, covering the days
        // of the given start and end.
        assertEquals(
            emitted("onDates", """{"startTime":${seconds(2024, 2, 1, 0, 0, 0)},"endTime":${seconds(2024, 2, 3, 23, 59, 59)}}"""),
            page.lastLoadedUrl
        )
    }

    @Test
    fun openPlateNoKeyboard_answersThePlateEntered() {
        post("""{"method":"openPlateNoKeyboard","args":{"emit":"onPlate"}}""")
        val view = shown<AddVehicleDialog>().requireView()
        // Province and number are filled in separately; the answer joins them with no separator
        // into 粤B12345.
        view.findViewById<TextView>(com.dorromex.youchelai.card.R.id.tvProvince).text = "粤"
        view.findViewById<EditText>(com.dorromex.youchelai.card.R.id.etPlateNumber).setText("B12345")
        view.findViewById<View>(com.dorromex.youchelai.card.R.id.btnAdd).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(emitted("onPlate", """{"plateNo":"粤B12345"}"""), page.lastLoadedUrl)
    }

    @Test
    fun changeOrderContact_offersTheVehiclesContacts_andAnswersTheOnePicked() {
        // Contact list whose first entry is the owner; the test picks the second one.
        server.put(
            "api/v1/reception/ownerAndContact",
            """{"owner":{"id":3,"name":"王五"},"contactList":[{"id":1,"name":"王五","phone":"13800138000","is_owner":1},{"id":2,"name":"赵六","phone":"13900139000"}]}"""
        )
        post("""{"method":"changeOrderContact","args":{"emit":"onContact","plateNo":"粤B12345","name":"王五","phone":"13800138000"}}""")
        val list = waitShown<ChooseContactDialog>().requireView().findViewById<RecyclerView>(com.dorromex.youchelai.receptionvehicle.R.id.rvContact)
        // The plate from the call is sent as plate_no to fetch the contacts.
        assertEquals("粤B12345", server.requests("api/v1/reception/ownerAndContact").single().param("plate_no"))
        // Gives the list a height, so rows are bound and position 1 has a view holder to click.
        layOut(list, 2000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { page.lastLoadedUrl.contains("onContact") }
        // Only the name and phone of the picked contact are answered.
        assertEquals(emitted("onContact", """{"name":"赵六","phone":"13900139000"}"""), page.lastLoadedUrl)
    }

    @Test
    fun chooseCommodity_looksUpTheVehicle_andAnswersOnceTheCommodityIsEntered() {
        server.put("api/v1/vehicle/topInfo", """{"topVehicleInfo":{"plate_no":"川A12345"}}""")
        // sf and hphm are joined into the plate sent to topInfo: 川 plus A12345.
        post("""{"method":"chooseCommodity","args":{"emit":"onCommodity","sf":"川","hphm":"A12345","c3_id":5,"service_name":"保养"}}""")
        val root = waitShown<ImproveCommodityDialog>().requireDialog().window!!.decorView
        assertEquals("川A12345", server.requests("api/v1/vehicle/topInfo").single().param("plate_no"))
        root.findViewById<EditText>(com.dorromex.youchelai.billing.R.id.etName).setText("雨刮片")
        root.findViewById<EditText>(com.dorromex.youchelai.billing.R.id.etPrice).setText("35")
        root.findViewById<View>(com.dorromex.youchelai.billing.R.id.btnConfirm).performClick()
        waitFor { page.lastLoadedUrl.contains("onCommodity") }
        // The answer is an empty object, not the name or price entered.
        assertEquals(emitted("onCommodity", "{}"), page.lastLoadedUrl)
    }

    @Test
    fun addServiceChooseCommodity_showsTheServicesProducts_andAnswersTheProductPicked() {
        server.put("api/v1/vehicle/topInfo", """{"topVehicleInfo":{"plate_no":"川A12345"}}""")
        // The plate is looked up before the service dialog opens, so the dialog is awaited rather
        // than read at once.
        post("""{"method":"addServiceChooseCommodity","args":{"emit":"onChosen","c3_id":5,"c3_name":"保养","sf":"川","hphm":"A12345","is_contains_goods":1,"share":0}}""")
        waitShown<ServiceDialog>()
        assertEquals("川A12345", server.requests("api/v1/vehicle/topInfo").single().param("plate_no"))

        // A product with specifications asks for one in the spec dialog; its pick is answered.
        val oil = BillingItemProductEntity(name = "机油", itemId = 3).apply { id = 11; num = 2 }
        // Posted directly, with one product of id 11 and quantity 2 in the selected list; this is
        // what makes the spec dialog appear.
        BillingEvent.showSpecDialogEvent.post(BillingServiceEntity(c3Name = "保养").apply { selectedList = arrayListOf(oil) })
        val root = waitShown<SpecificationDialog>().requireDialog().window!!.decorView
        root.findViewById<View>(com.dorromex.youchelai.billing.R.id.btnAddToCart).performClick()
        ShadowLooper.idleMainLooper()
        // Strips the emit wrapper to leave the JSON argument; its price_id and num must be the
        // product's id 11 and num 2.
        val answer = page.lastLoadedUrl.removePrefix("javascript:window.bridge.emit(\"onChosen\", ").removeSuffix(")")
        assertEquals(listOf(11, 2), listOf("price_id", "num").map { JSONObject(answer).getInt(it) })
    }

    @Test
    fun submitParkingSpaceInfo_asksForTheSpace_andAnswersOnceItIsSaved() {
        // The order id and parking values come from the call. Confirming saves them at the server
        // before the page is answered.
        post("""{"method":"submitParkingSpaceInfo","args":{"emit":"onParked","orderId":"O7","parkingLot":"地下二层","parkingSpotNo":"A-01"}}""")
        shown<ReturnVehicleParkingSpaceDialog>().requireView().findViewById<View>(com.dorromex.youchelai.order.R.id.btnConfirm).performClick()
        waitFor { page.lastLoadedUrl.contains("onParked") }
        assertEquals(emitted("onParked", "{}"), page.lastLoadedUrl)
        val body = server.requests("api/v1/order/returnParkingSpace").single().body
        // The body doubles as the assertion message, so a failure shows what was sent; the keys go
        // out in snake_case.
        assertTrue(body, body.contains("\"order_id\":\"O7\"") && body.contains("\"parking_lot\":\"地下二层\""))
    }

    @Test
    fun uploadPhotos_offersPhotosOnly_upToTheAmountAskedFor() {
        post("""{"method":"uploadPhotos","args":{"emit":"onPhotos","amount":3}}""")
        val sheet = shown<GetPhotoDialog>()
        // amount 3 becomes the dialog's maxSelectNum.
        assertEquals(3, sheet.maxSelectNum)
        // The video option is hidden, so only photos can be taken.
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(com.dorromex.youchelai.common.R.id.tvTakeVideo).visibility)
    }

    @Test
    fun getCurrentPosition_withTheLocationRefused_answersAnEmptyPosition() {
        post("""{"method":"getCurrentPosition","args":{"emit":"onPos"}}""")
        // The user refuses the permission, then leaves the settings page without granting it.
        waitFor { activity.supportFragmentManager.fragments.any { it is XXPermissions.RequestFragment } }
        // Empty permission and result arrays make the request come back with nothing granted.
        activity.supportFragmentManager.fragments.filterIsInstance<XXPermissions.RequestFragment>().single()
            .onRequestPermissionsResult(1025, arrayOf(), intArrayOf())
        // After the refusal, either the library's settings page fragment appears or the page is
        // already answered, so the wait accepts either.
        waitFor { activity.supportFragmentManager.fragments.any { it is XXPermissions.PageFragment } || page.lastLoadedUrl.contains("onPos") }
        activity.supportFragmentManager.fragments.filterIsInstance<XXPermissions.PageFragment>().forEach {
            // Coming back from settings with RESULT_CANCELED leaves the permission refused.
            it.onActivityResult(1026, Activity.RESULT_CANCELED, null)
        }
        ShadowLooper.idleMainLooper()
        // The expected answer is a default LocationEntity serialised by JsonUtil.
        assertEquals(emitted("onPos", JsonUtil.toJson(LocationEntity())), page.lastLoadedUrl)
    }

    @Test
    fun usbCameraHotSwapping_passesEachDeviceChangeOnToThePage() {
        // The call only starts listening; a device status posted afterwards is emitted under the
        // method's own name with an empty object.
        post("""{"method":"usbCameraHotSwapping","args":{}}""")
        CommonEvent.sendDeviceStatusEvent.post(DeviceStatusEntity())
        ShadowLooper.idleMainLooper()
        assertEquals(emitted("usbCameraHotSwapping", "{}"), page.lastLoadedUrl)
    }

    @Test
    fun selectedVehicleModel_handsTheModelsChosenToTheAppAndCloses() {
        // A fresh screen whose intent carries plate_no, which becomes the first half of the
        // event's pair.
        show(Intent(app, H5Activity::class.java).putExtra("index_url", "http://127.0.0.1/models").putExtra("plate_no", "川A12345"))
        val chosen = mutableListOf<Pair<String, ArrayList<VehicleModelEntity>>>()
        // Collects every (plate, models) pair posted on the event.
        VehicleEvent.updateVehicleModelSuccessEvent.observeForever { chosen += it }
        post("""{"method":"selectedVehicleModel","args":{"level":1,"list":[{"model_id":"M5"},{"model_id":"M6"}]}}""")
        ShadowLooper.idleMainLooper()
        // The plate comes from the intent extra, not the call, and the models keep the order of
        // the call's list.
        assertEquals(listOf("川A12345" to listOf("M5", "M6")), chosen.map { it.first to it.second.map { m -> m.modelId } })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun sendSelectedModel_returnsTheModelAsThePagesResult() {
        show(Intent(app, H5Activity::class.java).putExtra("index_url", "http://127.0.0.1/models").putExtra("plate_no", "川A12345"))
        // Here the model is returned as the screen's result, not emitted to the page.
        post("""{"method":"sendSelectedModel","args":{"model_id":"M7"}}""")
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        @Suppress("DEPRECATION")
        assertEquals("M7", (shadowOf(activity).resultIntent.extras!!.get("vehicle_model") as VehicleModelEntity).modelId)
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
