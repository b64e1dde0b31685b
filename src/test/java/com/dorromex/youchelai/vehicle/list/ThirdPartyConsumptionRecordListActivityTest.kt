/*
 * Covers the third-party consumption list and its add page. Each is reached by navigating a
 * VehicleRouter route from the application context, then launching the intent Robolectric recorded
 * as next started. The list test serves two records, deletes the first through its row button, and
 * checks the DELETE request's id and the record left in the adapter. The add test first saves
 * without a source and expects a local refusal with no request. It then fills the source and count
 * and checks the POST parameters, with the typed 128.5 going out as 12850 fen.
 */
package com.dorromex.youchelai.vehicle.list

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.route.VehicleRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * A vehicle's third-party consumption records (the detail page's 第三方消费记录 row,
 * VehicleRouter.toThirdPartyConsumption): the served records listed, one deleted by its id; the
 * add page (the list's add button) refuses a record without a source and sends the amount in fen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThirdPartyConsumptionRecordListActivityTest : ServedTest() {
    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }

    /**
     * A getter, so every use asks for the current test's application context.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun theRecordsAreListedAndOneIsDeleted() {
        server.put(
            "api/v1/vehicle/thirdPartyRecords",
            """[{"id":7,"source":"某某洗车店","num":3,"amount":12800,"remark":"洗车"},
                {"id":8,"source":"某平台","num":1,"amount":5000}]"""
        )
        VehicleRouter.toThirdPartyConsumption("粤B12345").navigate(app)
        // Under Robolectric the route only records its intent; nextStartedActivity takes it so the
        // test can start the activity itself.
        val activity = open(ThirdPartyConsumptionRecordListActivity::class.java, shadowOf(app).nextStartedActivity)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Idles the main looper inside the poll so posted work can run between checks.
        waitFor { ShadowLooper.idleMainLooper(); activity.adapter().data.size == 2 }
        assertEquals("粤B12345", server.requests("api/v1/vehicle/thirdPartyRecords").first().param("plate_no"))
        layOut(list, 2000, exactHeight = false)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("某某洗车店", first.findViewById<TextView>(R.id.tvSource).text.toString())
        // num 3 is shown as plain text.
        assertEquals("3", first.findViewById<TextView>(R.id.tvNum).text.toString())

        // Deleting by the row's button is expected to send record 7's id and leave only record 8.
        first.findViewById<TextView>(R.id.ibDelete).performClick()
        waitFor { ShadowLooper.idleMainLooper(); activity.adapter().data.size == 1 }
        // last with DELETE picks the deletion out of every call recorded for this path.
        assertEquals("7", server.requests("api/v1/vehicle/thirdPartyRecords").last { it.method == "DELETE" }.param("id"))
        assertEquals("某平台", activity.adapter().data.first().source)
    }

    @Test
    fun theAddPageNeedsASourceAndSendsFen() {
        VehicleRouter.addRecordRoute("粤B12345").navigate(app)
        val activity = open(AddThirdPartyConsumptionRecordActivity::class.java, shadowOf(app).nextStartedActivity)
        activity.findViewById<EditText>(R.id.etAmount).setText("128.5")
        activity.findViewById<TextView>(R.id.btnSave).performClick()
        waitFor { ShadowLooper.idleMainLooper(); ShadowToast.getLatestToast() != null }
        // Falls back to the toast's plain text when the toast has no TextView view.
        assertEquals("请输入消费来源", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString() ?: ShadowToast.getTextOfLatestToast())
        // The missing source is refused before any request.
        assertEquals(0, server.requests("api/v1/vehicle/thirdPartyRecords").size)

        // The button takes one click a moment: the clock moves on before the second.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2))
        activity.findViewById<EditText>(R.id.etSource).setText("某平台")
        activity.findViewById<EditText>(R.id.etNum).setText("2")
        activity.findViewById<TextView>(R.id.btnSave).performClick()
        waitFor { ShadowLooper.idleMainLooper(); server.requests("api/v1/vehicle/thirdPartyRecords").isNotEmpty() }
        val sent = server.requests("api/v1/vehicle/thirdPartyRecords").first()
        // 128.5 typed is expected to go out as 12850, num as the string 2, and plate_no as the one
        // from the route.
        assertEquals(listOf("POST", "粤B12345", "某平台", "2", "12850"),
            listOf(sent.method, sent.param("plate_no"), sent.param("source"), sent.param("num"), sent.param("amount")))
    }

    /**
     * Casts the list's adapter to its concrete type so the records in data can be read.
     */
    private fun ThirdPartyConsumptionRecordListActivity.adapter() =
        findViewById<RecyclerView>(R.id.recyclerView).adapter as ThirdPartyConsumptionRecordAdapter
}
