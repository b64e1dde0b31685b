/*
 * Opens the scan page the way other modules do, through the IScanService provider. It captures the
 * intent that the provider starts from the application context and reopens the page with it, so
 * the caller's extras reach the page. A code is fed in through the scan view's input and confirm
 * button, and each test checks the outcome. Outcomes are a toast and no request for a wrong box
 * type, a box-open request and a finish for the right one, and a result intent for card and coupon
 * codes. Before a second code is read, scanning is started again on the same page.
 */
package com.dorromex.youchelai.scan.scan

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.scan.provider.IScanService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The scan page (`/scan/scan`) as the scan provider opens it for other modules: the code read
 * (typed where the camera would read it) is handled by the action the caller fixed or the code
 * names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScanActivityTest : ServedTest() {
    /**
     * A getter, so every access returns the current test's Application, which Robolectric
     * recreates for each test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Plain toasts are read from ShadowToast's text. Toasts shown with a custom view fall back to
     * the TextView inside them, and the result is null if neither is found.
     */
    private fun latestToast() =
        ShadowToast.getTextOfLatestToast() ?: (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    /** Opens the page the way [navigate] starts it. */
    private fun openScan(navigate: (IScanService) -> Unit): ScanActivity {
        // The caller's lambda builds a navigator from the provider and navigates from the
        // application context; Robolectric records the start rather than running the activity.
        navigate(ServiceLocator.getService(IScanService::class.java)!!)
        ShadowLooper.idleMainLooper()
        // nextStartedActivity removes the recorded intent from the queue. The test checks that it
        // targets ScanActivity and then opens the page with that same intent.
        val started: Intent = shadowOf(app).nextStartedActivity
        assertEquals(ScanActivity::class.java.name, started.component?.className)
        return open(ScanActivity::class.java, started)
    }

    private fun ScanActivity.read(code: String) {
        // The code is entered where a camera read would arrive, and the confirm click hands it to
        // the page. Idling the looper runs whatever that click posts.
        binding.scanView.input.setText(code)
        binding.scanView.confirm.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun openCabinetBox_promptsForTheOtherKindOfBox_thenOpensTheScannedBoxForTheOrder() {
        server.put("api/v1/cabinet/openBox", "null")
        // The box-open endpoint answers with a JSON null body, and the page still reports success
        // for it below.
        val activity = openScan { it.openCabinetBox("O1001", true).navigateContext(app) }

        // a take-key box's code while a key is being saved: only a prompt, no request
        activity.read("yc://cabinet?action=OPEN_CABINET_BOX&sid=3&sa_no=A12&type=1")
        assertEquals("请扫描存钥匙柜的二维码", latestToast())
        assertTrue(server.requests("api/v1/cabinet/openBox").isEmpty())

        // Scanning is started again before the second code, as the page needs after reading the
        // first.
        activity.binding.scanView.startScan()
        activity.read("yc://cabinet?action=OPEN_CABINET_BOX&sid=3&sa_no=A12&type=0")
        // The open request completes asynchronously, and the page finishes only after its reply.
        waitFor { activity.isFinishing }
        // single() shows that only the second code sent a request. Its body pairs the order id
        // given to openCabinetBox with the sid, sa_no and type taken from the code's query.
        val request = org.json.JSONObject(server.requests("api/v1/cabinet/openBox").single().body)
        assertEquals("O1001", request.getString("order_id"))
        assertEquals(3, request.getInt("sid"))
        assertEquals("A12", request.getString("sa_no"))
        assertEquals(0, request.getInt("type"))
        assertEquals("开箱成功", latestToast())
    }

    @Test
    fun readCard_handsTheCardNumberBack() {
        val activity = openScan { it.readCard(2).navigateContext(app) }
        activity.read("yc://card?action=READ_CARD&card_no=C2001")
        // No request is involved, so the page has already finished within the idled click.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("C2001", shadowOf(activity).resultIntent.getStringExtra("card_no"))
    }

    @Test
    fun freeScan_refusesAnUnknownCode_andHandsACouponCodeBack() {
        // The navigator fixes no action, so the action named inside the code decides how it is
        // handled.
        val activity = openScan { it.getNavigator().navigateContext(app) }
        activity.read("hello")
        assertEquals("不支持该二维码", latestToast())
        // The page stays open after an unsupported code, so another code can be read.
        assertFalse(activity.isFinishing)

        activity.binding.scanView.startScan()
        activity.read("yc://coupon?action=READ_COUPON&coupon_code=Q88")
        assertTrue(activity.isFinishing)
        assertEquals("Q88", shadowOf(activity).resultIntent.getStringExtra("coupon_code"))
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
