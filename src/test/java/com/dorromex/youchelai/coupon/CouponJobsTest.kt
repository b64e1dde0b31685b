/*
 * Drives several coupon screens through the entry points the app uses, with ServerStandIn
 * answering the paths each test registers. Each test registers replies with server.put and opens a
 * screen by route or intent. It then taps views and drains the main looper so that dialogs and
 * started activities appear. Finally it checks the recorded requests, the next started intent or
 * the screen's view model. Dialogs are found in the activity's fragment manager by type, and lists
 * are laid out before their texts are read. Tests that need the coupon settings permission save a
 * manager user first, and every test signs out afterwards.
 */
package com.dorromex.youchelai.coupon

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.coupon.choose.ChooseCouponTypeDialog
import com.dorromex.youchelai.coupon.choose.ChooseGetUserTypeDialog
import com.dorromex.youchelai.coupon.detail.CouponDetailActivity
import com.dorromex.youchelai.coupon.explain.RecipientExplainDialog
import com.dorromex.youchelai.coupon.list.CouponListActivity
import com.dorromex.youchelai.coupon.list.VehicleCouponListActivity
import com.dorromex.youchelai.coupon.provider.ICouponService
import com.dorromex.youchelai.coupon.route.CouponFragmentFactory
import com.dorromex.youchelai.coupon.share.SendCodeByEmailDialog
import com.dorromex.youchelai.customer.constant.CustomerTypeEnum
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * The coupon jobs without a test of their own, run as the app runs them: the coupon app's 设置
 * tab, one vehicle's coupons, the type picker of a new entity coupon, the coupon editor's
 * recipient picker and its explanation, and sending an entity coupon's codes by e-mail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CouponJobsTest : ServedTest() {
    /**
     * Read on each use, so it always gives the context of the Application for the running test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Clears the saved user after each test, so a manager saved by one test does not carry into
     * the next.
     */
    @After
    fun signOut() = UserManager.saveUser(null)

    /**
     * Saves a user whose coupon-app permissions hold MERCHANT_SETTING. The settings-tab test and
     * the new-entity-coupon test call this before opening their screens.
     */
    private fun manager() = UserManager.saveUser(UserEntity(uid = 3).apply {
        permissions.add(UserEntity.PermissionEntity(AppCodeEnum.COUPON.code, arrayListOf(PermissionCodeEnum.MERCHANT_SETTING.code)))
    })

    private fun <T : Activity> go(navigation: RouteNavigation, type: Class<T>): T = openRoute(navigation, type)

    @Test
    fun settingsTab_aTypesTileOpensTheCouponsOfThatType() {
        manager()
        // Opens the coupon app through the ICouponService found by ServiceLocator. The !! fails
        // the test if no service is registered.
        val screen = go(ServiceLocator.getService(ICouponService::class.java)!!.getHomeNavigation(), CouponActivity::class.java)
        val tabs = screen.findViewById<ViewGroup>(R.id.rgTab)
        // Child 3 of rgTab is the 设置 tab; the tabs read 优惠券, 领取记录, 核销记录, 设置 in that order.
        tabs.getChildAt(3).performClick()
        // Runs the posted main-thread work so the tab's page is in place before its tile is
        // clicked.
        ShadowLooper.idleMainLooper()

        screen.findViewById<View>(R.id.flFullReduction).performClick()
        ShadowLooper.idleMainLooper()
        // nextStartedActivity returns the recorded intent without launching it, so the list screen
        // itself never opens.
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(CouponListActivity::class.java.name, opened?.component?.className)
        // The tile must pass coupon_type 2; the default 0 would show that the extra was absent.
        assertEquals(2, opened.getIntExtra("coupon_type", 0))
    }

    @Test
    fun aVehiclesCoupons_areAskedByItsPlate_andListed() {
        // One coupon is served for the plate, so the wait below stops once exactly that row is
        // bound.
        server.put("api/v1/coupon/plate", """[{"id":1,"name":"洗车代金券","type":1,"discount":{"price":2000},"valid_start_time":1700000000,"valid_end_time":4100000000,"is_valid":1}]""")
        val screen = open(
            VehicleCouponListActivity::class.java,
            Intent(app, VehicleCouponListActivity::class.java).putExtra("plate_no", "粤B12345")
        )
        // Looked up again on each poll and null-safe, so waitFor does not fail while the list is
        // not yet in the view tree.
        val list = { screen.findViewById<RecyclerView>(R.id.recyclerView) }
        waitFor { (list()?.adapter?.itemCount ?: 0) == 1 }
        assertEquals("粤B12345", server.requests("api/v1/coupon/plate").first().param("plate_no"))
        // Lays the list out at height 1920 so its row views exist before their texts are read.
        layOut(list(), 1920)
        assertTrue(texts(list()).contains("洗车代金券"))
        // The title text is read from the whole window, not from the list.
        assertTrue(texts(screen.window.decorView).contains("优惠券"))
    }

    @Test
    fun aNewEntityCoupon_asksItsTypeFirst_andOpensTheEditorForTheTypeChosen() {
        manager()
        val screen = open(
            CouponListActivity::class.java,
            Intent(app, CouponListActivity::class.java).putExtra("is_entity", 1)
        )
        screen.findViewById<View>(R.id.btnAdd).performClick()
        ShadowLooper.idleMainLooper()
        // single() fails unless exactly one type picker was added; requireView() fails if it has
        // no view yet.
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<ChooseCouponTypeDialog>().single().requireView()
        val list = dialog.findViewById<RecyclerView>(R.id.rvList).also { layOut(it, 1920) }
        // An entity coupon's picker offers 4 types.
        assertEquals(4, list.adapter!!.itemCount)

        // Taps position 2, and the editor is expected to open with coupon_type 3 and is_entity
        // true.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        dialog.findViewById<View>(R.id.btnPositive).performClick()
        ShadowLooper.idleMainLooper()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(CouponDetailActivity::class.java.name, opened?.component?.className)
        // Comparing a pair checks both extras in one assertion and shows both values on failure.
        assertEquals(3 to true, opened.getIntExtra("coupon_type", 0) to opened.getBooleanExtra("is_entity", false))
    }

    @Test
    fun theEditorsRecipientPicker_handsBackTheTypesTicked_andItsHelpExplainsThem() {
        // Opens a new coupon editor through the factory route, with its arguments as they stand.
        val screen = go(CouponFragmentFactory.couponDetail(0, 1, false, false), CouponDetailActivity::class.java)
        // Type 1 starts ticked, so ticking position 2 must hand back [1, 3]: the earlier choice is
        // kept and the new one follows it.
        screen.viewModel.selectedUserTypes.set(arrayListOf(1))
        screen.findViewById<View>(R.id.clUserType).performClick()
        ShadowLooper.idleMainLooper()
        val picker = screen.supportFragmentManager.fragments.filterIsInstance<ChooseGetUserTypeDialog>().single().requireView()
        val list = picker.findViewById<RecyclerView>(R.id.rvList).also { layOut(it, 1920) }
        // The picker shows every CustomerTypeEnum typeName in enum order, one text per row.
        assertEquals(CustomerTypeEnum.values().map { it.typeName }, texts(list))

        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        picker.findViewById<View>(R.id.btnPositive).performClick()
        ShadowLooper.idleMainLooper()
        // The types come back as values (1 and 3), not as row positions.
        assertEquals(listOf(1, 3), screen.viewModel.selectedUserTypes.get())

        screen.findViewById<View>(R.id.viewUserType).performClick()
        ShadowLooper.idleMainLooper()
        val help = screen.supportFragmentManager.fragments.filterIsInstance<RecipientExplainDialog>().single().requireView()
        // The help dialog's texts must include the coupon_recipient_explain string.
        assertTrue(texts(help).contains(screen.getString(R.string.coupon_recipient_explain)))
    }

    @Test
    fun sendingCodesByEmail_refusesAWrongAddress_andSendsToAGoodOne() {
        // A reply is registered so that the second confirm can complete its request.
        server.put("api/v1/coupon/sendCodes", "\"ok\"")
        val host = open(TestHostActivity::class.java)
        // The dialog is opened for coupon 5 and pre-filled with an address that has no domain
        // suffix, which the first confirm must refuse.
        CouponFragmentFactory.showEntityCouponShare(host, 5, "shop@example")
        ShadowLooper.idleMainLooper()
        val view = host.shown<SendCodeByEmailDialog>().requireView()
        val email = view.findViewById<EditText>(R.id.etEmail)
        assertEquals("shop@example", email.text.toString())

        view.findViewById<View>(R.id.btnConfirm).performClick()
        ShadowLooper.idleMainLooper()
        // No recorded request means the address was rejected before anything was sent.
        assertTrue(server.requests("api/v1/coupon/sendCodes").isEmpty())

        email.setText("shop@example.com")
        // Moves Robolectric's clock on one second, so the second confirm tap comes a second after
        // the first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { server.requests("api/v1/coupon/sendCodes").isNotEmpty() }
        val body = JSONObject(server.requests("api/v1/coupon/sendCodes").single().body)
        // The body carries the coupon id passed to the dialog and the corrected address.
        assertEquals(5 to "shop@example.com", body.getInt("coupon_id") to body.getString("email"))
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
