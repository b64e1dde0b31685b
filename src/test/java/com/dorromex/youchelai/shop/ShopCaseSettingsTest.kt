/*
 * Opens the vehicle construction cases with a plate and checks that the cases request searches by
 * it. The served cases must appear under the activity's 施工案例 title, with the fragment's own title
 * bar gone. The setting fragments are then hosted on TestHostActivity, and the saved user is
 * switched between plain and admin to see which taps start an activity, read through the host's
 * shadow.
 */
package com.dorromex.youchelai.shop

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.shop.cases.ConstructionCasesFragment
import com.dorromex.youchelai.shop.cases.VehicleConstructionCasesActivity
import com.dorromex.youchelai.shop.setting.ConstructionCaseSettingFragment
import com.dorromex.youchelai.shop.setting.SpecialEquitySettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * A vehicle's construction cases (VehicleConstructionCasesActivity: the cases list searched by its
 * plate, without the list's own title), the special equity settings (特权券 only with the merchant
 * setting permission) and the construction case settings (权限管理: the account provider names no page, nothing
 * opens).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.dorromex.youchelai.application.Application::class)
class ShopCaseSettingsTest : ServedTest() {

    @Test
    fun vehicleCases_listTheCasesFoundByThePlate() {
        server.put("api/v1/case/list", """{"page":1,"total_page":1,"list":[
            {"id":1,"title":"漆面镀晶","resource":[]},{"id":2,"title":"精洗","resource":[]}]}""")
        val activity = open(VehicleConstructionCasesActivity::class.java, Intent().putExtra("plate_no", "粤B12345"))
        waitFor { server.requests("api/v1/case/list").isNotEmpty() }
        // The plate given as plate_no goes out as the search parameter; last() reads the most
        // recent request in case the list loaded more than once.
        assertEquals("粤B12345", server.requests("api/v1/case/list").last().param("search"))
        val cases = activity.supportFragmentManager.fragments.filterIsInstance<ConstructionCasesFragment>().single()
        val list = cases.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Using >= rather than == lets the adapter hold rows beyond the two served cases.
        waitFor { list.adapter!!.itemCount >= 2 }
        layOut(list, 6000, exactHeight = false)
        assertTrue(texts(list).containsAll(listOf("漆面镀晶", "精洗")))
        // tvTitle comes from the common module's R, so this is the activity's title, while
        // titleLayout below belongs to the fragment.
        assertEquals("施工案例", activity.findViewById<TextView>(com.dorromex.youchelai.common.R.id.tvTitle).text.toString())
        assertEquals(View.GONE, cases.requireView().findViewById<View>(R.id.titleLayout).visibility)
    }

    @Test
    fun specialEquitySettings_openTheSpecialCouponsOnlyWithThePermission() {
        val host = open(TestHostActivity::class.java)
        val page = SpecialEquitySettingFragment()
        // commitNow adds the fragment synchronously, so requireView works on the following lines.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        // A user without isAdmin: the tap is expected to start nothing.
        UserManager.saveUser(UserEntity(uid = 3))
        page.requireView().findViewById<View>(R.id.flSpecialEquityCoupon).performClick()
        assertNull(shadowOf(host).nextStartedActivity)

        UserManager.saveUser(UserEntity(uid = 3, isAdmin = 1))
        // The row passes one tap at a time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        page.requireView().findViewById<View>(R.id.flSpecialEquityCoupon).performClick()
        val coupons = shadowOf(host).nextStartedActivity
        assertNotNull(coupons)
        // The coupons page must be started with is_special_equity set to 1; 0 is only the default
        // for a missing extra.
        assertEquals(1, coupons.getIntExtra("is_special_equity", 0))

        val cases = ConstructionCaseSettingFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, cases).commitNow()
        // Even with the admin user saved, the 权限管理 row starts nothing.
        cases.requireView().findViewById<View>(R.id.flPermissionManagement).performClick()
        assertNull(shadowOf(host).nextStartedActivity)
    }

    companion object {
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
