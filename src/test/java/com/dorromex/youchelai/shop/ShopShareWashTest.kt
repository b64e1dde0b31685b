/*
 * Checks two shop configuration pages against served JSON: automatic billing for the wash and the
 * sharing of a project. Each test serves the page's config, opens the activity, waits for its list
 * to fill and lays it out before reading texts. It then drives the page's own controls — a picker
 * dialog, a switch, a price field — and checks the last PUT body for the edited values. The share
 * test also checks that a save with a missing price sends no PUT.
 */
package com.dorromex.youchelai.shop

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.shop.choose.ChooseDefaultServiceDialog
import com.dorromex.youchelai.shop.config.WashAutoBillingActivity
import com.dorromex.youchelai.shop.share.ShareProjectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * 洗车自动开单 (WashAutoBillingActivity) from the served config — its services, cameras and the
 * default service picked in the picker, saved —, and 共享项目 (ShareProjectActivity): the served
 * prices shown, a missing settlement price refused, a shared service saved with its prices.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.dorromex.youchelai.application.Application::class)
class ShopShareWashTest : ServedTest() {

    /**
     * Up to 6000 px of height so that every row is bound before texts or view holders are read.
     */
    private fun layOut(view: View) = layOut(view, 6000, exactHeight = false)

    /**
     * Reads the latest toast's text, falling back to the text of a toast whose view is a TextView.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()
        ?: (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    @Test
    fun washAutoBilling_showsTheConfig_picksTheDefaultService_andSavesIt() {
        // billing_service 1 names service id 1, so 普洗 must show as the default. state 0 leaves
        // auto billing off until the test checks it.
        server.put("api/v1/wash/autoBilling", """{"state":0,"billing_service":1,
            "service":[{"id":1,"name":"普洗","desc":"5分钟","state":1},{"id":2,"name":"精洗","desc":"20分钟","state":0}],
            "device":[{"id":7,"shop_location":"1号洗车位","state":1},{"id":8,"shop_location":"2号洗车位","state":2}]}""")
        val activity = open(WashAutoBillingActivity::class.java)
        val services = activity.findViewById<RecyclerView>(R.id.rvService)
        waitFor { services.adapter!!.itemCount == 2 }
        layOut(services)
        // Each service row gives its name, its desc and then a state label: state 1 reads 已启用,
        // state 0 reads 未启用.
        assertEquals(listOf("普洗", "5分钟", "已启用", "精洗", "20分钟", "未启用"), texts(services))
        val cameras = activity.findViewById<RecyclerView>(R.id.rvCamera)
        layOut(cameras)
        assertTrue(texts(cameras).containsAll(listOf("1号洗车位", "2号洗车位")))
        assertEquals("普洗", activity.findViewById<TextView>(R.id.tvDefaultService).text.toString())

        activity.findViewById<View>(R.id.flDefaultService).performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is ChooseDefaultServiceDialog } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ChooseDefaultServiceDialog>().single()
        // The dialog's view ids come from the vehicle module's R class, not from this module's.
        val list = dialog.requireView().findViewById<RecyclerView>(com.dorromex.youchelai.vehicle.R.id.rvGroups)
        layOut(list)
        // Position 1 is 精洗, id 2, and the positive button confirms it. The default field must then
        // read 精洗.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        dialog.requireView().findViewById<View>(com.dorromex.youchelai.vehicle.R.id.btnPositive).performClick()
        waitFor { activity.findViewById<TextView>(R.id.tvDefaultService).text.toString() == "精洗" }

        activity.findViewById<CompoundButton>(R.id.cbAutoBilling).isChecked = true
        activity.findViewById<View>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/wash/autoBilling").any { it.method == "PUT" } }
        val body = server.requests("api/v1/wash/autoBilling").last { it.method == "PUT" }.body
        // Checking the box and saving must send state 1 with billing_service 2, the id picked in
        // the dialog.
        assertTrue(body, body.contains("\"state\":1") && body.contains("\"billing_service\":2"))
    }

    @Test
    fun shareProject_showsThePrices_refusesAMissingSettlementPrice_andSavesTheShare() {
        server.put("api/v1/market/areas", """["南山区","福田区"]""")
        // The second item's settlement_price of -1 is the price the page treats as missing, which
        // makes the first save fail.
        server.put("api/v1/shareService/project", """{"id":5,"shared":1,"service_type":0,"pricing":10,
            "service_config":[{"service_type":0,"receive_type":1,"city":"深圳","area":["南山区","福田区"],"service_radius":-1}],
            "list":[{"id":1,"name":"普洗","settlement_price":2000,"suggest_price":{"min":3000,"max":4000}},
                    {"id":2,"name":"精洗","settlement_price":-1,"special_vehicles":["宝马X5","奥迪Q7"]}]}""")
        val activity = open(ShareProjectActivity::class.java, Intent().putExtra("id", 5))
        val prices = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { prices.adapter!!.itemCount == 2 }
        layOut(prices)
        assertTrue(texts(prices).containsAll(listOf("普洗", "精洗", "全部车型")))
        assertEquals("车辆转送", activity.findViewById<TextView>(R.id.tvChooseServiceModel).text.toString())
        assertEquals("服务范围：深圳全市", activity.findViewById<TextView>(R.id.tvServiceScope).text.toString())

        // The click is expected to show the toast at once, without waiting. none is applied to
        // PUTs only because the page's loading GET is also recorded on this path.
        activity.findViewById<View>(R.id.btnSave).performClick()
        assertEquals("请输入结算价", toast())
        assertTrue(server.requests("api/v1/shareService/project").none { it.method == "PUT" })

        // 25 typed into the row at position 1 must be sent as 2500.
        prices.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<EditText>(R.id.etSettlementPrice).setText("25")
        // Two seconds pass on the shadow clock between the refused click and this one, so the
        // second save is not dropped as a repeat click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        activity.findViewById<View>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/shareService/project").any { it.method == "PUT" } }
        val body = server.requests("api/v1/shareService/project").last { it.method == "PUT" }.body
        assertTrue(body, body.contains("\"settlement_price\":2500") && body.contains("\"shared\":1"))
    }

    companion object {
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
