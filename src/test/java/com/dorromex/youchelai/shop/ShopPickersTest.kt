/*
 * Runs the provider's shops picker, the key cabinet's order-input picker and reserve-state page,
 * and the kanban settings under Robolectric with served responses. Each test opens its page or
 * dialog, waits until the adapter holds the expected rows, lays the list out through the
 * one-argument layOut so every row is bound, and reads row texts or clicks rows and buttons.
 * Answers are read from the picker callback, from the activity's result intent, or from the
 * recorded requests and the latest toast.
 */
package com.dorromex.youchelai.shop

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.shop.applet.AppletCabinetConfigActivity
import com.dorromex.youchelai.shop.cabinet.ReserveStateCabinetConfigActivity
import com.dorromex.youchelai.shop.choose.ChooseInputConfDialog
import com.dorromex.youchelai.shop.choose.ChooseShopsDialog
import com.dorromex.youchelai.shop.entity.AppletCabinetConfigEntity
import com.dorromex.youchelai.shop.entity.CabinetOrderInputConfEntity
import com.dorromex.youchelai.shop.entity.ShopBasicEntity
import com.dorromex.youchelai.shop.kanban.KBSettingActivity
import com.dorromex.youchelai.shop.provider.ShopServiceImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The shop's pickers and small pages: the provider's shops picker (IShopService.showChooseShopsDialog)
 * from the served shops, the key cabinet's order-input picker and reserve state page, the kanban
 * settings loading its settings and refusing its entries to a user without the permission.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.dorromex.youchelai.application.Application::class)
class ShopPickersTest : ServedTest() {

    /**
     * Lays a view out 6000 tall without an exact height, so long lists bind every row before texts
     * or view holders are read.
     */
    private fun layOut(view: View) = layOut(view, 6000, exactHeight = false)

    @Test
    fun providerShopsPicker_marksTheGivenShop_andAnswersThePickedOnes() {
        // Two shops are served; the picker adds its own 全部门店 row in front, giving the three rows
        // waited for below.
        server.put("api/v1/shop/list", """[{"id":2,"name":"南山店"},{"id":5,"name":"福田店"}]""")
        val host = open(TestHostActivity::class.java)
        var answer: Pair<Boolean?, ArrayList<ShopBasicEntity>?>? = null
        // true and the preset shop 2 are passed in; the callback gets an all-shops flag and the
        // picked shops.
        ShopServiceImpl().showChooseShopsDialog(host, true, arrayListOf(ShopBasicEntity(id = 2, name = "南山店"))) { all, shops ->
            answer = all to shops
        }
        waitFor { host.supportFragmentManager.fragments.any { it is ChooseShopsDialog } }
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<ChooseShopsDialog>().single()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.adapter!!.itemCount == 3 }
        layOut(list)
        assertEquals(listOf("全部门店", "南山店", "福田店"), texts(list))
        // Row 1 (南山店, id 2) starts marked because that shop was passed in as already chosen.
        assertTrue(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ivSelected).isSelected)

        // Tapping 福田店 (id 5) adds it to the choice, so confirm answers both shops and all stays
        // false.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        dialog.requireView().findViewById<View>(R.id.btnPositive).performClick()
        waitFor { answer != null }
        assertEquals(false, answer!!.first)
        assertEquals(listOf(2, 5), answer!!.second!!.map { it.id })
    }

    @Test
    fun cabinetOrderInputs_arePickedInThePicker_andTheReserveStateIsAnswered() {
        // The page is opened with one order-input entry already set, and it lists that entry
        // before the picker is used.
        val config = AppletCabinetConfigEntity(state = 1, originPrice = 5000, orderConf = arrayListOf(CabinetOrderInputConfEntity(3, 1)))
        val activity = open(AppletCabinetConfigActivity::class.java, Intent().putExtra("config", config))
        activity.findViewById<View>(R.id.clCabinetOrderConf).performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is ChooseInputConfDialog } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ChooseInputConfDialog>().single()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.list)
        layOut(list)
        assertEquals(listOf("车位类型", "车位楼层", "车位号", "停车照片"), texts(list))
        // Row 3 (停车照片) is added to the choice before confirm.
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        dialog.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        val conf = activity.findViewById<RecyclerView>(R.id.rvInputConf)
        waitFor { conf.adapter!!.itemCount == 2 }
        layOut(conf)
        // Each chosen input shows a title row and a required-or-optional row: the preset entry as
        // 车位号 必填 and the newly picked 停车照片 as 选填.
        assertEquals(listOf("车位号是否必填", "必填", "停车照片是否必填", "选填"), texts(conf))

        // state 1 opens the box checked; unchecking it and confirming returns state 0 with
        // RESULT_OK.
        val reserve = open(ReserveStateCabinetConfigActivity::class.java, Intent().putExtra("state", 1))
        val box = reserve.findViewById<CompoundButton>(R.id.cbCabinet)
        assertTrue(box.isChecked)
        box.isChecked = false
        reserve.findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(reserve).resultCode)
        // -1 is only the default for a missing extra, so a result without state fails the check.
        assertEquals(0, shadowOf(reserve).resultIntent.getIntExtra("state", -1))
    }

    @Test
    fun kanbanSettings_loadTheSettings_andRefuseTheNavigationWithoutPermission() {
        // No user is saved, so the page runs without the kanban permission.
        UserManager.saveUser(null)
        val activity = open(KBSettingActivity::class.java)
        waitFor { server.requests("api/v1/kanban/setting").isNotEmpty() }
        assertTrue(server.requests("api/v1/kanban/setting").isNotEmpty())
        activity.findViewById<View>(R.id.clBottomNav).performClick()
        // The text is read from the toast itself, or from its custom view's TextView when the
        // toast uses one.
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast()?.toString()
            ?: (ShadowToast.getLatestToast()?.view as? android.widget.TextView)?.text?.toString())
        // A refused entry starts no activity.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    companion object {
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            // Runs once before any test in this class, ahead of the Application that each test's
            // page starts.
            stub.server.ServerStandIn.shared()
        }
    }
}
