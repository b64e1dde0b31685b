/*
 * Opens coupon screens through ICouponService and CouponFragmentFactory routes, as the rest of the
 * app does, and checks what each screen shows and hands back. go fires a route and catches the
 * intent Robolectric records on the application. It then checks the intent's target class and
 * opens that activity with it. Each test registers its replies before opening a screen and waits
 * for requests or bound rows. Lists are laid out so row views exist, and the main looper is
 * drained between taps. Pickers are checked by the activity result they set: its code and the
 * coupon_list or data extra.
 */
package com.dorromex.youchelai.coupon

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.constant.CouponStatusEnum
import com.dorromex.youchelai.common.entity.CouponEntity
import com.dorromex.youchelai.common.entity.UnavailableTimeEntity
import com.dorromex.youchelai.coupon.choose.ChooseCouponActivity
import com.dorromex.youchelai.coupon.choose.ChooseServiceDialog
import com.dorromex.youchelai.coupon.choose.ChooseOrderTypeDialog
import com.dorromex.youchelai.coupon.detail.ChooseDistributionDialog
import com.dorromex.youchelai.coupon.search.SearchCouponDialog
import android.view.inputmethod.EditorInfo
import com.dorromex.youchelai.coupon.choose.ChooseUnavailableTimeActivity
import com.dorromex.youchelai.coupon.detail.CouponDetailActivity
import com.dorromex.youchelai.coupon.entity.AvailableCouponParam
import com.dorromex.youchelai.coupon.provider.ICouponService
import com.dorromex.youchelai.coupon.route.CouponFragmentFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The coupon group's screens opened as the app opens them (its provider, its routes), with the
 * server stand-in serving the coupons.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CouponRoutesTest : ServedTest() {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * The !! fails the test at once if no ICouponService is registered.
     */
    private val service get() = ServiceLocator.getService(ICouponService::class.java)!!

    /** Goes [navigation] and opens the screen it starts, which must be a [type]. */
    private fun <T : Activity> go(navigation: RouteNavigation, type: Class<T>): T {
        // The route only fires an intent. Robolectric records it on the application instead of
        // starting the activity.
        navigation.navigateContext(app)
        // Any start posted to the main looper has been made before the intent is read.
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(app).nextStartedActivity
        // Fails here, before anything is opened, if the route leads to another screen.
        assertEquals(type.name, intent.component?.className)
        // Opens the screen with the route's own intent, so it sees the extras the route put there.
        return open(type, intent)
    }

    /**
     * Laid out 3000 high so every row of these short lists gets a view.
     */
    private fun laidOut(list: RecyclerView) = list.also { layOut(it, 3000) }

    /**
     * The text of the last Toast shown, or null if none was shown or its view is not a TextView.
     */
    private fun latestToast() = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    @Test
    fun theHomeTile_opensTheCouponApp_whoseFirstTabListsTheCouponsInProgress() {
        // Two coupons of different types and provide_type are served for the first tab.
        server.put(
            "api/v1/coupon/list",
            """{"list":[{"id":1,"name":"洗车代金券","type":1,"provide_type":1,"discount":{"price":2000}},
                        {"id":2,"name":"保养折扣券","type":3,"provide_type":2,"discount":{"content":"85"}}]}"""
        )
        // the home looks for an open coupon app by this name before opening one
        assertEquals("CouponActivity", service.getCouponTitle())
        // Opens the coupon app the way the home tile does.
        val screen = go(service.getHomeNavigation(), CouponActivity::class.java)

        waitFor { server.requests("api/v1/coupon/list").isNotEmpty() }
        val asked = server.requests("api/v1/coupon/list").first()
        // The first tab asks for every kind (coupon_type 0) with the in-progress status.
        assertEquals("0", asked.param("coupon_type"))
        assertEquals(CouponStatusEnum.IN_PROGRESS.status.toString(), asked.param("status"))
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        assertTrue(texts(laidOut(list)).toString(), texts(list).containsAll(listOf("洗车代金券", "保养折扣券")))
        // The four bottom tabs, in this order.
        assertEquals(listOf("优惠券", "领取记录", "核销记录", "设置"), texts(screen.findViewById(R.id.rgTab)))
    }

    @Test
    fun anOrdersCouponPicker_listsItsCoupons_andHandsBackTheOneChosen() {
        // Rows with check 1 can be chosen. The third row, with check 5, is the one the test treats
        // as expired.
        val coupons = """[{"id":1,"name":"洗车代金券","type":1,"coupon_code":"A1","check":1,"discount":{"price":2000}},
                          {"id":2,"name":"轮胎项目券","type":4,"coupon_code":"B2","check":1,"discount":{"price":0}},
                          {"id":3,"name":"过期满减券","type":2,"coupon_code":"C3","check":5,"discount":{"content":"10000","price":1000}}]"""
        val params = arrayListOf(AvailableCouponParam(c3Id = 7, price = 5000, num = 1))
        // The trailing 1 is the order type; in the search test, 4 in that place reaches the server
        // as order_type.
        val screen = go(service.openCouponList(coupons, true, params, "粤B12345", 1)!!, ChooseCouponActivity::class.java)

        val list = laidOut(screen.findViewById(R.id.rvCoupon))
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("洗车代金券", "轮胎项目券", "过期满减券")))
        // a vehicle's order may look a coupon up by its code
        assertTrue(screen.findViewById<View>(R.id.btnScanCoupon).isShown)

        fun tap(position: Int) {
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.flSelected).performClick()
            ShadowLooper.idleMainLooper()
            layOut(list, 3000)
        }
        // Each tap drains the looper and lays the list out again, so the re-bound rows are read.
        tap(0)
        tap(1) // choosing another lets the first go
        // The chosen row's price 0 is shown as 免费 项目券.
        assertEquals("已选：免费 项目券", screen.findViewById<TextView>(R.id.tvCoupon).text.toString())
        tap(2) // an expired coupon can't be chosen
        screen.findViewById<View>(R.id.btnSure).performClick()

        // Confirming sets RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // coupon_list carries the coupons with the choice marked on each one's isSelected.
        val back = shadowOf(screen).resultIntent.getParcelableArrayListExtra<CouponEntity>("coupon_list")!!
        // Only B2 is selected, because tapping the third row did not take the choice from it.
        assertEquals(listOf("B2"), back.filter { it.isSelected }.map { it.code })
    }

    @Test
    fun aCouponOpenedForEditing_showsWhatTheServerHas_andSavesTheChange() {
        // A detail is served with valid_type 1 and valid_day 30, two order types, two recipient
        // types and two shops.
        server.put(
            "api/v1/coupon/detail",
            """{"id":9,"name":"新客代金券","type":1,"provide_type":2,"valid_type":1,"valid_day":30,"discount":{"price":2000},
                "order_types":[1,3],"get_type":[1,2],"num":100,"get_limit":2,"get_state":1,"shops":[{"id":1,"name":"一号店"},{"id":2,"name":"二号店"}]}"""
        )
        // The route is given coupon 9, which must come back as the detail request's id.
        val screen = go(service.getCouponNavigation(9, 1), CouponDetailActivity::class.java)

        waitFor { server.requests("api/v1/coupon/detail").isNotEmpty() }
        assertEquals("9", server.requests("api/v1/coupon/detail").first().param("id"))
        // The name field fills only once the served detail is bound, so the assertions below read
        // loaded data.
        waitFor { screen.findViewById<EditText>(R.id.etName).text.isNotEmpty() }
        val root = screen.findViewById<View>(android.R.id.content)
        // Laid out 6000 high so the whole form, shop rows included, has views.
        layOut(root, 6000)
        assertEquals("新客代金券", screen.findViewById<EditText>(R.id.etName).text.toString())
        // Texts expected from the served fields: the detail title, the fixed-days validity, both
        // shop names and 分享领取.
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("代金券详情", "领取后固定天数", "一号店", "二号店", "分享领取")))
        // The coupon's preview shows its name, validity and the description built from it (a 代金券 has no rule label).
        waitFor { texts(screen.findViewById(R.id.llPreview)).size == 4 }
        // Only preview texts 0, 2 and 3 are compared. valid_day 30 reads 领取后30天内有效, and price 2000
        // reads 减20元.
        val preview = texts(screen.findViewById(R.id.llPreview))
        assertEquals(listOf("新客代金券", "领取后30天内有效", "减20元"), listOf(preview[0], preview[2], preview[3]))

        screen.findViewById<EditText>(R.id.etName).setText("老客代金券")
        screen.findViewById<View>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/coupon/edit").isNotEmpty() }
        val saved = server.requests("api/v1/coupon/edit").singleOrNull()
        // If the edit path was never called, the last Toast text becomes the failure message.
        assertNotNull(latestToast(), saved)
        saved!!
        // The body must hold the new name and id 9, so the save is an edit of the served coupon.
        assertTrue(saved.body, saved.body.contains("老客代金券") && saved.body.contains("\"id\":9"))
    }

    @Test
    fun aNewCouponWithoutAName_isNotSent() {
        // A new voucher editor; the title must read 新增代金券.
        val screen = go(CouponFragmentFactory.couponDetail(0, 1, false, false), CouponDetailActivity::class.java)
        layOut(screen.findViewById(android.R.id.content), 6000)
        assertTrue(texts(screen.findViewById(R.id.titleBar)).toString(), texts(screen.findViewById(R.id.titleBar)).contains("新增代金券"))

        screen.findViewById<View>(R.id.btnSave).performClick()
        ShadowLooper.idleMainLooper()
        // The empty name is caught with this Toast.
        assertEquals("请输入优惠券名称", latestToast())
        // Because the name was refused, nothing reaches the add path.
        assertTrue(server.requests("api/v1/coupon/add").isEmpty())
    }

    @Test
    fun theEditorsPickers_handBackWhatIsChosen() {
        val screen = go(CouponFragmentFactory.couponDetail(0, 1, false, false), CouponDetailActivity::class.java)
        val fragments = screen.supportFragmentManager

        // 可用订单类型: the three kinds an order may be; the one tapped comes back
        screen.findViewById<View>(R.id.clOrder).performClick()
        ShadowLooper.idleMainLooper()
        // Exactly one order type dialog must be showing.
        val orders = fragments.fragments.filterIsInstance<ChooseOrderTypeDialog>().single()
        val kinds = orders.requireView().findViewById<RecyclerView>(R.id.rvOrderType).also { layOut(it, 2000) }
        // The three order types, in this order.
        assertEquals(listOf("钥匙柜养车", "预约养车", "门店开单"), texts(kinds))
        // Position 2 is 门店开单, and the editor's order row must show it once the choice is
        // confirmed.
        kinds.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        orders.requireView().findViewById<View>(R.id.btnPositive).performClick()
        ShadowLooper.idleMainLooper()
        // Laid out again so the order row's new text is read.
        layOut(screen.findViewById(android.R.id.content), 6000)
        assertTrue(texts(screen.findViewById(R.id.clOrder)).toString(), texts(screen.findViewById(R.id.clOrder)).contains("门店开单"))

        // 发放方式 of a new coupon: confirmed as the list first shows it
        screen.findViewById<View>(R.id.clDistribution).performClick()
        ShadowLooper.idleMainLooper()
        val distribution = fragments.fragments.filterIsInstance<ChooseDistributionDialog>().single()
        // Confirming without a tap keeps the first entry of the list, 自行领取.
        distribution.requireView().findViewById<View>(R.id.btnPositive).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("自行领取", screen.findViewById<TextView>(R.id.tvDistribution).text.toString())
    }

    @Test
    fun aCouponLookedUpByItsCode_joinsThePickerChosen() {
        // The search reply is one selectable coupon, E5.
        server.put("api/v1/coupon/search", """{"id":5,"name":"到店实物券","type":1,"coupon_code":"E5","check":1,"discount":{"price":500}}""")
        val coupons = """[{"id":1,"name":"洗车代金券","type":1,"coupon_code":"A1","check":1,"discount":{"price":2000}},
                          {"id":2,"name":"轮胎项目券","type":4,"coupon_code":"B2","check":1,"discount":{"price":0}}]"""
        val params = arrayListOf(AvailableCouponParam(c3Id = 7, price = 5000, num = 1))
        // Order type 4 and the plate must both travel with the search request.
        val screen = go(service.openCouponList(coupons, true, params, "粤B12345", 4)!!, ChooseCouponActivity::class.java)

        screen.findViewById<View>(R.id.btnScanCoupon).performClick()
        ShadowLooper.idleMainLooper()
        val search = screen.supportFragmentManager.fragments.filterIsInstance<SearchCouponDialog>().single()
        val code = search.requireView().findViewById<EditText>(R.id.etSearch)
        code.setText("E5")
        // Fires the search action as the keyboard would, with E5 in the field.
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { server.requests("api/v1/coupon/search").isNotEmpty() }
        val asked = server.requests("api/v1/coupon/search").first()
        assertEquals("E5", asked.param("code"))
        assertEquals("粤B12345", asked.param("plate_no"))
        assertEquals("4", asked.param("order_type"))

        val found = search.requireView().findViewById<RecyclerView>(R.id.rvCoupon)
        // The dialog's own list shows the one coupon found.
        waitFor { (found.adapter?.itemCount ?: 0) == 1 }
        layOut(found, 2000)
        // Tapping the found row chooses it in the picker.
        found.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.flSelected).performClick()
        ShadowLooper.idleMainLooper()

        screen.findViewById<View>(R.id.btnSure).performClick()
        val back = shadowOf(screen).resultIntent.getParcelableArrayListExtra<CouponEntity>("coupon_list")!!
        // The found coupon comes first in coupon_list, ahead of A1 and B2.
        assertEquals(listOf("E5", "A1", "B2"), back.map { it.code })
        // The found coupon alone is selected.
        assertEquals(listOf("E5"), back.filter { it.isSelected }.map { it.code })
    }

    @Test
    fun theUnavailableTimesPage_handsBackWhatIsSwitchedOn() {
        // holiday 1 goes in and must come back unchanged.
        service.unavailableTimeRoute(UnavailableTimeEntity(holiday = 1)).navigate(app)
        // The route's intent is read without launching it, then the page is opened with it.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ChooseUnavailableTimeActivity::class.java.name, intent.component?.className)
        val screen = open(ChooseUnavailableTimeActivity::class.java, intent)
        // Tapping the weekend row switches weekend on; no period is added.
        screen.findViewById<View>(R.id.layoutWeekend).performClick()
        screen.findViewById<View>(R.id.btnConfirm).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The result travels as a UnavailableTimeEntity in the data extra.
        val time = shadowOf(screen).resultIntent.getParcelableExtra<UnavailableTimeEntity>("data")!!
        assertEquals(1, time.weekend)
        assertEquals(1, time.holiday)
        assertTrue(time.periods.isEmpty())
    }

    @Test
    fun theServicePicker_listsTheServedTree_forTheCardAndBillingEditors() {
        // A two-level service tree with two top entries is served.
        server.put(
            "api/v1/service/tree",
            """[{"id":1,"name":"洗车美容","child":[{"id":11,"name":"普通洗车"}]},{"id":2,"name":"保养维修","child":[{"id":21,"name":"小保养"}]}]"""
        )
        val host = open(com.dorromex.youchelai.common.TestHostActivity::class.java)
        // Opens the picker for shop 3, with the other arguments as they stand; the lambda ignores
        // what it hands back.
        service.showServicePicker(host, 5, true, arrayListOf(), 3) { _, _ -> }
        ShadowLooper.idleMainLooper()
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<ChooseServiceDialog>().single()

        waitFor { server.requests("api/v1/service/tree").isNotEmpty() }
        // The last argument, 3, must reach the tree request as shop_id.
        assertEquals("3", server.requests("api/v1/service/tree").first().param("shop_id"))
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Only the two top entries become rows.
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        assertTrue(texts(laidOut(list)).toString(), texts(list).containsAll(listOf("洗车美容", "保养维修")))
        assertNotNull(dialog)
        // The select-all control is not shown for these arguments.
        assertFalse(dialog.requireView().findViewById<View>(R.id.selectAll).isShown)
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
