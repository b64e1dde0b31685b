package com.dorromex.youchelai.clue.list

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.clue.R
import com.dorromex.youchelai.clue.choose.ChooseFromDialog
import com.dorromex.youchelai.clue.choose.ChooseServiceDialog
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn
import java.util.concurrent.TimeUnit

/**
 * The clue list's filter menu (shown with the search bar on the clue home's tabs; here driven on the
 * list of one customer, whose page is the same): the state chips, the source picker and the
 * service picker decide what the list asks for; reset clears them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClueListFilterTest : ServedTest() {
    private fun openList(): ClueListFragment {
        val intent = Intent(ApplicationProvider.getApplicationContext(), VehicleClueListActivity::class.java)
            .putExtra("search", "粤B12345")
        val activity = open(VehicleClueListActivity::class.java, intent)
        val fragment = activity.supportFragmentManager
            .findFragmentById(com.dorromex.youchelai.common.R.id.container) as ClueListFragment
        waitFor { server.requests("api/v1/clue/list").isNotEmpty() }
        return fragment
    }

    private fun click(view: View) {
        // The app's clicks pass on once per interval: let it pass before each.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** The rows of [list] once [count] have arrived, laid out so they can be tapped. */
    private fun rows(list: RecyclerView, count: Int): List<View> {
        waitFor { (list.adapter as LibBaseAdapter<*, *>).data.size == count }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until count).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun <T> View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theStatesAndTheSource_filterTheList_aNamelessSourceIsNotTaken_andResetClearsThem() {
        server.put("api/v1/clue/source", """[{"id":3,"name":""},{"id":4,"name":"美团"}]""")
        val fragment = openList()
        val root = fragment.requireView()

        click(root.findViewById(R.id.flClueFrom))
        var dialog = fragment.childFragmentManager.fragments.filterIsInstance<ChooseFromDialog>().single()
        var sources = rows(dialog.requireView().findViewById(R.id.rvData), 2)
        click(sources[0])
        click(dialog.requireView().findViewById(R.id.btnConfirm))
        // The picked source has no name: it is not taken, and the picker closes.
        assertEquals("", root.text<TextView>(R.id.tvClueFrom))
        assertTrue(fragment.childFragmentManager.fragments.none { it is ChooseFromDialog })

        click(root.findViewById(R.id.flClueFrom))
        dialog = fragment.childFragmentManager.fragments.filterIsInstance<ChooseFromDialog>().single()
        sources = rows(dialog.requireView().findViewById(R.id.rvData), 2)
        click(sources[1])
        click(dialog.requireView().findViewById(R.id.btnConfirm))
        assertEquals("美团", root.text<TextView>(R.id.tvClueFrom))

        val states = rows(root.findViewById(R.id.rvState), 3)
        assertEquals(listOf("已成交", "进行中", "已关闭"), states.map { (it as TextView).text.toString() })
        click(states[0])
        click(states[2])
        click(root.findViewById(R.id.btnPositive))
        waitFor { server.requests("api/v1/clue/list").size == 2 }
        val filtered = server.requests("api/v1/clue/list")[1]
        assertEquals("4", filtered.param("source_id"))
        assertEquals("[2,3]", filtered.param("task_state"))
        assertEquals("粤B12345", filtered.param("keyword"))

        click(root.findViewById(R.id.btnReset))
        waitFor { server.requests("api/v1/clue/list").size == 3 }
        val reset = server.requests("api/v1/clue/list")[2]
        assertEquals(listOf("0", "[]", ""), listOf(reset.param("source_id"), reset.param("task_state"), reset.param("keyword")))
        assertEquals("", root.text<TextView>(R.id.tvClueFrom))
    }

    @Test
    fun theServicePicker_checksThePickedServices_andTheListAsksForThem() {
        server.put("api/v1/service/list", """[{"id":11,"name":"保养"},{"id":12,"name":"洗车"},{"id":13,"name":"打蜡"}]""")
        val fragment = openList()
        val root = fragment.requireView()

        click(root.findViewById(R.id.flClueService))
        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<ChooseServiceDialog>().single()
        val services = rows(dialog.requireView().findViewById(R.id.recyclerView), 3)
        click(services[0])
        click(services[2])
        click(dialog.requireView().findViewById(R.id.btnConfirm))
        assertEquals("保养、打蜡", root.text<TextView>(R.id.tvClueService))
        // The list of one customer is list type 1: the picker lists the services of shop 1.
        assertEquals("1", server.requests("api/v1/service/list").single().param("shop_id"))

        click(root.findViewById(R.id.btnPositive))
        waitFor { server.requests("api/v1/clue/list").size == 2 }
        assertEquals("[11,13]", server.requests("api/v1/clue/list")[1].param("category_ids"))
    }

    companion object {
        /** The app's Application reads the API address once: the stand-in is up before it starts. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
