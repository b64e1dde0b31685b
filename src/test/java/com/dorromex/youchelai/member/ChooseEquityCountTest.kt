/*
 * Opens ChooseEquityActivity with one free equity and no exclusive ones, taps the free row's view
 * and checks the count label. Unlike ChooseEquityActivityTest, this goes through the row's click
 * handling rather than calling the activity's methods.
 */
package com.dorromex.youchelai.member

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.member.choose.ChooseEquityActivity
import com.dorromex.youchelai.member.entity.SelectEquityServiceEntity
import com.dorromex.youchelai.member.entity.SelectEquityServiceEntity.SelectItemServiceEntity
import com.dorromex.youchelai.member.entity.SelectEquityServiceEntity.SelectItemServiceEntity.EquityServiceEntity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/** The equity chooser shows how many equities are chosen once a row is tapped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChooseEquityCountTest : ServedTest() {

    @Test
    fun tappingAFreeEquity_showsTheCountChosen() {
        val entity = SelectEquityServiceEntity(
            exclusive = SelectItemServiceEntity(1, arrayListOf()),
            free = SelectItemServiceEntity(0, arrayListOf(EquityServiceEntity(c3Name = "快洗", c3Id = 32, itemId = 3)))
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), ChooseEquityActivity::class.java)
            .putExtra("select_equity_service", entity)
        val activity = open(ChooseEquityActivity::class.java, intent)
        val free = activity.binding.rvFree
        // The RecyclerView has no child views until it is laid out, so getChildAt(0) needs this
        // measure and layout with a height of 600.
        layOut(free, 600)
        free.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        // One tapped free row gives a count of 1 in the label.
        assertEquals("已选1项", activity.binding.tvSelectedCount.text.toString())
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
