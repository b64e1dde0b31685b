/*
 * Exercises the shop settings screens against canned server replies and checks both what they show
 * and what they send. Each test registers JSON for an API path on the shared server and opens an
 * activity with Robolectric. It then waits for the adapter or field to fill and lays the list out
 * so that its view holders exist before it reads texts or taps rows. A save is checked by taking
 * the PUT recorded for its path and matching pieces of the body. Pages that another page starts
 * are opened by the test from the recorded intent, so their extras are the ones the first page put
 * in.
 */
package com.dorromex.youchelai.shop

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.shop.applet.AppletCabinetConfigActivity
import com.dorromex.youchelai.shop.cabinet.ReserveStateCabinetConfigActivity
import com.dorromex.youchelai.shop.config.CameraRecognitionConfigActivity
import com.dorromex.youchelai.shop.entity.AppletCabinetConfigEntity
import com.dorromex.youchelai.shop.entity.CabinetOrderInputConfEntity
import com.dorromex.youchelai.shop.equity.SpecialEquityActivity
import com.dorromex.youchelai.shop.kanban.KBNavSettingActivity
import com.dorromex.youchelai.shop.setting.ShopSettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The shop settings list (/shop/setting) with the states served, opening the camera recognition
 * page from its row, which saves the picked push; the kanban's bottom navigation
 * (/shop/kbNavSetting) shown and saved; the shop app (/shop/shopApp) and the special offers
 * (/shop/specialEquityApp) on the tab their intent names; the applet's key cabinet
 * (/shop/appletCabinetConfig, given the config as the settings list gives it): shown, its reserve
 * state page opened, an empty original price refused and the edited prices saved.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.dorromex.youchelai.application.Application::class)
class ShopSettingsTest : ServedTest() {

    /**
     * Lays a view out in up to 6000 px of height, without forcing that exact height, so that every
     * row of these lists can be bound. The `!!` on findViewHolderForAdapterPosition below relies
     * on the row having been laid out.
     */
    private fun layOut(view: View) = layOut(view, 6000, exactHeight = false)

    @Test
    fun shopSettings_showTheServedStates_andTheCameraRowOpensItsPage_whichSaves() {
        // The admin user is saved before the activity opens, so the screen sees it from its first
        // read of UserManager.
        UserManager.saveUser(UserEntity(isAdmin = 1))
        // all_day_push 1 is the value the camera row must pass on as its "state" extra and the
        // value the later save must turn into 0.
        server.put(
            "api/v1/shop/setting",
            """{"suspend":1,"all_day_push":1,"is_open_playback":0,"shop_follow":{"id":3,"status":1},
               "applet_cabinet_config":{"state":0},"vehicle_wash_state":{"state":1}}"""
        )
        val activity = open(ShopSettingActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.rvList)
        // Waits for the request to be recorded as well as for 15 rows. A row count on its own
        // could be met by a list built before the reply arrived.
        waitFor { server.requests("api/v1/shop/setting").isNotEmpty() && list.adapter!!.itemCount == 15 }
        // The condition never holds, so all 20 attempts run as a pause that lets late row updates
        // land before the layout.
        waitFor(attempts = 20) { false }
        layOut(list)
        val shown = texts(list)
        // Passing the whole text list as the message shows everything that was on screen when a
        // label is missing.
        assertTrue(shown.toString(), shown.containsAll(listOf("门店基本信息", "小程序设置", "暂停营业", "全天推送", "不显示", "已启用", "未启用")))

        // Searches every adapter position for the row that carries the label; first throws if no
        // row does.
        val row = (0 until list.adapter!!.itemCount).first {
            texts(list.findViewHolderForAdapterPosition(it)!!.itemView).contains("摄像头识别车辆推送")
        }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // The click only records the intent, so the test opens the camera page itself from that
        // same intent.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CameraRecognitionConfigActivity::class.java.name, started.component?.className)
        // A default of -1 tells a missing extra apart from a served 0.
        assertEquals(1, started.getIntExtra("state", -1))

        val camera = open(CameraRecognitionConfigActivity::class.java, started)
        val switch = camera.findViewById<CompoundButton>(R.id.swEnabled)
        assertTrue(switch.isChecked)
        switch.isChecked = false
        // Unchecking the switch flips the served all_day_push from 1 to 0. single then requires
        // that exactly one PUT was sent.
        camera.findViewById<View>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/shop/setting").any { it.method == "PUT" } }
        val sent = server.requests("api/v1/shop/setting").single { it.method == "PUT" }
        assertTrue(sent.body, sent.body.contains("\"all_day_push\":0"))
    }

