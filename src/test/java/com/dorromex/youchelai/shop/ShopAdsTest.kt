/*
 * Checks the cabinet and kanban ad screens and the share settings against JSON put on the shared
 * server under API paths. Each test opens a screen by class with its intent extras and waits until
 * the RecyclerView's adapter holds the served rows. It then lays the rows out and reads their
 * texts and visibilities, taps save and inspects the request body the server recorded. The kanban
 * test also calls server.reset() and serves a row whose end precedes its start, to check that such
 * a save is refused before any request goes out.
 */
package com.dorromex.youchelai.shop

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.shop.cabinet.AdvertiseConfigActivity
import com.dorromex.youchelai.shop.kanban.KanbanAdsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The cabinet screen's advertising (/shop/advertiseConfig as the order settings open it: source 2,
 * 商户钥匙柜广告, the merchant's config loaded and saved; source 1, 门店钥匙柜广告, the config given
 * edited and saved with the shop's settings) and the growth kanban's ads (/shop/kanbanAds,
 * source as the kanban settings give it): shown from the served data, saved, and a row ending
 * before it starts refused; the service sharing settings (/shop/shareConfig, as the service list's
 * 共享设置 opens it): the models with their areas from the market's areas, an area picked, saved.
 * Opened by class name as their routes name them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.dorromex.youchelai.application.Application::class)
class ShopAdsTest : ServedTest() {

    /**
     * Only their order matters here: start precedes end, and swapping them produces the refused
     * row in the kanban test.
     */
    private val start = 1_766_000_000_000L
    private val end = 1_767_000_000_000L

    /**
     * Gives the list a large, inexact height before reading its texts. Only rows that have been
     * laid out have views to read, so rows not bound would be missing from the result.
     */
    private fun rows(list: RecyclerView): List<String> {
        layOut(list, 4000, exactHeight = false)
        return texts(list)
    }

