/*
 * Shows a group list fragment in TestHostActivity, taps its first group row, and opens the Intent
 * it starts. The test then checks the target class, its title and the vehicle list query.
 * tapFirstRow runs first and yields the started Intent. openAndList then asserts that Intent's
 * class, opens it, and waits until the embedded VehicleSearchFragment holds the served vehicle.
 * Both tests serve the same one-vehicle page, and the shared server starts before the class.
 */
package com.dorromex.youchelai.vehicle.group

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.widget.TitleLayout
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.search.VehicleSearchFragment
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * A tapped vehicle group, or tag group, opens its page: titled with the group's name, listing the
 * vehicles of that group (group_id) or tag group (tag_group_id).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleGroupDetailActivityTest : ServedTest() {
    /**
     * One page holding one vehicle, 粤B12345, which openAndList waits for.
     */
    private val vehicles = """{"page":1,"total_page":1,"list":[{"plate_no":"粤B12345","model_name":"朗逸","created_time":1000}]}"""

    /** Shows [fragment], waits for its served rows and taps the first; answers the screen it starts. */
    private fun tapFirstRow(fragment: Fragment): Intent? {
        val host = open(TestHostActivity::class.java)
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        host.supportFragmentManager.beginTransaction().add(com.dorromex.youchelai.common.R.id.container, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        fun row(): View? {
            layOut(list, 1000)
            // Only children carrying tvGroupName count as group rows; other children are skipped.
            return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.tvGroupName) != null }
        }
        waitFor { row() != null }
        row()!!.performClick()
        ShadowLooper.idleMainLooper()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The start may be recorded on the application's shadow or the host's, so both are tried
        // in that order.
        return shadowOf(app).nextStartedActivity ?: shadowOf(host as Activity).nextStartedActivity
    }

    private fun <T : androidx.fragment.app.FragmentActivity> openAndList(type: Class<T>, intent: Intent?): T {
        // Fails early if the tap started a different screen or none at all.
        assertEquals(type.name, intent?.component?.className)
        val activity = open(type, intent)
        val list = activity.supportFragmentManager.fragments.filterIsInstance<VehicleSearchFragment>().single()
        // Waits on the fragment's adapter data rather than its views, so no layout is needed here.
        waitFor { list.adapter.data.any { it.plateNo == "粤B12345" } }
        assertEquals(View.VISIBLE, list.requireView().visibility)
        return activity
    }

    @Test
    fun aTappedGroup_opensItsVehicles() {
        server.put("api/v1/vehicle/groupList", """{"list":[{"group_id":3,"name":"老客户","count":1}]}""")
        server.put("api/v1/vehicle/list", vehicles)
        val activity = openAndList(VehicleGroupDetailActivity::class.java, tapFirstRow(VehicleGroupFragment()))

        assertEquals("老客户", activity.findViewById<TitleLayout>(R.id.titleBar).getTitleTextView().text.toString())
        // last() is taken because the list may be requested more than once. group_id carries the
        // tapped group's 3.
        assertEquals("3", server.requests("api/v1/vehicle/list").last().param("group_id"))
    }

    @Test
    fun aTappedTagGroup_opensItsVehicles() {
        server.put(
            "api/v1/vehicle/tagGroupList",
            """[{"id":6,"name":"爱洗车","count":1,"employee_name":"张三","created_time":0,"updated_time":0}]"""
        )
        server.put("api/v1/vehicle/list", vehicles)
        val activity = openAndList(VehicleTagGroupDetailActivity::class.java, tapFirstRow(VehicleTagGroupFragment()))

        assertEquals("爱洗车", activity.findViewById<TitleLayout>(R.id.titleBar).getTitleTextView().text.toString())
        val request = server.requests("api/v1/vehicle/list").last()
        assertEquals("6", request.param("tag_group_id"))
        // A tag group query still sends group_id, as 0.
        assertEquals("0", request.param("group_id"))
    }

    companion object {
        /** The app's start reads the API address once: the stand-in is up before it. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Starts the shared server before the Application reads the API address.
            ServerStandIn.shared()
        }
    }
}