    @Test
    fun kanbanNavigation_showsTheServedEntries_andSavesThemWithTheSwitchedState() {
        // Entries are served in type order 2, 0, 5, and the labels asserted below appear in that
        // same order. Only the middle entry is off.
        server.put("api/v1/kanban/nav", """[{"type":2,"status":1},{"type":0,"status":0},{"type":5,"status":1}]""")
        val activity = open(KBNavSettingActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.rvContent)
        waitFor { list.adapter!!.itemCount == 3 }
        layOut(list)
        assertEquals(listOf("施工案例", "首页", "门店信息"), texts(list))

        // Switching on the row at position 1 must change only that entry. The body has to carry
        // all three entries in their served order, with type 0 now at status 1.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<CompoundButton>(R.id.sbStatus).isChecked = true
        activity.findViewById<View>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/kanban/nav").any { it.method == "PUT" } }
        val sent = server.requests("api/v1/kanban/nav").single { it.method == "PUT" }
        assertTrue(sent.body, sent.body.contains("""[{"type":2,"status":1},{"type":0,"status":1},{"type":5,"status":1}]"""))
    }

    @Test
    fun kanbanNavigation_staysOpenOnceItsEntriesLoad() {
        server.put("api/v1/kanban/nav", """[{"type":2,"status":1},{"type":0,"status":0}]""")
        val activity = open(KBNavSettingActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.rvContent)
        waitFor { list.adapter!!.itemCount == 2 }
        // The page must still be open after three-entry-free... after its two entries have loaded,
        // not closed by itself.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun shopApp_andSpecialOffers_openOnTheTabTheirIntentNames() {
        // A default_index of 2 has to select the settings tab, which shows as both the visible
        // ShopSettingFragment and the checked radio button.
        val shop = open(ShopActivity::class.java, Intent().putExtra("default_index", 2))
        waitFor { shop.supportFragmentManager.fragments.any { it is ShopSettingFragment && it.isVisible } }
        assertTrue(shop.supportFragmentManager.fragments.any { it is ShopSettingFragment && it.isVisible })
        assertTrue(shop.findViewById<CompoundButton>(R.id.rbShopSetting).isChecked)

        val offers = open(SpecialEquityActivity::class.java, Intent().putExtra("default_index", 2))
        waitFor { offers.supportFragmentManager.fragments.any { it.isVisible } }
        val shown = offers.supportFragmentManager.fragments.single { it.isVisible }
        // single requires exactly one visible fragment, and that fragment is matched by its simple
        // class name.
        assertEquals("SpecialEquityFragment", shown.javaClass.simpleName)
    }

    /**
     * Returns the text of the latest toast. If that is null, it returns the text of a toast whose
     * view is a TextView, and null if there is neither.
     */
    private fun latestToast() = ShadowToast.getTextOfLatestToast()?.toString()
        ?: (ShadowToast.getLatestToast()?.view as? android.widget.TextView)?.text?.toString()

    @Test
    fun appletCabinet_showsTheConfig_refusesAnEmptyPrice_andSavesTheEditedOne() {
        // The config is handed over as an extra, the way the settings list hands it over. Prices
        // are integers: 5000 original and 3990 discount. reserveState 1 is what the reserve row
        // must pass on.
        val config = AppletCabinetConfigEntity(
            state = 1, originPrice = 5000, discountPrice = 3990,
            orderConf = arrayListOf(CabinetOrderInputConfEntity(1, 1), CabinetOrderInputConfEntity(3, 0), CabinetOrderInputConfEntity(4, 1)),
            reserveState = 1
        )
        val activity = open(AppletCabinetConfigActivity::class.java, Intent().putExtra("config", config))
        val original = activity.findViewById<android.widget.EditText>(R.id.etOriginalPrice)
        waitFor { original.text.isNotEmpty() }
        // The expected text comes from PriceFormatter itself, so the test does not fix a number
        // format.
        assertEquals(com.dorromex.lib.util.PriceFormatter.format(5000), original.text.toString())
        assertTrue(activity.findViewById<CompoundButton>(R.id.switchState).isChecked)
        val conf = activity.findViewById<RecyclerView>(R.id.rvInputConf)
        layOut(conf)
        // The three input-conf entries are expected to show as two label and value pairs.
        assertEquals(listOf("车位号是否必填", "选填", "停车照片是否必填", "必填"), texts(conf))

        activity.findViewById<View>(R.id.flReserveState).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ReserveStateCabinetConfigActivity::class.java.name, started.component?.className)
        assertEquals(1, started.getIntExtra("state", -1))

        // Clearing the original price must produce the toast and no request at all to
        // api/v1/shop/setting. That is the same path the valid save uses below.
        original.setText("")
        activity.findViewById<View>(R.id.btnSave).performClick()
        // Ten attempts that never succeed serve as a pause, so the toast is posted before it is
        // read.
        waitFor(attempts = 10) { false }
        assertEquals("请输入原价", latestToast())
        assertTrue(server.requests("api/v1/shop/setting").isEmpty())

        original.setText("60")
        // The save button passes one click per 500 ms.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS)
        activity.findViewById<View>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/shop/setting").isNotEmpty() }
        // single holds because the refused click sent nothing. The typed 60 must arrive as 6000,
        // the unchanged discount as its served 3990.
        val sent = server.requests("api/v1/shop/setting").single()
        assertTrue(sent.body, sent.body.contains("\"origin_price\":6000") && sent.body.contains("\"discount_price\":3990"))
    }

    companion object {
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            // Starts the shared server once, before any test in this class runs.
            stub.server.ServerStandIn.shared()
        }
    }
}
