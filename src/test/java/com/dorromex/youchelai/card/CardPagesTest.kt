/*
 * Drives four card screens through the app's own navigation against the shared test server, which
 * answers the JSON queued with server.put for an API path and records each request for later
 * checks. Each test queues its replies before opening a screen and waits for the asynchronous
 * loads through waitFor. It then lays out the RecyclerViews so that row views exist. Finally it
 * asserts on rendered text, toasts, the requests sent, and the result or next intent the activity
 * leaves behind.
 */
package com.dorromex.youchelai.card

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.card.add.AddRemarkActivity
import com.dorromex.youchelai.card.edit.EditPackageServiceActivity
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.card.entity.ServiceConfigEntity
import com.dorromex.youchelai.card.entity.ServiceEntity
import com.dorromex.youchelai.card.list.DepositCardActivity
import com.dorromex.youchelai.card.provider.ICardService
import com.dorromex.youchelai.card.record.OperationRecordActivity
import com.dorromex.youchelai.card.route.CardRouter
import com.dorromex.youchelai.order.detail.OrderDetailActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The card pages without a test of their own, opened as the app opens them (its routes and
 * CardRouter): the stored-value card page, a package group's services, a card's remark and the
 * balance records tab of the record page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardPagesTest : ServedTest() {
    /**
     * A getter, so each access reads the Application of the current test run.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Text of the most recent toast, or null when no toast was shown or its view is not a
     * TextView; the safe casts keep a missing toast from throwing, so assertEquals reports the
     * mismatch instead.
     */
    private fun latestToast() = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    @Test
    fun depositCardPage_listsTheShopsStoredValueCards_andItsSettingsTabIsForThatType() {
        // Two configs on a single page (total_page 1), so the two rows awaited below come from
        // this one reply.
        server.put("api/v1/card/configList", """{"page":1,"total_page":1,"list":[{"id":21,"title":"储值1000"},{"id":22,"title":"储值2000"}]}""")
        // The 2 passed to cardNavigation reappears as the card_type both requests of the page
        // carry, checked twice below.
        val screen = openRoute(ServiceLocator.getService(ICardService::class.java)!!.cardNavigation(2), DepositCardActivity::class.java)
        // A lambda, so each use looks the view up again rather than keeping a reference taken
        // before the page filled in.
        val list = { screen.findViewById<RecyclerView>(R.id.recyclerView) }
        // itemCount falls back to 0 while the adapter is still unset.
        waitFor { (list()?.adapter?.itemCount ?: 0) >= 2 }
        assertEquals("2", server.requests("api/v1/card/configList").first().param("card_type"))
        // Row views exist only after measure and layout; laying out at height 1920 creates the
        // rows that texts() reads.
        layOut(list(), 1920)
        assertTrue(texts(list()).containsAll(listOf("储值1000", "储值2000")))

        // Switching to the settings tab sends unboundConfig, which must carry the same card type
        // as the list.
        screen.findViewById<View>(R.id.rbCardSetting).performClick()
        waitFor { server.requests("api/v1/card/unboundConfig").isNotEmpty() }
        assertEquals("2", server.requests("api/v1/card/unboundConfig").first().param("card_type"))
    }

    @Test
    fun packageServices_refuseAGroupNameTaken_andHandBackTheGroupUnderANewName() {
        // Prices are in fen: one unit at 10000 gives an aggregate of 10000.
        val oil = ServiceEntity(serviceId = 5, serviceName = "机油", config = ServiceConfigEntity(num = 1, price = 10000, aggregate = 10000))
        // The first argument holds the groups already in the package (洗车), and the second is the
        // group being edited.
        val screen = openRoute(
            CardRouter.serviceSelectRoute(arrayListOf(CardEntity.ServiceGroupEntity("洗车")), CardEntity.ServiceGroupEntity("保养", arrayListOf(oil))),
            EditPackageServiceActivity::class.java
        )
        val rows = screen.findViewById<RecyclerView>(R.id.rvService).also { layOut(it, 1920) }
        assertTrue(texts(rows).contains("机油"))

        // A name already taken by another group is refused with the toast checked below.
        screen.findViewById<EditText>(R.id.etGroupName).setText("洗车")
        screen.findViewById<View>(R.id.btnConfirm).performClick()
        // Runs the posted main-thread work so the toast is recorded before it is read.
        ShadowLooper.idleMainLooper()
        assertEquals("套餐组名称已存在", latestToast())

        screen.findViewById<EditText>(R.id.etGroupName).setText("保养套餐")
        // The clock is moved on a second before the second confirm click, and the result
        // assertions depend on that click being acted on.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        screen.findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        @Suppress("DEPRECATION")
        val group = shadowOf(screen).resultIntent.getParcelableExtra<CardEntity.ServiceGroupEntity>("result_edit_service")!!
        // The group comes back renamed, with its service list unchanged.
        assertEquals("保养套餐" to listOf("机油"), group.groupName to group.list.map { it.serviceName })
    }

    @Test
    fun packageServices_keepAUnitPriceTypedInYuanInFen() {
        val oil = ServiceEntity(serviceId = 5, serviceName = "机油", config = ServiceConfigEntity(num = 1, price = 10000, aggregate = 10000))
        val screen = openRoute(
            CardRouter.serviceSelectRoute(arrayListOf(), CardEntity.ServiceGroupEntity("保养", arrayListOf(oil))),
            EditPackageServiceActivity::class.java
        )
        val rows = screen.findViewById<RecyclerView>(R.id.rvService).also { layOut(it, 1920) }
        // Typed in yuan: 120.5 × 100 = 12050 fen, which must replace the original 10000 in the
        // returned config.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.etServicePrice).setText("120.5")
        screen.findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        @Suppress("DEPRECATION")
        val group = shadowOf(screen).resultIntent.getParcelableExtra<CardEntity.ServiceGroupEntity>("result_edit_service")!!
        assertEquals(12050, group.list.single().config.price)
    }

    @Test
    fun remarkPage_sendsTheRemarkForTheCard_andCloses() {
        // Navigating from the application context records the intent rather than starting it, and
        // nextStartedActivity hands that intent, carrying card C5, to open().
        CardRouter.remarkNavigator("C5").navigate(app)
        val screen = open(AddRemarkActivity::class.java, shadowOf(app).nextStartedActivity)
        screen.findViewById<EditText>(R.id.etRemark).setText("下次保养换机油")
        screen.findViewById<View>(R.id.btnSave).performClick()
        // The request is read only after the page is finishing, so the note has been sent by then.
        waitFor { screen.isFinishing }

        // single() fails if the note was posted more or fewer than once.
        val body = JSONObject(server.requests("api/v1/card/note").single().body)
        assertEquals("C5" to "下次保养换机油", body.getString("card_no") to body.getString("content"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun recordPageOfADepositCard_listsItsBalanceRecords_andARenewalOpensItsOrder() {
        // Two records on one page: the first (consume_type 7, order SN70) is the one whose tap
        // must open an order, and the second (consume_type 3, money 2000) is shown as a deduction.
        server.put(
            "api/v1/card/records",
            """{"page":1,"total_page":1,"list":[
              {"consume_type":7,"money":50000,"balance":150000,"order_sn":"SN70"},
              {"consume_type":3,"money":2000,"balance":148000,"order_sn":"SN71","service":[{"service_name":"洗车"}]}]}"""
        )
        // P003 is the card number the records request must carry.
        CardRouter.recordPage("P003", 2, 0).navigate(app)
        val screen = open(OperationRecordActivity::class.java, shadowOf(app).nextStartedActivity)
        // Looked up again through the window's decor view on each call, since the list may not
        // exist yet when the page opens.
        val list = { screen.window.decorView.findViewById<RecyclerView>(R.id.recyclerView) }
        // The whole window is laid out on every poll, so the tab's list is measured before its
        // count is read.
        waitFor {
            layOut(screen.window.decorView, 1920)
            (list()?.adapter?.itemCount ?: 0) >= 2
        }
        assertEquals("P003", server.requests("api/v1/card/records").first().param("card_no"))
        layOut(list(), 1920)
        // money 2000 is shown as -20: divided by 100 and signed as a deduction.
        assertEquals("-20", list().findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tvMoney).text.toString())

        // A tap on the first record starts the order detail, with SN70 carried inside the h5_data
        // extra.
        list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        // May be null if nothing was started; the safe call lets assertEquals report that case.
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, opened?.component?.className)
        assertTrue(opened.getStringExtra("h5_data")!!.contains("SN70"))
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
