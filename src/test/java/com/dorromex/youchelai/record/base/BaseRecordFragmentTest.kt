/*
 * Mounts a minimal BaseRecordFragment subclass in a plain FragmentActivity and runs two checks.
 * The plate_no and condition arguments must reach the record query. The second row must sit
 * Dimens.dp_15 below the top of its decorated bounds.
 */
package com.dorromex.youchelai.record.base

import android.graphics.Rect
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.record.entity.RecordPageData
import com.dorromex.youchelai.record.query.QueryRecordAdapter
import com.dorromex.youchelai.record.repository.RecordRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A record list built on BaseRecordFragment (no screen of the tree extends it yet): route extras, spacing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseRecordFragmentTest : ServedTest() {
    /**
     * The subclass supplies only the request and the adapter. plateNo and condition come from
     * BaseRecordFragment, and the assertions expect them to hold the fragment's arguments.
     */
    class PlateRecords : BaseRecordFragment<BaseViewModel>() {
        override fun createRequest(isRefresh: Boolean): RequestInfo<RecordPageData> =
            RecordRepository.queryRecords(plateNo, condition, "")

        override fun createAdapter(): LibBaseAdapter<RecordPageData.RecordItem, *> = QueryRecordAdapter()
    }

    @Test
    fun theExtrasPlateAndConditionAreAsked_andEveryRowIsSpacedBelowTheLast() {
        server.put(
            "api/v1/record/query",
            """{"page":1,"total_page":1,"user":{"read_mode":0},"list":[
              {"business_number":610,"order_sn":"SN1","third_success":1,"sf":"川","hphm":"A12345"},
              {"business_number":620,"order_sn":"SN2","third_success":1,"sf":"川","hphm":"A12345"}]}"""
        )
        // A bare FragmentActivity is enough as a host. The fragment goes into
        // android.R.id.content, and commitNow attaches it before the next line reads its view.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PlateRecords().apply { arguments = bundleOf("plate_no" to "川A12345", "condition" to "2") }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        val asked = server.requests("api/v1/record/query").first()
        // The argument values 川A12345 and 2 should be sent as plate_no and condition.
        assertEquals(listOf("川A12345", "2"), listOf(asked.param("plate_no"), asked.param("condition")))
        layOut(list, 1920)
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("违章查询", "车辆估值")))
        val offsets = Rect()
        // getDecoratedBoundsWithMargins includes the item decoration's offsets. The child's top
        // minus the bounds' top is therefore the spacing above the second row.
        list.getDecoratedBoundsWithMargins(list.getChildAt(1), offsets)
        assertEquals(Dimens.dp_15, list.getChildAt(1).top - offsets.top)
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
