/*
 * Serves two groups and opens the edit page. It then adds a third group through
 * EditVehicleGroupDialog and checks the POST sent and that the new name leads the list.
 */
package com.dorromex.youchelai.vehicle.group

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.vehicle.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The shop's vehicle groups to edit (/vehicle/editVehicleGroup): the served groups; a group added
 * through the dialog is sent and put first.
 */
@RunWith(RobolectricTestRunner::class)
class EditVehicleGroupActivityTest : ServedTest() {
    @Test
    fun groups_areListed_andAnAddedGroupComesFirst() {
        server.put("api/v1/vehicle/groups", """[{"id":1,"name":"老客户"},{"id":2,"name":"车队"}]""")
        val activity = open(EditVehicleGroupActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.rvGroup)
        // Lays the list out 1080 wide by up to 4000 pixels before each read, so rows bound since
        // the last call are attached and their tvName texts come back in order.
        fun names(): List<String> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, 4000)
            return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tvName)?.text?.toString() }
        }
        waitFor { names().size == 2 }
        assertEquals(listOf("老客户", "车队"), names())

        // The reply to the add is set before the click with an empty name, so a first row reading
        // 网约车 comes from the typed text.
        server.put("api/v1/vehicle/groups", """{"id":9,"name":""}""")
        activity.findViewById<View>(R.id.btnAddGroup).performClick()
        ShadowLooper.idleMainLooper()
        // single() asserts the add button opened exactly one EditVehicleGroupDialog.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<EditVehicleGroupDialog>().single()
        val field = dialog.requireView().findViewById<EditText>(R.id.editText)
        field.setText("网约车")
        dialog.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { names().firstOrNull() == "网约车" }
        // Picks the POST out of the earlier requests to the same path.
        val sent = server.requests("api/v1/vehicle/groups").first { it.method == "POST" }
        assertEquals("网约车", sent.param("name"))
    }
}
