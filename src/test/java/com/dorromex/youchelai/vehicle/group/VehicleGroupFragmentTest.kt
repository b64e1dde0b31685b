/*
 * Hosts each group fragment in TestHostActivity, serves its list, and reads row texts after a
 * fixed layout. show attaches a fresh fragment in a new host on every call, so one test can open
 * both the plain and the is_rfm variant. rows measures and lays out before collecting, so only
 * attached children are read, and children without the given id are dropped.
 */
package com.dorromex.youchelai.vehicle.group

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.widget.StatusLayout
import com.dorromex.lib.businessweak.widget.AbsStatusLayout
import com.dorromex.youchelai.vehicle.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The vehicle tab's group pages: vehicle groups (/vehicle/group), RFM groups (is_rfm) and the tag
 * groups, each with its count, as the server gives them.
 */
@RunWith(RobolectricTestRunner::class)
class VehicleGroupFragmentTest : ServedTest() {
    private fun show(fragment: Fragment): RecyclerView {
        val host = open(TestHostActivity::class.java)
        host.supportFragmentManager.beginTransaction().add(com.dorromex.youchelai.common.R.id.container, fragment).commitNow()
        return fragment.requireView().findViewById(R.id.recyclerView)
    }

    /**
     * A 4000-pixel cap leaves room for every served row here. mapNotNull drops children lacking
     * the id.
     */
    private fun rows(list: RecyclerView, id: Int): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    @Test
    fun vehicleAndRfmGroups_showTheServedGroupsWithTheirCounts() {
        server.put("api/v1/vehicle/groupList", """{"list":[{"group_id":3,"name":"老客户","count":12},{"group_id":5,"name":"车队","count":4}]}""")
        val groups = show(VehicleGroupFragment())
        waitFor { (groups.adapter?.itemCount ?: 0) >= 2 }
        // Vehicle groups join name and count with full-width parentheses: 老客户 with count 12 gives
        // 老客户（12）.
        assertEquals(listOf("老客户（12）", "车队（4）"), rows(groups, R.id.tvGroupName))

        server.put("api/v1/vehicle/rfmGroupList", """{"list":[{"group_id":1,"name":"重要价值","count":7},{"group_id":2,"name":"一般挽留","count":9}]}""")
        // is_rfm true makes the same fragment read rfmGroupList, with name and count in separate
        // views.
        val rfm = show(VehicleGroupFragment().apply { arguments = bundleOf("is_rfm" to true) })
        waitFor { (rfm.adapter?.itemCount ?: 0) >= 2 }
        assertEquals(listOf("重要价值", "一般挽留"), rows(rfm, R.id.tvName))
        assertEquals(listOf("7", "9"), rows(rfm, R.id.tvCount))
    }

    @Test
    fun aLoneNoGroupRow_isShownAsEmpty() {
        // The only row is group_id -1 with count 0.
        server.put("api/v1/vehicle/groupList", """{"list":[{"group_id":-1,"name":"未分组","count":0}]}""")
        val groups = show(VehicleGroupFragment())
        val status = groups.rootView.findViewById<StatusLayout>(R.id.statusLayout)
        // With that lone row, the status layout switches to its empty layout and no group row is
        // laid out.
        waitFor { status.currentLayoutType == AbsStatusLayout.LAYOUT_EMPTY }
        assertEquals(emptyList<String>(), rows(groups, R.id.tvGroupName))
    }

    @Test
    fun tagGroups_showEachTagsCountAndWhoChangedItLast() {
        server.put(
            "api/v1/vehicle/tagGroupList",
            """[{"id":1,"name":"爱洗车","count":8,"employee_name":"张三","created_time":0,"updated_time":0},{"id":2,"name":"新能源","count":3,"employee_name":"","created_time":0,"updated_time":0}]"""
        )
        val tags = show(VehicleTagGroupFragment())
        waitFor { (tags.adapter?.itemCount ?: 0) >= 2 }
        assertEquals(listOf("爱洗车", "新能源"), rows(tags, R.id.tvGroupName))
        // Tag counts use ASCII parentheses, unlike the full-width ones of vehicle groups.
        assertEquals(listOf("(8)", "(3)"), rows(tags, R.id.tvCount))
        // employee_name appears in tvContent; only the first row is checked.
        assertEquals("张三", rows(tags, R.id.tvContent).first())
    }
}
