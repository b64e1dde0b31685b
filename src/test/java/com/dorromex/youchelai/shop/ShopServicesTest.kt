/*
 * Runs the service list, service detail and basic shop info pages under Robolectric, each opened
 * through the shop route builders with openRoute and fed by responses put on server beforehand.
 * Tests wait for the served data to fill the views. They then check derived texts such as
 * durations, counts and addresses, and drive edits, pickers and saves. The PUT or query of each
 * request is read back from the recorded requests. Save taps that follow a refused save are spaced
 * with ShadowSystemClock, and the listed helper waits out lists that are being refilled.
 */
package com.dorromex.youchelai.shop

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.shop.basic.ShopBasicInfoActivity
import com.dorromex.youchelai.shop.choose.ChooseConstructionTimeDialog
import com.dorromex.youchelai.shop.detail.ServiceDetailActivity
import com.dorromex.youchelai.shop.list.ServiceListActivity
import com.dorromex.youchelai.shop.list.ServiceListFragment
import com.dorromex.youchelai.shop.provider.IShopService
import com.dorromex.youchelai.shop.provider.ShopServiceImpl
import com.dorromex.youchelai.shop.route.ShopFragmentFactory
import com.dorromex.youchelai.shop.route.ShopRoutes
import com.cncoderx.wheelview.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * 服务管理 (ServiceListActivity with its ServiceListFragment page, /shop/serviceList as the shop
 * settings open it), 服务详情 (ServiceDetailActivity, /shop/serviceDetail) and 门店基本信息
 * (ShopBasicInfoActivity, /shop/shopBasicInfo), opened through the shop route tables, with the
 * server stand-in serving what each test gives.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.dorromex.youchelai.application.Application::class)
class ShopServicesTest : ServedTest() {

