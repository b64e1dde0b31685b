/*
 * Covers the business app's screens, reached by class and backed by the test server. The list tab
 * loads the opportunities with an empty types filter. Choosing a type in the title's filter and
 * confirming reloads the list with only that type. The statistics tab shows its five fixed types,
 * and the settings tab lists the served task config. The tests also cover the mileage sheet's
 * input rules and a push, resolved through ServiceLocator, that opens no page.
 */
package com.dorromex.youchelai.business

import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.business.input.InputMileageDialog
import com.dorromex.youchelai.business.provider.BusinessServiceImpl
import com.dorromex.youchelai.business.setting.BusinessSettingFragment
import com.dorromex.youchelai.business.statistics.BusinessStatisticsFragment
import com.dorromex.youchelai.business.widget.MileagePicker
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.entity.PushEntity
import com.dorromex.youchelai.common.provider.BusinessService
import com.dorromex.youchelai.push.tool.PushTool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
 * The business app (nothing in the tree opens it: opened by class): its three tabs — the served
 * opportunities with the type filter, the statistics page, the opportunity settings —, the mileage
 * sheet the settings open, and the provider the push finds through the module's route tables.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BusinessPagesTest : ServedTest() {
    /**
     * created_time is in seconds, so the page's timestamp is the current time in seconds.
     */
    private val now = System.currentTimeMillis() / 1000
    /**
     * The filter holds two types (310 with 2 entries, 320 with 1), and the list holds one type 310
     * opportunity.
     */
    private val page = """{"page":1,"total_page":1,"all":3,"arrival":1,"arrival_percent":"33%",
        "filter":[{"type":310,"title":"年检","count":2},{"type":320,"title":"车险","count":1}],
        "list":[{"id":5,"type":310,"created_time":$now,"content":"年检将于30天后到期",
            "task":{"task_id":0},"vehicle":{"plate_no":"粤B12345"}}]}"""

    /**
     * The list is laid out at 1920 high first, then the texts of every laid-out row are flattened
     * into one list.
     */
    private fun rows(list: RecyclerView): List<String> {
        layOut(list, 1920)
        return (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
    }

    @Test
    fun listTab_showsTheServedOpportunities_andAsksForTheTypesChosenInTheFilter() {
        server.put("api/v1/business/list", page)
        val screen = open(BusinessActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Waiting on the row text, not only on the count, makes sure the row has been bound as
        // well as counted.
        waitFor { (list.adapter?.itemCount ?: 0) >= 1 && rows(list).contains("年检将于30天后到期") }
        assertTrue(rows(list).contains("年检将于30天后到期"))
        // The first load asks with an empty types array.
        assertEquals("[]", server.requests("api/v1/business/list").first().param("types"))

        // The title opens the filter: 年检 chosen and confirmed asks for its type only.
        screen.findViewById<android.view.View>(R.id.titleLayout).let {
            (it as com.dorromex.youchelai.common.widget.TitleLayout).getTitleTextView().performClick()
        }
        ShadowLooper.idleMainLooper()
        // The filter list is looked up inside contentLayout because the screen's main list also
        // uses R.id.recyclerView. A lookup on the screen itself could return the main list
        // instead.
        val filter = screen.findViewById<android.view.View>(R.id.contentLayout).findViewById<RecyclerView>(R.id.recyclerView)
        layOut(filter, 600)
        // Each filter row shows the type's title and its count from the response.
        assertEquals(listOf("年检 2", "车险 1"), rows(filter))
        filter.getChildAt(0).performClick()
        // The recorded requests are cleared here, so first() below is the request made by
        // confirming the filter.
        server.reset()
        screen.findViewById<Button>(R.id.btnPositive).performClick()
        waitFor { server.requests("api/v1/business/list").isNotEmpty() }
        // Only the ticked type, 310, is sent after confirming.
        assertEquals("[310]", server.requests("api/v1/business/list").first().param("types"))
        assertTrue(texts(screen.window.decorView).contains("关注商机"))
    }

    @Test
    fun statisticsTab_showsTheStatisticsPage_withItsFiveTypesUnderTheirNames() {
        val screen = open(BusinessActivity::class.java)
        screen.findViewById<RadioButton>(R.id.rbStatistics).performClick()
        ShadowLooper.idleMainLooper()
        // single() also checks that exactly one statistics fragment has been added.
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<BusinessStatisticsFragment>().single()
        assertTrue(fragment.isVisible)
        // each type under its own name (the H5 page is sent the types chosen by these titles)
        assertEquals(
            listOf(310 to "年检", 320 to "车险", 640 to "维保到期提醒", 660 to "延保", 800 to "检测未修"),
            fragment.filterAdapter.data.map { it.type to it.title }
        )
    }

    @Test
    fun settingsTab_showsTheServedTaskSettings() {
        // One config entry of type 10 with expire_day 30 is served.
        server.put("api/v1/task/config", """[{"type":10,"status":1,"expire_day":30,"upkeep_day":0,"upkeep_mile":0,"rules":[]}]""")
        val screen = open(BusinessActivity::class.java)
        screen.findViewById<RadioButton>(R.id.rbSetting).performClick()
        ShadowLooper.idleMainLooper()
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<BusinessSettingFragment>().single()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // That single entry leads to two rows in the settings list.
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        val shown = rows(list)
        // The list itself is the failure message, so a missing text shows what was on screen.
        assertTrue(shown.toString(), shown.containsAll(listOf("车险", "30天", "权限管理")))
        assertFalse(screen.isFinishing)
    }

    @Test
    fun mileageSheet_refusesZero_andHandsOnAWholeMileage() {
        val host = open(TestHostActivity::class.java)
        // An empty Fragment acts as the owner, and the sheet is shown in its child fragment
        // manager, which is where the test looks for it.
        val owner = Fragment()
        host.supportFragmentManager.beginTransaction().add(owner, "owner").commitNow()
        val picked = arrayListOf<Int>()
        // Starting from 0 leaves the field empty instead of showing 0.
        MileagePicker.show(owner, 0) { picked += it }
        ShadowLooper.idleMainLooper()
        val sheet = owner.childFragmentManager.fragments.filterIsInstance<InputMileageDialog>().single()
        val input = sheet.requireView().findViewById<EditText>(R.id.etMileage)
        assertEquals("", input.text.toString())

        input.setText("0")
        sheet.requireView().findViewById<Button>(R.id.btnConfirm).performClick()
        ShadowLooper.idleMainLooper()
        // A mileage of 0 is refused, and the callback never runs.
        assertTrue(picked.isEmpty())

        // The confirm button takes one tap in a second.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        input.setText("1200")
        sheet.requireView().findViewById<Button>(R.id.btnConfirm).performClick()
        // The wait ends once the sheet has dismissed itself; the mileage handed on is 1200 as
        // typed.
        waitFor { owner.childFragmentManager.fragments.none { it is InputMileageDialog } }
        assertEquals(listOf(1200), picked)
    }

    @Test
    fun businessPush_reachesTheModulesProvider_whichHasNoPageOfOneOpportunity() {
        val service = ServiceLocator.getService(BusinessService::class.java)
        // The business module's provider is found by interface through ServiceLocator.
        assertTrue(service is BusinessServiceImpl)
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        PushTool.navigateByType(PushEntity(type = AppCodeEnum.BUSINESS.code, extra = """{"id":5,"type":310}"""))
        ShadowLooper.idleMainLooper()
        // The push is handled from the application context, and no activity is started for it.
        assertNull(shadowOf(app).nextStartedActivity)

        // The vehicle index's 商机 entry: no page of one vehicle's opportunities by its id either.
        val host = open(TestHostActivity::class.java)
        // businessDiscount returns something navigable. Navigating it from the host must start
        // nothing.
        service!!.businessDiscount(42).navigate(host)
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(host).nextStartedActivity)
    }

    companion object {
        /** The app's Application reads the API address once: the stand-in is up before it starts. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Runs once, before any test in the class and so before the first test's Application
            // is created.
            ServerStandIn.shared()
        }
    }
}
