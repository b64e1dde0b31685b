/*
 * Runs the shop's settings row, special-offer pages, SMS page and pickers under Robolectric
 * against the served responses that tests reach through server. Each test opens a page with open,
 * uses waitFor until the served data or the dialog has arrived, lays a list out with layOut so its
 * view holders exist, then reads texts or clicks and checks what was requested or answered. The
 * pickers are shown over an empty TestHostActivity through ShopFragmentFactory. The dialog helper
 * finds the single dialog of the asked type in the host's fragment manager before its view is
 * read.
 */
package com.dorromex.youchelai.shop

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.h5.view.H5Fragment
import com.dorromex.youchelai.shop.choose.ChooseReceiveTypeDialog
import com.dorromex.youchelai.shop.choose.ChooseScheduleStateDialog
import com.dorromex.youchelai.shop.choose.ChooseServiceModelDialog
import com.dorromex.youchelai.shop.config.CameraLiveReplayConfigActivity
import com.dorromex.youchelai.shop.detail.AllVehiclesDialog
import com.dorromex.youchelai.shop.detail.ShareExplainDialog
import com.dorromex.youchelai.shop.entity.ServiceModelEntity
import com.dorromex.youchelai.shop.equity.SpecialCustomerParentFragment
import com.dorromex.youchelai.shop.equity.SpecialEquityActivity
import com.dorromex.youchelai.shop.equity.SpecialEquityParentFragment
import com.dorromex.youchelai.shop.route.ShopFragmentFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * The shop's pages and pickers that no other test runs: 摄像头直播与回放 from the shop settings'
 * row, the special offers' two tab pages (the equities' and the customers', on the page their
 * intent names), the SMS page (by class: nothing opens it) and the pickers, shown over a page as
 * their callers show them (ShopFragmentFactory).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopPagesAndPickersTest : ServedTest() {
    /**
     * Application context, used only to build the SMS page's explicit intent.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Waits until a fragment of type T is attached, then returns it; single() throws if two
     * dialogs of that type are attached at once.
     */
    private inline fun <reified T : DialogFragment> FragmentManager.dialog(): T {
        waitFor { fragments.any { it is T } }
        return fragments.filterIsInstance<T>().single()
    }

    /**
     * Waits for at least one adapter row, then lays the list out 4000 tall without an exact height
     * so every row gets a view holder. mapNotNull drops positions with no holder and rows without
     * a TextView of that id, so the result can be shorter than itemCount.
     */
    private fun rowTexts(list: RecyclerView, id: Int): List<String> {
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        layOut(list, 4000, exactHeight = false)
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(id)?.text?.toString() }
    }

    /**
     * Reads the last URL given to the WebView behind this H5Fragment's webView; the !! fails the
     * test if that view was never created.
     */
    private fun H5Fragment.loaded() = shadowOf(webView!!.view as android.webkit.WebView).lastLoadedUrl

    @Test
    fun cameraLiveReplay_openedFromTheSettingsRow_savesTheSwitchedState() {
        // Saved before the settings page opens, so the page starts with an admin user.
        UserManager.saveUser(UserEntity(isAdmin = 1))
        // Served as 1 so the switch on the next page starts checked and the saved PUT must carry
        // 0.
        server.put("api/v1/shop/setting", """{"is_open_playback":1}""")
        val settings = open(ShopSettingActivity::class.java)
        val list = settings.findViewById<RecyclerView>(R.id.rvList)
        // Both conditions must hold: the settings request has gone out and all 15 rows are in the
        // adapter.
        waitFor { server.requests("api/v1/shop/setting").isNotEmpty() && list.adapter!!.itemCount == 15 }
        // The condition is never met, so waitFor spends all 20 of its attempts, giving the list
        // time to settle before it is laid out.
        waitFor(attempts = 20) { false }
        layOut(list, 6000, exactHeight = false)
        // The row is found by its text, not a fixed position, so inserting or reordering rows does
        // not break the lookup.
        val row = (0 until list.adapter!!.itemCount).first {
            texts(list.findViewHolderForAdapterPosition(it)!!.itemView).contains("摄像头直播与回放")
        }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // The intent the row started is captured here and reused below to open the page, so any
        // extras the row put on it reach the page.
        val started = shadowOf(settings).nextStartedActivity
        assertEquals(CameraLiveReplayConfigActivity::class.java.name, started.component?.className)

        val page = open(CameraLiveReplayConfigActivity::class.java, started)
        val switch = page.findViewById<CompoundButton>(R.id.swEnabled)
        assertTrue(switch.isChecked)
        switch.isChecked = false
        page.findViewById<View>(R.id.btnSave).performClick()
        // Only the PUT counts; the page's own GET of the same path is also recorded.
        waitFor { server.requests("api/v1/shop/setting").any { it.method == "PUT" } }
        val sent = server.requests("api/v1/shop/setting").single { it.method == "PUT" }
        assertTrue(sent.body, sent.body.contains("\"is_open_playback\":0"))
    }

    @Test
    fun specialOffers_showTheEquitiesList_andTheCustomersOnTheNamedPage() {
        // default_index 0 asks for the equities tab; the wait also needs the parent fragment's H5
        // child attached before its URL is read.
        val equities = open(SpecialEquityActivity::class.java, Intent().putExtra("default_index", 0))
        waitFor { equities.supportFragmentManager.fragments.any { it is SpecialEquityParentFragment && it.isVisible && it.childFragmentManager.fragments.isNotEmpty() } }
        // Exactly one fragment may be visible here; the cast fails if it is not the equities
        // parent.
        val equityPage = equities.supportFragmentManager.fragments.single { it.isVisible } as SpecialEquityParentFragment
        val list = equityPage.childFragmentManager.fragments.filterIsInstance<H5Fragment>().first()
        assertTrue(list.loaded(), list.loaded().endsWith("specialEquity/#/list"))

        // A second page opened with default_index 1 shows the customers' tab instead.
        val customers = open(SpecialEquityActivity::class.java, Intent().putExtra("default_index", 1))
        waitFor { customers.supportFragmentManager.fragments.any { it is SpecialCustomerParentFragment && it.isVisible && it.childFragmentManager.fragments.isNotEmpty() } }
        val customerPage = customers.supportFragmentManager.fragments.single { it.isVisible } as SpecialCustomerParentFragment
        // The customers' own pager starts on page 1, and the check below only needs one of its H5
        // children to have loaded the statistic page.
        assertEquals(1, customerPage.requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem)
        val loaded = customerPage.childFragmentManager.fragments.filterIsInstance<H5Fragment>().map { it.loaded() }
        assertTrue(loaded.toString(), loaded.any { it.endsWith("specialCustomer/#/statistic") })
    }

    @Test
    fun smsPage_loadsTheGivenPage() {
        // The page loads the index_url extra as given, with nothing added.
        val page = open(SmsActivity::class.java, Intent(app, SmsActivity::class.java).putExtra("index_url", "http://127.0.0.1/sms"))
        assertEquals("http://127.0.0.1/sms", shadowOf(page.webView!!.view as android.webkit.WebView).lastLoadedUrl)
    }

    @Test
    fun receiveTypePicker_showsBothMethods_andAnswersTheGivenOneOnConfirm() {
        val host = open(TestHostActivity::class.java)
        var picked: Int? = null
        // The picker is opened with 1 already chosen; confirming without a tap must hand back that
        // same 1.
        ShopFragmentFactory.showReceiveTypePicker(host, 1) { picked = it }
        val view = host.supportFragmentManager.dialog<ChooseReceiveTypeDialog>().requireView()
        // The picker's list has an empty-text row at each end around the two methods, so four rows
        // are expected.
        assertEquals(listOf("", "提供方接送", "启用方接送", ""), rowTexts(view.findViewById(R.id.recyclerView), R.id.tvTransferMethod))
        view.findViewById<View>(R.id.btnPositive).performClick()
        assertEquals(1, picked)
    }

    @Test
    fun scheduleStatePicker_showsBothOptions_andAnswersTheGivenOneOnConfirm() {
        val host = open(TestHostActivity::class.java)
        var picked: Int? = null
        // 服务详情's 排班时间 shows it so.
        ShopFragmentFactory.showSchedulingDialog(host, 1) { picked = it }
        val view = host.supportFragmentManager.dialog<ChooseScheduleStateDialog>().requireView()
        // Same layout as the receive-type picker: empty rows at both ends around the two options.
        assertEquals(listOf("", "不选择", "选择", ""), rowTexts(view.findViewById(R.id.recyclerView), R.id.titleTv))
        view.findViewById<View>(R.id.btnPositive).performClick()
        assertEquals(1, picked)
    }

    @Test
    fun serviceModelPicker_answersTheModelsWithTheTappedOneSelected() {
        val host = open(TestHostActivity::class.java)
        var answered: List<ServiceModelEntity>? = null
        // 共享项目's 业务模式 shows it so.
        val models = arrayListOf(ServiceModelEntity(id = 1, serviceType = 0, isSelected = true), ServiceModelEntity(id = 2, serviceType = 1))
        // The callback receives the whole model list after confirm, not only the chosen model.
        ShopFragmentFactory.selectServiceConfig(host, models) { answered = it }
        val view = host.supportFragmentManager.dialog<ChooseServiceModelDialog>().requireView()
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        // serviceType 0 is titled 车辆转送 and serviceType 1 技师上门, in the order given.
        assertEquals(listOf("车辆转送", "技师上门"), rowTexts(list, R.id.tvServiceModelTitle))
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        view.findViewById<View>(R.id.btnConfirm).performClick()
        // Tapping row 1 moves the selection rather than adding to it: the first model ends
        // unselected.
        assertEquals(listOf(false, true), answered?.map { it.isSelected })
    }

    @Test
    fun allVehiclesDialog_listsTheGivenModels() {
        val host = open(TestHostActivity::class.java)
        // 共享项目's and 服务详情's prices show it so.
        ShopFragmentFactory.openSpecialVehicles(host, arrayListOf("小型车", "SUV", "MPV"))
        val view = host.supportFragmentManager.dialog<AllVehiclesDialog>().requireView()
        // The names are shown as passed, in the same order.
        assertEquals(listOf("小型车", "SUV", "MPV"), rowTexts(view.findViewById(R.id.rvVehicles), R.id.tvName))
    }

    @Test
    fun shareExplain_showsAndCloses() {
        val host = open(TestHostActivity::class.java)
        ShopFragmentFactory.showShareExplainDialog(host)
        host.supportFragmentManager.dialog<ShareExplainDialog>().requireView().findViewById<View>(R.id.ibClose).performClick()
        // Closing dismisses the dialog asynchronously, so the test waits for the fragment to be
        // removed before asserting it is gone.
        waitFor { host.supportFragmentManager.fragments.none { it is ShareExplainDialog } }
        assertTrue(host.supportFragmentManager.fragments.none { it is ShareExplainDialog })
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Runs once before this class's tests, ahead of the Application that every test's page
            // starts.
            ServerStandIn.shared()
        }
    }
}
