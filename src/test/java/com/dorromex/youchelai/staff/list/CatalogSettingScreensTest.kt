/*
 * Walks the commission settings from the staff app's settings tab into the catalog screens, with
 * the served catalog, config and card answers put before each screen opens. openSettingsTab, tap
 * and openServiceSetting are chained: each returns the activity or intent the next one needs, and
 * each tap's intent is read from the Robolectric shadow of the activity that started it. The
 * service tests feed different configs through openServiceSetting and check either the POST body,
 * a refusal toast, or how a proportion field handles input. The card test checks the card
 * catalog's rows and the parameters its setting page asks for.
 */
package com.dorromex.youchelai.staff.list

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.staff.CommissionActivity
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.StaffActivity
import com.dorromex.youchelai.staff.setting.CardSettingActivity
import com.dorromex.youchelai.staff.setting.CatalogSettingActivity
import com.dorromex.youchelai.staff.setting.CommissionSettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stub.server.ServerStandIn

/**
 * The commission shell's settings tab (设置): its rows open the service catalog and the card
 * catalog, whose rows open their commission settings; a service's setting is saved, a card's
 * setting page loads the card's commission.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CatalogSettingScreensTest : ServedTest() {
    @Before
    fun logIn() {
        // Runs before each test, so every screen opened afterwards sees uid 1 at shop 3.
        UserManager.saveUser(UserEntity(uid = 1, isAdmin = 1, shopInfo = ShopInfoEntity(sid = 3)))
    }

    /** The staff app's 提成 row, then the shell's 设置 tab: the editable commission settings. */
    private fun openSettingsTab(): CommissionActivity {
        val staffApp = open(StaffActivity::class.java)
        staffApp.findViewById<RadioButton>(R.id.rbSetting).performClick()
        // The settings fragment is added next to the list fragment, so two fragments mark the tab
        // as shown, and last() picks the settings one.
        waitFor { staffApp.supportFragmentManager.fragments.size == 2 }
        val rows = staffApp.supportFragmentManager.fragments.last().requireView()
        layOut(rows, 1920)
        // getChildAt counts laid-out children, so the layOut call above is needed before child 3,
        // the commission row, exists.
        rows.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(3).performClick()
        val shell = open(CommissionActivity::class.java, shadowOf(staffApp).nextStartedActivity)
        shell.findViewById<RadioButton>(R.id.rbSetting).performClick()
        // The shell keeps several tab fragments attached; only the visible
        // CommissionSettingFragment is the settings tab.
        waitFor { shell.supportFragmentManager.fragments.any { it is CommissionSettingFragment && it.isVisible } }
        return shell
    }

    /**
     * Clicks a settings row and returns the intent it started without opening it, so the caller
     * can check the intent or pass it to open.
     */
    private fun tap(shell: CommissionActivity, row: Int): Intent {
        val settings = shell.supportFragmentManager.fragments.single { it is CommissionSettingFragment && it.isVisible }
        settings.requireView().findViewById<View>(row).performClick()
        return shadowOf(shell).nextStartedActivity
    }

    /** 施工提成's catalog, then a service's 设置: that service's commission setting. */
    private fun openServiceSetting(config: String): CatalogSettingActivity {
        // The tree has three levels: 洗车 leads to 精洗, which holds the leaf services 31 and 32,
        // while 美容 has no children. The service list shows the leaves of the first branch.
        server.put(
            "api/v1/catalog/list",
            """{"list":[{"id":11,"name":"洗车","child":[{"id":21,"name":"精洗",
               "child":[{"id":31,"name":"内饰精洗","pricing":2,"tag":""},{"id":32,"name":"外观精洗","tag":"统一:10%"}]}]},
               {"id":12,"name":"美容","child":[]}]}"""
        )
        // Each test passes its own config, so the served ratio decides whether saving is allowed.
        server.put("api/v1/catalog/config", config)
        val catalog = open(CatalogListActivity::class.java, tap(openSettingsTab(), R.id.flConstruction))
        waitFor { catalog.supportFragmentManager.fragments.any { it is CatalogFragment } }
        val services = catalog.supportFragmentManager.fragments.single { it is CatalogFragment }.requireView()
            .findViewById<RecyclerView>(R.id.rvServiceList)
        layOut(catalog.window.decorView, 1920)
        // The leaves are listed in the order they were served, so adapter position 0 is service
        // 31.
        assertEquals(listOf("内饰精洗", "外观精洗"), (services.adapter as CatalogServiceAdapter).data.map { it.name })
        services.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.clSetting).performClick()
        val started = shadowOf(catalog).nextStartedActivity
        // The extras are read with a default of 0, so a missing extra fails as 0 rather than as
        // null.
        assertEquals(listOf(31, 1, 3), listOf("param_c3", "param_type", "param_level").map { started.getIntExtra(it, 0) })
        val setting = open(CatalogSettingActivity::class.java, started)
        // The served config's id 5 appears only once the config has loaded, so the view model is
        // ready when this returns.
        waitFor { setting.viewModel.configEntity.get()?.id == 5 }
        return setting
    }

    @Test
    fun serviceSetting_isSaved() {
        val setting = openServiceSetting("""{"id":5,"state":1,"commission_type":11,"pricing_type":1,"ratio":10}""")
        assertTrue(texts(setting.window.decorView).containsAll(listOf("施工提成", "内饰精洗")))
        // The config GET carries the tapped service's id, 31, as c3_id.
        assertEquals("31", server.requests("api/v1/catalog/config").first().param("c3_id"))

        setting.findViewById<View>(R.id.btnPositive).performClick()
        // GET and POST requests to the same path are both recorded, so only the method tells the
        // save apart from the load.
        waitFor { server.requests("api/v1/catalog/config").any { it.method == "POST" } }
        val body = server.requests("api/v1/catalog/config").single { it.method == "POST" }.body
        // The commission type 11 and ratio 10 come back exactly as served, and type 1 matches the
        // param_type extra the page was opened with.
        assertTrue(body, body.contains("\"commission_type\":11") && body.contains("\"ratio\":10") && body.contains("\"type\":1"))
    }

    @Test
    fun serviceSetting_withoutItsRatio_isNotSaved() {
        // A ratio of 0 counts as an unfilled uniform setting, so saving shows a toast and sends no
        // POST.
        val setting = openServiceSetting("""{"id":5,"state":1,"commission_type":11,"pricing_type":1,"ratio":0}""")
        setting.findViewById<View>(R.id.btnPositive).performClick()
        waitFor { ShadowToast.getLatestToast() != null }
        // Robolectric's latest toast keeps its text view, and the message asks for the uniform
        // setting to be filled in.
        assertEquals("请完成统一设置项的填写", (ShadowToast.getLatestToast().view as TextView).text.toString())
        assertTrue(server.requests("api/v1/catalog/config").none { it.method == "POST" })
    }

    @Test
    fun packageCardCatalog_aCardsSettingPage_loadsItsCommission() {
        // Card 7 has a set commission with ratio 5; card 8 has a config with id 0. set_num is 1.
        server.put(
            "api/v1/commission/cardList",
            """{"set_num":1,"list":[{"card":{"id":7,"title":"洗车卡","price":30000},"config":{"id":3,"type":1,"commission_type":11,"ratio":5}},
               {"card":{"id":8,"title":"保养卡","price":50000},"config":{"id":0,"type":1}}]}"""
        )
        server.put("api/v1/commission/card", """{"id":3,"state":1,"type":1,"commission_type":11,"ratio":5}""")
        val cards = open(CardCatalogActivity::class.java, tap(openSettingsTab(), R.id.flPackage))
        val list = cards.findViewById<RecyclerView>(R.id.recyclerView)
        // The adapter holds a header row before the two cards, so at least three items mean both
        // cards have loaded.
        waitFor { (list.adapter?.itemCount ?: 0) >= 3 }
        layOut(cards.window.decorView, 1920)
        // The card's ratio 5 is shown as 统一 :5%, and set_num 1 as 已设置1.
        assertTrue(texts(list).containsAll(listOf("洗车卡", "保养卡", "统一 :5%", "已设置1")))

        // The second card (a header row first).
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.clSetting).performClick()
        val started = shadowOf(cards).nextStartedActivity
        assertEquals(CardSettingActivity::class.java.name, started.component?.className)
        val setting = open(CardSettingActivity::class.java, started)
        // The served card config has id 3 whichever card asked, so id 3 only shows that the load
        // finished.
        waitFor { setting.viewModel.config.get()?.id == 3 }
        val request = server.requests("api/v1/commission/card").last()
        // The tapped card's id, 8, is sent as config_id, together with type 1.
        assertEquals("8" to "1", request.param("config_id") to request.param("type"))
        assertTrue(texts(setting.window.decorView).contains("套餐卡提成设置"))
    }

    @Test
    fun serviceSetting_aProportionBeyondIntRange_keepsTheLastRatio() {
        // One proportion row is served for service 31, which gives the rvProportion list its
        // single editable amount field.
        server.put("api/v1/catalog/proportion", """[{"id":1,"c3_id":31,"name":"内饰精洗"}]""")
        val setting = openServiceSetting("""{"id":5,"state":1,"commission_type":11,"pricing_type":1,"ratio":10}""")
        val rows = setting.findViewById<RecyclerView>(R.id.rvProportion)
        waitFor { (rows.adapter?.itemCount ?: 0) == 1 }
        layOut(setting.window.decorView, 1920)
        val amount = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.etAmount)
        amount.setText("30")
        // 3000000000 is more than Int.MAX_VALUE, 2147483647, so the text does not become an Int
        // and the ratio keeps the 30 from the previous entry.
        amount.setText("3000000000")
        assertEquals(30, setting.viewModel.constructionList.single().ratio)
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
