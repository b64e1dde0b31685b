/*
 * Lists the served deleted vehicles, switches the page to edit mode through the title bar's right
 * text, and checks the recovery flow. The same path answers both the list load and the recovery
 * PUT, so the served answer is replaced before recovery. Recovering with nothing chosen only shows
 * a toast. Choosing all, confirming the PromptDialog and sending the PUT leaves the list empty.
 */
package com.dorromex.youchelai.vehicle.recycling

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.vehicle.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * The recycling station (the customer settings' 回收站): the deleted vehicles are listed; in edit
 * mode a recovery with nothing chosen is refused, and the chosen vehicles are recovered after the
 * prompt and leave the list.
 */
@RunWith(RobolectricTestRunner::class)
class VehicleRecyclingStationActivityTest : ServedTest() {
    @Test
    fun deletedVehicles_areListed_andTheChosenOnesRecovered() {
        server.put(
            "api/v1/vehicle/recycled",
            """{"list":[
                {"id":1,"sf":"粤","hphm":"B12345","modelName":"卡罗拉","user":"张三","createdAt":"2026-12-01","reason":"重复建档"},
                {"id":2,"sf":"粤","hphm":"A88888","modelName":"雅阁","user":"李四","createdAt":"2026-12-02","reason":"车辆报废"}]}"""
        )
        val activity = open(VehicleRecyclingStationActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.rvList)
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        // The list is measured and laid out by hand at 1080 by 1920 so the adapter binds its rows;
        // before this, findViewHolderForAdapterPosition has no holder to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        fun row(i: Int, id: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("卡罗拉", "雅阁"), listOf(row(0, R.id.tvModelName), row(1, R.id.tvModelName)))
        assertEquals("张三", row(0, R.id.tvVehicleOwnerName))

        // The title bar's right text turns on edit mode, which shows the bottom bar with the
        // recovery button.
        activity.binding.titleBar.getRightTextView().performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.clBottom).visibility)
        activity.findViewById<View>(R.id.btnRecovery).performClick()
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals("请选择车辆", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())

        // The recovery answer is served before anything is chosen, so the PUT finds it.
        server.put("api/v1/vehicle/recycled", "\"ok\"")
        activity.findViewById<View>(R.id.tvSelectedAll).performClick()
        // The main looper idles for a second so the select-all click takes effect before recovery
        // is asked for.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.btnRecovery).performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is PromptDialog } }
        val prompt = activity.supportFragmentManager.fragments.filterIsInstance<PromptDialog>().single()
        prompt.requireView().findViewById<TextView>(com.dorromex.youchelai.common.R.id.btnPositive).performClick()
        waitFor { server.requests("api/v1/vehicle/recycled").any { it.method == "PUT" } }
        // Each plate is sf joined to hphm, so 粤 and B12345 give 粤B12345; the chosen plates are
        // sent in list order, separated by commas.
        assertEquals("粤B12345,粤A88888", server.requests("api/v1/vehicle/recycled").last { it.method == "PUT" }.param("plate_nos"))
        waitFor { list.adapter?.itemCount == 0 }
    }
}
