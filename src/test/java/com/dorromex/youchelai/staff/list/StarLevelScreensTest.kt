/*
 * Reaches the star-level list through CatalogRouter from the application context, then edits the
 * second level and opens the badge picker from the editor. The level list, the saved body and the
 * picker's filtered badges are each checked against served JSON. Each step's intent is read from
 * the application's shadow after the main looper has run, since the routes start activities from
 * that context. The badge list must be put on the server before the add button is tapped, because
 * the picker requests it when it opens.
 */
package com.dorromex.youchelai.staff.list

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.choose.ChooseBadgesActivity
import com.dorromex.youchelai.staff.edit.EditStarLevelActivity
import com.dorromex.youchelai.staff.route.CatalogRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * 设置星级 (the editor's badge page without badges) opens the star levels; a level's edit button
 * opens its editor, which saves name and badges; its add button offers the badges no level uses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StarLevelScreensTest : ServedTest() {
    @Test
    fun starLevels_listEditAndOfferTheUnusedBadges() {
        // Level 1 holds badge 11 and level 2 holds badge 12; these are the badges the picker must
        // leave out.
        server.put(
            "api/v1/starLevel/list",
            """[{"id":1,"name":"一星","badge":[{"c3_id":11,"c3_name":"洗车","isSelected":false}]},
                {"id":2,"name":"二星","badge":[{"c3_id":12,"c3_name":"打蜡","isSelected":false}]}]"""
        )
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // toSetStarLevel returns a nullable route, so !! fails the test if the route is missing.
        CatalogRouter.toSetStarLevel()!!.navigation(app)
        ShadowLooper.idleMainLooper()
        val list = open(StarLevelListActivity::class.java, shadowOf(app).nextStartedActivity)
        val rows = list.findViewById<RecyclerView>(R.id.rvList)
        waitFor { (rows.adapter as StarLevelAdapter).data.size == 2 }
        // The levels are listed in served order, so position 1 is 二星, id 2.
        assertEquals(listOf("一星", "二星"), (rows.adapter as StarLevelAdapter).data.map { it.name })

        // Running the looper first checks that the list stays open once its data has loaded,
        // before the edit button is tapped.
        ShadowLooper.idleMainLooper()
        assertFalse(list.isFinishing)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btnEdit).performClick()
        ShadowLooper.idleMainLooper()
        val editor = open(EditStarLevelActivity::class.java, shadowOf(app).nextStartedActivity)
        val name = editor.findViewById<EditText>(R.id.etName)
        // The editor starts with the tapped level's name, so the level was passed to it.
        assertEquals("二星", name.text.toString())
        name.setText("二星级")
        editor.findViewById<View>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/starLevel/save").isNotEmpty() }
        val body = server.requests("api/v1/starLevel/save").single().body
        // The save body keeps id 2 and badge 12 and carries the new name.
        assertTrue(body, body.contains("\"name\":\"二星级\"") && body.contains("\"c3_id\":12") && body.contains("\"id\":2"))

        // The badge picker leaves out the badges any level holds.
        server.put(
            "api/v1/badge/list",
            """[{"c3_id":11,"c3_name":"洗车","isSelected":false},{"c3_id":13,"c3_name":"镀晶","isSelected":false},
                {"c3_id":14,"c3_name":"封釉","isSelected":false}]"""
        )
        // The badge list served next is what the picker filters.
        editor.findViewById<View>(R.id.ibAddBadge).performClick()
        ShadowLooper.idleMainLooper()
        val picker = open(ChooseBadgesActivity::class.java, shadowOf(app).nextStartedActivity)
        waitFor { picker.viewModel.badgesLiveData.value != null }
        // Badge 11 is held by 一星 and is dropped; 13 and 14 are held by no level and remain in
        // served order.
        assertEquals(listOf("镀晶", "封釉"), picker.viewModel.badgesLiveData.value!!.map { it.name })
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
