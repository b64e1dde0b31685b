package com.dorromex.youchelai.construction

import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.construction.detail.UploadPhotosDialog
import com.dorromex.youchelai.construction.list.ConstructionParentFragment
import com.dorromex.youchelai.construction.list.VehicleConstructionListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * The construction pages that nothing in the tree opens, opened by class: one plate's work orders,
 * the work-order list with its service filter (the fragment form of the car-wash list), and the
 * photo-upload chooser.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConstructionUnopenedPagesTest : ServedTest() {
    /**
     * Two orders on the same plate, so the plate search is answered with both.
     */
    private val page = """{"page":1,"total_page":1,"list":[
        {"id":7,"plate_no":"粤B12345","service_name":"精致洗车","state":1,"pricing":1},
        {"id":9,"plate_no":"粤B12345","service_name":"打蜡","state":3,"pricing":1}]}"""

    /**
     * Lays the list out 1920 pixels high so its rows exist as children, then gathers their texts.
     */
    private fun rows(list: RecyclerView): List<String> {
        layOut(list, 1920)
        return (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
    }

    @Test
    fun onePlatesWorkOrders_askForThePlate_andShowTheServedOrders() {
        server.put("api/v1/construction/list", page)
        val intent = Intent(ApplicationProvider.getApplicationContext(), VehicleConstructionListActivity::class.java)
            .putExtra("plate_no", "粤B12345")
        // The page sends its plate_no extra as the search parameter of its first list request.
        val screen = open(VehicleConstructionListActivity::class.java, intent)

        waitFor { server.requests("api/v1/construction/list").isNotEmpty() }
        assertEquals("粤B12345", server.requests("api/v1/construction/list").first().param("search"))
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        assertTrue(rows(list).containsAll(listOf("精致洗车", "打蜡")))
        // The window also shows the text 施工单.
        assertTrue(texts(screen.window.decorView).contains("施工单"))
    }

    @Test
    fun workOrderList_loadsTheServiceFilter_openedByASecondTapOnAll() {
        server.put("api/v1/construction/list", page)
        server.put("api/v1/construction/filter", """{"categories":[
            {"icon":"","id":1,"level":1,"name":"洗车美容","nodes":[{"id":11,"name":"洗车"}],"pid":0,"sort":1,"total_use":0},
            {"icon":"","id":2,"level":1,"name":"保养","nodes":[],"pid":0,"sort":2,"total_use":0}],
            "services":[{"c1_id":1,"c1_name":"洗车美容","c2_id":11,"c2_name":"洗车","desc":"","factors":[],"icon":"","id":101,"name":"精致洗车","state":1}]}""")
        val host = open(TestHostActivity::class.java)
        val fragment = ConstructionParentFragment()
        // commitNow adds the fragment at once, so its view exists on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()

        val filter = view.findViewById<RecyclerView>(R.id.rvFilter)
        waitFor { (filter.adapter?.itemCount ?: 0) == 2 }
        // Only the two category names are compared, and the other row texts are filtered away.
        assertEquals(listOf("洗车美容", "保养"), rows(filter).filter { it == "洗车美容" || it == "保养" })

        // The first tap on 全部 keeps the filter closed; the second opens it.
        val all = view.findViewById<RadioButton>(R.id.rbAll)
        // filterLayout is the overlay that the second tap opens.
        val overlay = view.findViewById<View>(R.id.filterLayout)
        all.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, overlay.visibility)
        // A second passes between the taps, so the second one counts as a separate click.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        all.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, overlay.visibility)
    }

    @Test
    fun photoChooser_offersTheKindsItsTypeLeaves_andHandsOnTheOneTapped() {
        val host = open(TestHostActivity::class.java)
        val picked = arrayListOf<String>()
        // Type 5 (101) takes out the materials and the completion photos.
        UploadPhotosDialog().apply {
            // param_type picks which photo kinds the dialog lists, and the listener receives the
            // text of the kind that was tapped.
            arguments = bundleOf("param_type" to 5)
            setUploadListener { picked += it }
        }.show(host.supportFragmentManager, null)
        ShadowLooper.idleMainLooper()
        val list = host.shown<UploadPhotosDialog>().requireView().findViewById<RecyclerView>(R.id.rv)
        // Laid out 800 pixels high, the list shows a single kind for this type.
        layOut(list, 800)
        assertEquals(listOf("上传施工照片"), texts(list))

        list.getChildAt(0).performClick()
        // Waits until the dialog has left the fragment manager, then checks that the listener got
        // the tapped text.
        waitFor { host.supportFragmentManager.fragments.none { it is UploadPhotosDialog } }
        assertEquals(listOf("上传施工照片"), picked)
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
