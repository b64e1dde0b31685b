package com.dorromex.youchelai.staff.reward

import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.RewardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * The reward shell (opened by class: nothing in the app starts it): its 统计 tab ranks the staff by
 * this month's rewards and punishments, with the shop's totals; a row opens that member's overview.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RewardListTest : ServedTest() {
    @Test
    fun statisticsTab_ranksTheServedStaff_withTheTotals() {
        UserManager.saveUser(UserEntity(uid = 2, isAdmin = 1, shopInfo = ShopInfoEntity(sid = 3)))
        server.put(
            "api/v1/reward/ranking",
            """{"reward_total":50000,"punish_total":20000,"list":[{"id":1,"name":"张三","ranking":1,"money":30000,"type":1},
               {"id":2,"name":"李四","ranking":2,"money":5000,"type":2}]}"""
        )
        val shell = open(RewardActivity::class.java)
        shell.findViewById<RadioButton>(R.id.rbStatistics).performClick()
        waitFor { shell.supportFragmentManager.fragments.any { it is RewardListFragment } }
        val page = shell.supportFragmentManager.fragments.single { it is RewardListFragment } as RewardListFragment
        val rows = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (rows.adapter as RewardRankingAdapter).data.size == 2 && page.viewModel.diffText.get()!!.isNotEmpty() }
        page.binding.executePendingBindings()
        layOut(page.requireView(), 1920)

        assertEquals(listOf("张三", "李四"), (rows.adapter as RewardRankingAdapter).data.map { it.name })
        // Totals: reward 500, punishment 200, the difference +300; the user's own row on top.
        val shown = texts(page.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("+300元", "500元", "200元", "李四")))

        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { shadowOf(shell).peekNextStartedActivity() != null }
        val started = shadowOf(shell).nextStartedActivity
        assertEquals(RewardOverviewActivity::class.java.name, started.component?.className)
        assertEquals(1 to "张三", started.getIntExtra("uid", 0) to started.getStringExtra("name"))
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
