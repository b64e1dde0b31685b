/*
 * Loads the member card fragment for one plate number inside a plain FragmentActivity. It checks
 * that the card request carries that plate and that the served card's name is shown. The fragment
 * comes from MemberRouter.vehicleFragment and is attached with commitNow, so its view exists as
 * soon as the transaction returns.
 */
package com.dorromex.youchelai.member

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.member.route.MemberRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The member card of the vehicle page (`/member/memberCard`, as IMemberService.getVehicleFragment
 * gives it), in a host activity like the vehicle page's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScoreCardFragmentTest : ServedTest() {

    @Test
    fun theCardOfThePlate_isShown() {
        // One card is served, holding two equities.
        server.put(
            "api/v1/member/scoreCard",
            """{"id":1,"name":"金卡会员","color":2,"validity":12,"growth_value":100,"status":1,"equity":[{"type":1,"name":"积分加倍","num":1.5},{"type":2,"name":"洗车","num":3}]}"""
        )
        // setup() takes the host through create, start and resume before the fragment is added.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment: Fragment = MemberRouter.vehicleFragment(TopVehicleInfoEntity(plateNo = "粤B12345"))
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvScoreCard)
        waitFor { (list.adapter?.itemCount ?: 0) == 1 }
        // The plate given to vehicleFragment is sent as plate_no.
        assertEquals("粤B12345", server.requests("api/v1/member/scoreCard").first().param("plate_no"))
        // The list is measured and laid out by hand at exactly 1080 by 3000, so its single row is
        // bound before its texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 3000)
        assertTrue(texts(list).toString(), texts(list).contains("金卡会员"))
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            // The shared server is started once, before the first test creates the Application.
            stub.server.ServerStandIn.shared()
        }
    }
}
