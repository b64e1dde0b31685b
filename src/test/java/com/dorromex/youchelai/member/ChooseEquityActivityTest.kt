/*
 * Opens ChooseEquityActivity with the entity that MemberRouter.equitySelect puts, checks how many
 * rows each list shows, and toggles exclusive rows through the activity's own method.
 * confirmSelection then sets the result, and the test reads back the returned entity, which holds
 * only the chosen equities.
 */
package com.dorromex.youchelai.member

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.member.choose.ChooseEquityActivity
import com.dorromex.youchelai.member.entity.SelectEquityServiceEntity
import com.dorromex.youchelai.member.entity.SelectEquityServiceEntity.SelectItemServiceEntity
import com.dorromex.youchelai.member.entity.SelectEquityServiceEntity.SelectItemServiceEntity.EquityServiceEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The equity chooser of an order, started with the entity MemberRouter.equitySelect puts: it lists
 * the exclusive and free equities given, keeps the exclusive choice within its number (choosing
 * one more drops the earliest of another service) and hands the choice back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChooseEquityActivityTest : ServedTest() {

    @Test
    fun exclusiveChoiceStaysWithinItsNumber_andTheChoiceIsHandedBack() {
        // The exclusive number is 1 over two services, so choosing the second must drop the first.
        // Nothing in the free list gets chosen.
        val entity = SelectEquityServiceEntity(
            exclusive = SelectItemServiceEntity(
                1,
                arrayListOf(
                    EquityServiceEntity(c3Name = "精洗", c3Id = 31, itemId = 1, surplusNumber = 2),
                    EquityServiceEntity(c3Name = "打蜡", c3Id = 40, itemId = 2, surplusNumber = 1)
                )
            ),
            free = SelectItemServiceEntity(0, arrayListOf(EquityServiceEntity(c3Name = "快洗", c3Id = 32, itemId = 3)))
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), ChooseEquityActivity::class.java)
            .putExtra("select_equity_service", entity)
        val activity = open(ChooseEquityActivity::class.java, intent)
        val exclusive = activity.binding.rvExclusive.adapter!!
        assertEquals(2, exclusive.itemCount)
        assertEquals(1, activity.binding.rvFree.adapter!!.itemCount)

        val rows = (exclusive as com.dorromex.youchelai.member.choose.ChooseEquityAdapter).data
        // Calls the activity's toggle directly with the adapter's row objects, so the isSelected
        // flags checked next are the rows the adapter shows.
        activity.toggleExclusiveItem(rows[0], 0)
        activity.toggleExclusiveItem(rows[1], 1)
        assertEquals(listOf(false, true), rows.map { it.isSelected })

        activity.confirmSelection()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val back = shadowOf(activity).resultIntent.getParcelableExtra<SelectEquityServiceEntity>("select_equity_service")!!
        // Only 打蜡 comes back, since the dropped 精洗 and the unchosen free 快洗 are left out; this is
        // why the free list is empty.
        assertEquals(listOf("打蜡"), back.exclusive.service.map { it.c3Name })
        assertEquals(0, back.free.service.size)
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
