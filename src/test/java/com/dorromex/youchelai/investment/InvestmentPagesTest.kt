/*
 * Opens InvestmentActivity directly and exercises its market, joined, franchisee and management
 * tabs against canned JSON answers on api/v1/investment paths. Small builders produce the brand,
 * franchisee and information bodies. The helpers work together: rows flattens a laid-out list's
 * texts, tab clicks a radio button and returns the fragment it shows, and openInformation stores
 * an admin user and walks from the management tab to EditInformationActivity. The tests then check
 * the texts shown, the toasts, and the parameters or JSON bodies the server recorded.
 */
package com.dorromex.youchelai.investment

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.investment.apply.ApplyJoinInDialog
import com.dorromex.youchelai.investment.info.EditInformationActivity
import com.dorromex.youchelai.investment.list.FranchiseeListFragment
import com.dorromex.youchelai.investment.list.InvestmentMarketFragment
import com.dorromex.youchelai.investment.list.JoinedBrandListFragment
import com.dorromex.youchelai.investment.manage.InvestmentManageFragment
import com.dorromex.youchelai.investment.modify.ModifyProjectActivity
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
import org.robolectric.shadows.ShadowToast
import stub.server.ServerStandIn

/**
 * The franchise ("招商") app, opened by class (nothing in the tree opens it): its tabs' served lists,
 * the agree-to-join sheet, the information page reached from the management tab (saved, and an
 * empty topic refused) and the projects page the information page opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InvestmentPagesTest : ServedTest() {
    /**
     * Brand JSON with cid derived as id × 10 and the slogan as the topic followed by 的广告语. For
     * example, brand(1, "洗车连锁", 1) gives cid 10 and joined 1, and item_open 3 with item_total 10
     * is shown as 已启用项目3/共10.
     */
    private fun brand(id: Int, topic: String, joined: Int) = """{"id":$id,"cid":${id * 10},"topic":"$topic",
        "advertise_slogan":"$topic 的广告语","advertise":{"type":1,"address":[]},"brand_authorize":1,
        "item_authorize":0,"mini_program_authorize":1,"joined":$joined,"item_open":3,"item_total":10}"""

    /**
     * Two brands, the first joined and the second not, so the market tab must show 已加盟 for one of
     * them.
     */
    private val brands = """{"page":1,"total_page":1,"list":[${brand(1, "洗车连锁", 1)},${brand(2, "轮胎专家", 0)}]}"""

    /**
     * Franchisee 3 has status 1 and four enabled items, and franchisee 4 has status 0. The agree
     * test expects the second row to offer 同意加盟 and id 4 to be posted.
     */
    private val franchisees = """{"page":1,"total_page":1,"list":[
        {"id":3,"cid":31,"company":"城东店","address":"东路1号","contact_name":"李四","contact_phone":"13800000000","status":1,"enable_item":4},
        {"id":4,"cid":41,"company":"城西店","address":"西路2号","contact_name":"王五","contact_phone":"13900000000","status":0,"enable_item":0}]}"""

    /**
     * Information with type 1, cid 9, two advertise images and two c3 services under one c2, each
     * with one project. The update test expects type, cid and both image addresses to be sent back
     * unchanged.
     */
    private val information = """{"type":1,"id":5,"cid":9,"company_name":"总店","company_address":"中路3号",
        "investment_content":"<p>十年品牌</p>","investment_status":0,"name":"张三","phone":"13700000000",
        "topic":"洗车连锁","advertise_slogan":"十年品牌","status":0,"brand_authorize":1,"item_authorize":1,
        "custom_price":1,"mini_program_authorize":0,"show_self_service":1,"show_share_service":0,"review":3,
        "advertise":{"type":1,"address":["https://img.test/a.jpg","https://img.test/b.jpg"]},
        "service":[
        {"c1_id":1,"c1_name":"洗美","c2_id":10,"c2_name":"洗车","c3_id":100,"c3_name":"标准洗车","item_id":1000,"item_name":"小车洗车","item_icon":"","item_desc":"五座"},
        {"c1_id":1,"c1_name":"洗美","c2_id":10,"c2_name":"洗车","c3_id":101,"c3_name":"精洗","item_id":1001,"item_name":"小车精洗","item_icon":"","item_desc":"内外"}]}"""

    /**
     * The list is laid out first because a RecyclerView only has children after layout; then each
     * child's texts are joined in order, covering only the rows that were laid out.
     */
    private fun rows(list: RecyclerView): List<String> {
        layOut(list, 1920)
        return (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
    }

    /**
     * Returns null when no toast has been shown or when the toast's view is not a TextView.
     */
    private fun latestToast() = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    /**
     * The reified T lets filterIsInstance pick the tab's fragment class, and single() fails if the
     * click leaves no fragment of that class attached, or more than one.
     */
    private inline fun <reified T : Fragment> InvestmentActivity.tab(button: Int): T {
        findViewById<RadioButton>(button).performClick()
        ShadowLooper.idleMainLooper()
        return supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /**
     * requireView throws if the fragment has no view yet, so this must be called after the tab has
     * been shown.
     */
    private fun Fragment.list() = requireView().findViewById<RecyclerView>(R.id.recyclerView)

    /** The information page as the management tab opens it (its 招商信息 row), loaded. */
    private fun openInformation(): EditInformationActivity {
        // Saved before the activity is created, so the screens read this user from the start; its
        // cid 9 is the cid the update test expects to be sent.
        UserManager.saveUser(UserEntity(uid = 7, cid = 9, isAdmin = 1))
        server.put("api/v1/investment/info", information)
        val screen = open(InvestmentActivity::class.java)
        val manage = screen.tab<InvestmentManageFragment>(R.id.rbManage)
        // The 招商信息 row is clicked only once the tab's view model holds the served information (id
        // 5).
        waitFor { manage.viewModel.investmentInfo.get()?.id == 5 }
        manage.requireView().findViewById<View>(R.id.clEditInvestmentInfo).performClick()
        ShadowLooper.idleMainLooper()
        // Robolectric records the started intent without launching it, so the page is opened from
        // it by hand. The condition below waits until the served topic fills etTopic.
        val page = open(EditInformationActivity::class.java, shadowOf(screen).nextStartedActivity)
        waitFor { page.findViewById<EditText>(R.id.etTopic).text.toString() == "洗车连锁" }
        return page
    }

    @Test
    fun marketTab_showsTheServedBrands_andAsksAgainForTheStateChosenInTheFilter() {
        server.put("api/v1/investment/market", brands)
        val screen = open(InvestmentActivity::class.java)
        // The market tab is the one shown first, so no tab click is needed, and its first request
        // must ask for status "0".
        val market = screen.supportFragmentManager.fragments.filterIsInstance<InvestmentMarketFragment>().single()
        waitFor { rows(market.list()).contains("轮胎专家") }
        assertTrue(rows(market.list()).containsAll(listOf("洗车连锁", "洗车连锁 的广告语", "轮胎专家", "已加盟")))
        assertEquals("0", server.requests("api/v1/investment/market").first().param("status"))

        // The title opens the filter: 已加盟 chosen and confirmed asks for that state.
        screen.findViewById<View>(R.id.titleLayout).let {
            (it as com.dorromex.youchelai.common.widget.TitleLayout).getTitleTextView().performClick()
        }
        ShadowLooper.idleMainLooper()
        val states = market.requireView().findViewById<RecyclerView>(R.id.rvStatus)
        layOut(states, 400)
        assertEquals(listOf("未加盟", "已加盟"), rows(states))
        // Picks the second state, 已加盟, which must be sent as status "2".
        states.getChildAt(1).performClick()
        // Clearing the recorded requests makes first() below see the request sent by the confirm
        // and not the initial load.
        server.reset()
        market.requireView().findViewById<Button>(R.id.btnPositive).performClick()
        waitFor { server.requests("api/v1/investment/market").isNotEmpty() }
        assertEquals("2", server.requests("api/v1/investment/market").first().param("status"))
    }

    @Test
    fun joinedTab_showsTheServedBrandsWithTheirEnabledProjects() {
        server.put("api/v1/investment/joinedList", brands)
        val screen = open(InvestmentActivity::class.java)
        val joined = screen.tab<JoinedBrandListFragment>(R.id.rbJoined)
        waitFor { rows(joined.list()).contains("轮胎专家") }
        val shown = rows(joined.list())
        assertTrue(shown.toString(), shown.containsAll(listOf("洗车连锁", "轮胎专家", "已启用项目3/共10", "品牌授权")))
    }

    @Test
    fun franchiseeTab_showsTheServedFranchisees() {
        server.put("api/v1/investment/franchiseeList", franchisees)
        val screen = open(InvestmentActivity::class.java)
        val tab = screen.tab<FranchiseeListFragment>(R.id.rbFranchisee)
        waitFor { rows(tab.list()).contains("城西店") }
        val shown = rows(tab.list())
        assertTrue(shown.toString(), shown.containsAll(listOf("城东店", "联系人：李四", "启用加盟项目4", "城西店", "联系人：王五")))
        // The franchisee list must be requested with type "0".
        assertEquals("0", server.requests("api/v1/investment/franchiseeList").first().param("type"))
    }

    @Test
    fun agreeToJoin_sendsTheJoinOfThatFranchisee() {
        server.put("api/v1/investment/franchiseeList", franchisees)
        server.put("api/v1/investment/info", information)
        val screen = open(InvestmentActivity::class.java)
        val tab = screen.tab<FranchiseeListFragment>(R.id.rbFranchisee)
        waitFor { rows(tab.list()).contains("城西店") }
        // 城西店 is applying: its row offers 同意加盟, which opens the terms sheet.
        tab.list().getChildAt(1).findViewById<View>(R.id.btnAgreeToJoin).performClick()
        ShadowLooper.idleMainLooper()
        // The sheet is attached to the tab fragment's own child manager, not to the activity's.
        val sheet = tab.childFragmentManager.fragments.filterIsInstance<ApplyJoinInDialog>().single()
        waitFor { texts(sheet.requireView()).any { it.endsWith("允许加盟商自定义加盟项目的价格") } }
        sheet.requireView().findViewById<Button>(R.id.btnApplyJoinIn).performClick()
        waitFor { server.requests("api/v1/investment/join").isNotEmpty() }
        // The join body must carry the franchisee's id 4, not its cid 41.
        assertEquals(4, JSONObject(server.requests("api/v1/investment/join").single().body).getInt("id"))
    }

    @Test
    fun informationPage_savesTheChangedTopic() {
        val page = openInformation()
        // Only the topic is edited; the rest of the body must come from the loaded information.
        page.findViewById<EditText>(R.id.etTopic).setText("轮胎专家")
        page.findViewById<Button>(R.id.btnRevise).performClick()
        waitFor { server.requests("api/v1/investment/update").isNotEmpty() }
        val sent = JSONObject(server.requests("api/v1/investment/update").single().body)
        assertEquals("轮胎专家", sent.getString("topic"))
        assertEquals(1, sent.getInt("type"))
        assertEquals(9, sent.getInt("cid"))
        assertEquals(2, sent.getJSONObject("advertise").getJSONArray("address").length())
    }

    @Test
    fun informationPage_refusesAnEmptyTopic() {
        val page = openInformation()
        page.findViewById<EditText>(R.id.etTopic).setText("")
        page.findViewById<Button>(R.id.btnRevise).performClick()
        ShadowLooper.idleMainLooper()
        // An empty topic is refused on the device: a toast is shown and no update request is
        // recorded.
        assertEquals("招商主题不能为空", latestToast())
        assertTrue(server.requests("api/v1/investment/update").isEmpty())
    }

    @Test
    fun projectsPage_removesAProject_andTheInformationPageCountsTheRest() {
        val page = openInformation()
        // clProject opens ModifyProjectActivity, whose rows each show a c3 service name followed
        // by its project's name and description.
        page.findViewById<View>(R.id.clProject).performClick()
        ShadowLooper.idleMainLooper()
        val projects = open(ModifyProjectActivity::class.java, shadowOf(page).nextStartedActivity)
        val list = projects.findViewById<RecyclerView>(R.id.rv)
        assertEquals(listOf("标准洗车", "小车洗车", "五座", "精洗", "小车精洗", "内外"), rows(list))

        // The first service's only project removed takes its service with it.
        list.getChildAt(0).findViewById<RecyclerView>(R.id.rvProject).getChildAt(0)
            .findViewById<View>(R.id.ibDelete).performClick()
        // Deleting the first row's only project removes the whole row, leaving 精洗 with its single
        // project.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("精洗", "小车精洗", "内外"), rows(list))
        projects.findViewById<Button>(R.id.btnSubmitChanges).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(projects.isFinishing)
        // One project remains of the two served, so once the projects page finishes the
        // information page must read 共1个项目.
        assertEquals("共1个项目", page.findViewById<TextView>(R.id.tvProjectCount).text.toString())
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
