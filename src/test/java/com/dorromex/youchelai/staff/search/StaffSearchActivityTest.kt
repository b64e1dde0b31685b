/*
 * Checks staff search end to end. The screen is started through a class-name navigation, and the
 * keyword is typed and sent. Every staff member of every shop in the answer is listed as a row,
 * and tapping a row starts the detail page. The member's uid and shop id travel as extras.
 */
package com.dorromex.youchelai.staff.search

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.detail.StaffDetailActivity
import java.time.Duration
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
 * The staff search (no caller in the tree: opened by class name) asks for the keyword among the
 * staff at work, lists the members of every shop found, and a row opens that member's detail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StaffSearchActivityTest : ServedTest() {
    @Test
    fun search_listsTheStaffOfEveryShopFound_andARowOpensTheDetail() {
        server.put(
            "api/v1/staff/search",
            """[{"sid":3,"shop_name":"一店","user":[{"uid":7,"sid":3,"name":"张三","post":"技师"}]},
                {"sid":4,"shop_name":"二店","user":[{"uid":9,"sid":4,"name":"张五","post":"前台"}]}]"""
        )
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The screen has no route, so navigation names the class as a string; the started intent
        // is then opened as the activity.
        ScreenNavigation("com.dorromex.youchelai.staff.search.StaffSearchActivity").navigate(app)
        ShadowLooper.idleMainLooper()
        val search = open(StaffSearchActivity::class.java, shadowOf(app).nextStartedActivity)
        search.findViewById<EditText>(R.id.etSearch).setText("张")
        search.findViewById<View>(R.id.btnSearch).performClick()
        val rows = search.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { rows.adapter!!.itemCount == 2 }
        // Lets the frames due after the list update run, so the rows can bind.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val request = server.requests("api/v1/staff/search").single()
        // The typed keyword goes out as-is, with type "1".
        assertEquals("张" to "1", request.param("keyword") to request.param("type"))
        // A tall layout makes both rows attached, so findViewHolderForAdapterPosition does not
        // return null for either.
        layOut(search.window.decorView, 2000)
        assertEquals(
            listOf("张三", "张五"),
            (0..1).map { rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvName).text.toString() }
        )

        // The second row is the second shop's member, so the detail must get uid 9 and sid 4.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        val detail = shadowOf(app).nextStartedActivity
        assertEquals(StaffDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(9 to 4, detail.getIntExtra("uid", 0) to detail.getIntExtra("sid", 0))
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