    @Test
    fun cabinetAdvertising_showsTheMerchantsAds_andSavesThem() {
        // The first ad has zero times and applies to all shops; the second has real times and two
        // shop numbers, so the checks below read both kinds.
        server.put(
            "api/v1/cabinet/advertiseConfig",
            """{"id":3,"qr_img_url":"","img":[
              {"url":"https://img.test/ad1.png","start_time":0,"end_time":0,"shop":{"all":1,"sa_nos":[]}},
              {"url":"https://img.test/ad2.png","start_time":$start,"end_time":$end,"shop":{"all":0,"sa_nos":["7","8"]}}]}"""
        )
        // With source 2 the screen loads the merchant's config itself, unlike source 1 in the next
        // test, which makes no load request.
        val activity = open(AdvertiseConfigActivity::class.java, Intent().putExtra("source", 2))
        val list = activity.findViewById<RecyclerView>(R.id.rvAds)
        waitFor { list.adapter?.itemCount == 2 }

        val shown = rows(list)
        // The zero-time row is expected to show 发布立即显示 and 长期; the timed row's values are
        // formatted in the test with yyyy-MM-dd HH:mm to compare.
        assertTrue(shown.toString(), shown.containsAll(listOf("发布立即显示", "长期", DateFormatter.format(start, "yyyy-MM-dd HH:mm"), DateFormatter.format(end, "yyyy-MM-dd HH:mm"))))
        // the merchant's ads show in every shop: no shops row
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tvCabinets).visibility)

        activity.findViewById<View>(R.id.btnSave).performClick()
        // The save is a PUT to the same path the config was loaded from, so requests are filtered
        // by method to skip the earlier load.
        waitFor { server.requests("api/v1/cabinet/advertiseConfig").any { it.method == "PUT" } }
        val sent = server.requests("api/v1/cabinet/advertiseConfig").single { it.method == "PUT" }
        // Both URLs in the body show that the whole list is sent back, not only one row.
        assertTrue(sent.body, sent.body.contains("ad1.png") && sent.body.contains("ad2.png"))
    }

    @Test
    fun cabinetAdvertising_ofTheShop_editsTheGivenConfig_andSavesItWithTheShopsSettings() {
        // The config is passed in the intent instead of served. The first ad keeps the entity's
        // defaults; the second lists two shops with all set to 0.
        val given = com.dorromex.youchelai.shop.entity.CabinetMainConfigEntity(
            id = 5,
            img = arrayListOf(
                com.dorromex.youchelai.shop.entity.AdConfigEntity(url = "https://img.test/s1.png"),
                com.dorromex.youchelai.shop.entity.AdConfigEntity(
                    url = "https://img.test/s2.png",
                    shop = com.dorromex.youchelai.shop.entity.AdConfigEntity.ApplicableShopEntity(0, arrayListOf("7", "8"))
                )
            )
        )
        val activity = open(
            AdvertiseConfigActivity::class.java,
            Intent().putExtra("source", 1).putExtra("cabinet_advertise_config", given)
        )
        val list = activity.findViewById<RecyclerView>(R.id.rvAds)
        waitFor { list.adapter?.itemCount == 2 }
        // the shop's ads show the shops they show in; nothing is loaded
        assertTrue(rows(list).containsAll(listOf("全部", "2个")))
        assertTrue(server.requests("api/v1/cabinet/advertiseConfig").isEmpty())

        activity.findViewById<View>(R.id.btnSave).performClick()
        // With source 1 the save goes to the shop settings path rather than the advertising path,
        // which is why the test waits on api/v1/shop/setting.
        waitFor { server.requests("api/v1/shop/setting").isNotEmpty() }
        val sent = server.requests("api/v1/shop/setting").single()
        // The body must carry the shop_cabinet_advertise key, the second ad's URL and its shop
        // numbers, quoted as strings, e.g. "8".
        assertTrue(sent.body, sent.body.contains("shop_cabinet_advertise") && sent.body.contains("s2.png") && sent.body.contains("\"8\""))
    }

    @Test
    fun kanbanAds_showTheServedAds_saveThem_andRefuseAnEndBeforeItsStart() {
        // The first ad is an image (type 1) with zero times; the second is a video (type 2) with
        // an empty background and real times.
        server.put(
            "api/v1/kanban/ads",
            """[{"url":"https://img.test/k1.png","type":1,"start_time":0,"end_time":0},
               {"url":"https://img.test/k2.mp4","type":2,"background":"","start_time":$start,"end_time":$end}]"""
        )
        val activity = open(KanbanAdsActivity::class.java, Intent().putExtra("source", 1))
        val list = activity.findViewById<RecyclerView>(R.id.rvAd)
        waitFor { list.adapter?.itemCount == 2 }
        // The load request is expected to carry the intent's source as its type parameter: source
        // 1 gives type "1".
        assertEquals("1", server.requests("api/v1/kanban/ads").first().param("type"))

        val shown = rows(list)
        // Rows are expected to be labeled 广告Ⅰ and 广告Ⅱ by position, with the timed row showing its
        // end time.
        assertTrue(shown.toString(), shown.containsAll(listOf("广告Ⅰ", "发布立即显示", "长期", "广告Ⅱ", DateFormatter.format(end, "yyyy-MM-dd HH:mm"))))
        val video = list.findViewHolderForAdapterPosition(1)!!.itemView
        // a video without its background asks for one; the image does not
        assertEquals(View.VISIBLE, video.findViewById<View>(R.id.llUploadBg).visibility)
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.llUploadBg).visibility)

        activity.findViewById<View>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/kanban/ads").any { it.method == "PUT" } }
        val sent = server.requests("api/v1/kanban/ads").single { it.method == "PUT" }
        // The PUT body must keep the type and the served order, checked by k1.png appearing before
        // k2.mp4.
        assertTrue(sent.body, sent.body.contains("\"type\":1") && sent.body.indexOf("k1.png") < sent.body.indexOf("k2.mp4"))
        // the save's answer comes back on its own time: its toast is awaited before the next page
        waitFor { (ShadowToast.getTextOfLatestToast()?.toString()
            ?: (ShadowToast.getLatestToast()?.view as? android.widget.TextView)?.text?.toString()) == "保存成功" }

        // Clears what was recorded so far, so the none-check at the end sees only the second
        // screen's requests.
        server.reset()
        // This row's start_time is end and its end_time is start, so it ends before it starts.
        server.put("api/v1/kanban/ads", """[{"url":"https://img.test/k3.png","type":1,"start_time":$end,"end_time":$start}]""")
        val refused = open(KanbanAdsActivity::class.java, Intent().putExtra("source", 0))
        waitFor { refused.findViewById<RecyclerView>(R.id.rvAd).adapter?.itemCount == 1 }
        refused.findViewById<View>(R.id.btnSave).performClick()
        // With a condition that stays false, this only lets ten attempts pass, giving the tap time
        // to toast or send before the checks.
        waitFor(attempts = 10) { false }
        // The toast text is read from the shadow, or from the toast's TextView when the shadow
        // holds no text.
        assertEquals("开始时间不能晚于结束时间", ShadowToast.getTextOfLatestToast()?.toString()
            ?: (ShadowToast.getLatestToast()?.view as? android.widget.TextView)?.text?.toString())
        // No PUT after the reset means the check stopped the save before any request was sent.
        assertTrue(server.requests("api/v1/kanban/ads").none { it.method == "PUT" })
    }

    @Test
    fun shareConfig_showsTheModelsWithTheirAreas_picksAnArea_andSaves() {
        // The market's areas are what the area dialog lists after its 全市 entry.
        server.put("api/v1/market/areas", """["南山区","福田区","宝安区"]""")
        // Model 1 has all three areas and radius -1; model 2 has only 福田区 and receive_type -1. The
        // rows are expected to show 全市 and 福田区.
        server.put(
            "api/v1/shareService/config",
            """[{"id":1,"service_type":0,"receive_type":0,"area":["南山区","福田区","宝安区"],"service_radius":-1,"status":1},
               {"id":2,"service_type":1,"receive_type":-1,"area":["福田区"],"service_radius":5,"status":0}]"""
        )
        val activity = open(com.dorromex.youchelai.shop.config.ShareConfigActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.rvService)
        waitFor { list.adapter?.itemCount == 2 }
        val shown = rows(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("车辆转送", "全市", "提供方接送", "技师上门", "福田区")))
        // 技师上门 has no transfer method
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.flTransferMethod).visibility)

        // Tapping the second row's region opens ChooseAreaDialog in the activity's fragment
        // manager.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.flRegion).performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is com.dorromex.youchelai.shop.choose.ChooseAreaDialog } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<com.dorromex.youchelai.shop.choose.ChooseAreaDialog>().single()
        val areas = dialog.requireView().findViewById<RecyclerView>(R.id.rvArea)
        layOut(areas, 4000, exactHeight = false)
        // 全市 heads the list, followed by the served areas in their served order.
        assertEquals(listOf("全市", "南山区", "福田区", "宝安区"), texts(areas))
        // Position 1 is 南山区. With 福田区 already set for this row, confirming shows both, joined by
        // 、.
        areas.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        dialog.requireView().findViewById<View>(R.id.btnPositive).performClick()
        waitFor { texts(list).contains("南山区、福田区") }

        activity.findViewById<View>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/shareService/config").any { it.method == "PUT" } }
        val sent = server.requests("api/v1/shareService/config").single { it.method == "PUT" }
        // The two areas may be sent in either order, so both orders are accepted.
        assertTrue(sent.body, sent.body.contains("\"area\":[\"福田区\",\"南山区\"]") || sent.body.contains("\"area\":[\"南山区\",\"福田区\"]"))
    }

    companion object {
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