    /**
     * Latest toast text, taken from the toast itself or from its custom view's TextView.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()
        ?: (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    /**
     * Lays the list out again on every attempt until the holder at position exists, then returns
     * its row view; nested lists are reached by calling this on a row's inner RecyclerView.
     */
    private fun listed(view: RecyclerView, position: Int): View {
        // A list that is being filled again holds no row for a moment: wait for it.
        waitFor { layOut(view, 6000, exactHeight = false); view.findViewHolderForAdapterPosition(position) != null }
        return view.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun serviceList_showsTheServedServices_filtersByConstructionTime_andOpensADetail() {
        // The shop's provider is found through the route tables now in the build.
        assertTrue(ServiceLocator.getService(IShopService::class.java) is ShopServiceImpl)
        // Two categories with three services in all, so the page shows 共3项服务. 普洗's
        // construction_time 1800 seconds shows as 30分. Its scheduling 1 shows 排班时间, and a service
        // without scheduling shows 无需排班时间.
        server.put("api/v1/shopService/list", """{"page":1,"total_page":1,"total":3,"list":[
            {"c3_id":1,"c3_name":"洗车","list":[
              {"id":11,"name":"普洗","status":1,"pricing":10,"discount_price":{"min":3000,"max":4000},"construction_time":1800,"scheduling":1},
              {"id":12,"name":"精洗","shared":1,"pricing":10,"discount_price":{"min":8000,"max":8000}}]},
            {"c3_id":2,"c3_name":"保养","list":[{"id":21,"name":"小保养","pricing":20,"man_hour_cost":{"min":10000,"max":10000}}]}]}""")
        val activity = openRoute(ShopRoutes.shopManagement(), ServiceListActivity::class.java)
        waitFor { activity.supportFragmentManager.fragments.any { it is ServiceListFragment && it.isResumed } }
        val page = activity.supportFragmentManager.fragments.filterIsInstance<ServiceListFragment>().first()
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.adapter!!.itemCount >= 2 }
        layOut(list, 6000, exactHeight = false)
        val shown = texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("洗车", "普洗", "精洗", "保养", "小保养", "施工时长：30分", "排班时间", "无需排班时间")))
        assertEquals("共3项服务", page.requireView().findViewById<TextView>(R.id.tvTotalCount).text.toString())
        // The first load asks with type 0 and no duration filter.
        assertEquals("0", server.requests("api/v1/shopService/list").last().param("type"))

        // 施工时长 已设置, confirmed: the page asks again with the filter.
        activity.findViewById<View>(R.id.tvDurationFirst).performClick()
        activity.findViewById<View>(R.id.btnConfirm).performClick()
        // Confirming the 施工时长 已设置 choice sends construction_duration 0 on a new list request.
        waitFor { server.requests("api/v1/shopService/list").any { it.param("construction_duration") == "0" } }
        assertTrue(server.requests("api/v1/shopService/list").last().param("construction_duration") == "0")

        // Row 0 is the 洗车 category, and its inner list row 1 is 精洗, so the detail must open with
        // id 12.
        val services = listed(list, 0).findViewById<RecyclerView>(R.id.rvServiceChild)
        listed(services, 1).performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(ServiceDetailActivity::class.java.name, detail.component?.className)
        assertEquals(12, detail.getIntExtra("id", 0))
    }

    @Test
    fun serviceDetail_showsThePrices_refusesAnEmptyDoorPrice_andSavesTheCustomPrices() {
        // construction_time 90061 is 86400 + 3600 + 60 + 1 seconds, so it reads 1天1时1分1秒.
        // shop_price 0 leaves the door-price fields locked until the custom price is chosen.
        server.put("api/v1/shopService/detail", """{"c3_id":1,"item_id":11,"status":1,"shared":1,"pricing":10,
            "shop_price":0,"construction_time":90061,"scheduling":0,
            "list":[{"sku_name":"轿车","merchant_discount_price":3000,"merchant_member_price":2500,"shop_discount_price":3200,"shop_member_price":2800},
                    {"sku_name":"SUV","merchant_discount_price":4000,"merchant_member_price":-1,"shop_discount_price":4200,"shop_member_price":-1}],
            "technician_price":{"company":{"status":0},"shop":{"status":0}}}""")
        val activity = openRoute(ShopFragmentFactory.serviceDetail(11), ServiceDetailActivity::class.java)
        val pricing = activity.findViewById<RecyclerView>(R.id.rvFirstPricing)
        waitFor { pricing.adapter!!.itemCount == 1 }
        // The detail request carries the routed id 11 as its id parameter.
        assertEquals("11", server.requests("api/v1/shopService/detail").last().param("id"))
        assertEquals("施工时长：1天1时1分1秒", activity.findViewById<TextView>(R.id.tvConstructionTime).text.toString())
        assertEquals("已共享", activity.findViewById<TextView>(R.id.tvSharedStatus).text.toString())
        assertEquals(View.VISIBLE, pricing.visibility)
        var rows = listed(pricing, 0).findViewById<RecyclerView>(R.id.rvServices)
        layOut(rows, 6000, exactHeight = false)
        assertTrue(texts(rows).toString(), texts(rows).containsAll(listOf("轿车", "SUV", "门市价8.3折")))
        // With shop_price 0 the door price cannot be edited.
        assertTrue(!listed(rows, 0).findViewById<EditText>(R.id.etDiscountPrice).isEnabled)

        // 门店自定义价: an emptied door price is refused, a typed one saved.
        activity.findViewById<View>(R.id.rbCustom).performClick()
        // Rows are fetched again after rbCustom, since the inner list can be refilled with new row
        // views.
        rows = listed(pricing, 0).findViewById(R.id.rvServices)
        val door = listed(rows, 0).findViewById<EditText>(R.id.etDiscountPrice)
        assertTrue(door.isEnabled)
        door.setText("")
        activity.findViewById<View>(R.id.btnSave).performClick()
        // An empty door price stops the save before any request: a toast and no price request.
        assertEquals("请输入优惠价", toast())
        assertTrue(server.requests("api/v1/shopService/price").isEmpty())

        // 35 is sent as shop_discount_price 3500, with shop_price 1 for the custom pricing.
        door.setText("35")
        // Puts two seconds of clock time between the refused tap and this one, which would
        // otherwise land at the same clock time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        activity.findViewById<View>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/shopService/price").isNotEmpty() }
        val body = server.requests("api/v1/shopService/price").last().body
        assertTrue(body, body.contains("\"shop_price\":1") && body.contains("\"shop_discount_price\":3500"))
    }

    @Test
    fun serviceDetail_constructionTimePicked_isSaved() {
        server.put("api/v1/shopService/detail", """{"c3_id":3,"item_id":31,"status":1,"pricing":10,"construction_time":0,
            "list":[{"sku_name":"轿车","merchant_discount_price":3000}],"technician_price":{"company":{"status":0},"shop":{"status":0}}}""")
        val activity = openRoute(ShopFragmentFactory.serviceDetail(31), ServiceDetailActivity::class.java)
        waitFor { activity.findViewById<RecyclerView>(R.id.rvFirstPricing).adapter!!.itemCount == 1 }
        assertEquals("施工时长：未设置", activity.findViewById<TextView>(R.id.tvConstructionTime).text.toString())

        activity.findViewById<View>(R.id.tvConstructionTime).performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is ChooseConstructionTimeDialog } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ChooseConstructionTimeDialog>().single()
        // Index 2 on the hour wheel and 30 on the minute wheel give 2×3600 + 30×60 = 9000 seconds,
        // sent as times and then shown as 2时30分.
        dialog.requireView().findViewById<WheelView>(R.id.wheelHour).setCurrentIndex(2)
        dialog.requireView().findViewById<WheelView>(R.id.wheelMinute).setCurrentIndex(30)
        dialog.requireView().findViewById<View>(R.id.btnPositive).performClick()
        waitFor { server.requests("api/v1/shopService/constructionTime").isNotEmpty() }
        val body = server.requests("api/v1/shopService/constructionTime").last().body
        assertTrue(body, body.contains("\"times\":9000") && body.contains("\"item_id\":31"))
        waitFor { activity.findViewById<TextView>(R.id.tvConstructionTime).text.toString() == "施工时长：2时30分" }
    }

    @Test
    fun basicInfo_showsTheServedShop_refusesAnEmptyPhone_andSavesTheEdits() {
        // type 3 shows as 综合修理厂, province, city and area join into one line, and work_time is
        // split so the start field shows 08:00.
        server.put("api/v1/shop/basicInfo", """{"id":3,"logo":"https://img/logo.png","name":"南山店","type":3,"acreage":120.5,
            "shop_phone":"13800000000","longitude":113.9,"latitude":22.5,"work_time":"08:00-18:00",
            "province":"广东省","city":"深圳市","area":"南山区","address":"科技园1号","images":["https://img/1.png"],
            "business_qualification_images":[{"normal":"https://img/q.png","watermark":"https://img/qw.png"}]}""")
        val activity = openRoute(ShopFragmentFactory.getBasicInfoNavigator(), ShopBasicInfoActivity::class.java)
        val name = activity.findViewById<EditText>(R.id.etShopName)
        waitFor { name.text.toString() == "南山店" }
        assertEquals("综合修理厂", activity.findViewById<TextView>(R.id.tvShopType).text.toString())
        assertEquals("广东省深圳市南山区", activity.findViewById<TextView>(R.id.tvArea).text.toString())
        assertEquals("08:00", activity.findViewById<TextView>(R.id.tvStartTime).text.toString())
        // One photo and the add slot.
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.rvShopPhoto).adapter!!.itemCount)

        val phone = activity.findViewById<EditText>(R.id.etShopPhone)
        phone.setText("")
        activity.findViewById<View>(R.id.btnSave).performClick()
        assertEquals("请输入门店电话", toast())
        // The empty phone is refused before any PUT; the page's own GET on this path is not
        // counted.
        assertTrue(server.requests("api/v1/shop/basicInfo").none { it.method == "PUT" })

        phone.setText("13900000000")
        name.setText("南山旗舰店")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        activity.findViewById<View>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/shop/basicInfo").any { it.method == "PUT" } }
        val body = server.requests("api/v1/shop/basicInfo").last { it.method == "PUT" }.body
        // Fields left untouched, such as work_time and the photo URL, are sent back with the
        // edits.
        assertTrue(body, body.contains("\"shop_phone\":\"13900000000\"") && body.contains("\"name\":\"南山旗舰店\"") &&
            body.contains("\"work_time\":\"08:00-18:00\"") && body.contains("https://img/1.png"))
    }

    @Test
    fun basicInfo_aPhotoDraggedUpARow_isSavedWhereItIsDropped() {
        server.put("api/v1/shop/basicInfo", """{"id":3,"logo":"https://img/logo.png","name":"南山店","type":3,"acreage":120.5,
            "shop_phone":"13800000000","longitude":113.9,"latitude":22.5,"work_time":"08:00-18:00",
            "province":"广东省","city":"深圳市","area":"南山区","address":"科技园1号",
            "images":["https://img/a.png","https://img/b.png","https://img/c.png","https://img/d.png","https://img/e.png","https://img/f.png"],
            "business_qualification_images":[{"normal":"https://img/q.png","watermark":"https://img/qw.png"}]}""")
        val activity = openRoute(ShopFragmentFactory.getBasicInfoNavigator(), ShopBasicInfoActivity::class.java)
        waitFor { activity.findViewById<EditText>(R.id.etShopName).text.toString() == "南山店" }
        val photos = activity.findViewById<RecyclerView>(R.id.rvShopPhoto)
        // f, the sixth photo (second row of four), dragged onto b, the second (first row)
        val from = listed(photos, 5)
        val to = listed(photos, 1)
        // ItemTouchHelper attaches itself to the list as an item decoration, which is how the test
        // finds it.
        val helper = (0 until photos.itemDecorationCount).map { photos.getItemDecorationAt(it) }
            .filterIsInstance<androidx.recyclerview.widget.ItemTouchHelper>().single()
        // The helper's callback is read by reflection so onMove can be called directly, without a
        // simulated drag.
        val callback = androidx.recyclerview.widget.ItemTouchHelper::class.java.getDeclaredField("mCallback")
            .apply { isAccessible = true }.get(helper) as androidx.recyclerview.widget.ItemTouchHelper.Callback
        // the rows see one move, as the data has it
        val notices = mutableListOf<String>()
        // Records every adapter notice, so the test can check that a move is reported as one move
        // and not as a full refresh.
        photos.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { notices.add("all") }
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { notices.add("changed $positionStart") }
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { notices.add("changed $positionStart") }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { notices.add("inserted $positionStart") }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { notices.add("removed $positionStart") }
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) { notices.add("moved $fromPosition $toPosition") }
        })
        assertTrue(callback.onMove(photos, photos.getChildViewHolder(from), photos.getChildViewHolder(to)))
        // Exactly one notice is expected: photo 5 moved to position 1.
        assertEquals(listOf("moved 5 1"), notices)

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        activity.findViewById<View>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/shop/basicInfo").any { it.method == "PUT" } }
        val body = server.requests("api/v1/shop/basicInfo").last { it.method == "PUT" }.body
        // The photo letters are sorted by where their URLs appear in the body, giving the saved
        // order. A URL missing from the body gets index -1 and would sort first.
        val order = listOf("a", "b", "c", "d", "e", "f").sortedBy { body.indexOf("https://img/$it.png") }
        // After f moves from 5 to 1, the others shift right: a, f, b, c, d, e.
        assertEquals(listOf("a", "f", "b", "c", "d", "e"), order)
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
