/*
 * Runs against the served responses of ServedTest. The service-tree test supplies a tree response,
 * opens the picker, waits for the list and checks the request parameters and rows. It then
 * confirms twice: first with nothing picked, expecting a toast and no callback, then after tapping
 * a row, expecting that row's service back. The location test sets the denial listener on the
 * dialog before showing it, then closes it with its close button.
 */
package com.dorromex.youchelai.common.dialog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.entity.SelectedServiceEntity
import com.dorromex.youchelai.common.widget.MediaPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * The service tree (MediaPicker.selectService, as the revisit rules open it): the shop's tree from
 * the server, nothing picked refused, the service picked handed back; and the location prompt
 * (nothing in the app shows it yet: shown by class), whose close reports the refusal.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceTreeAndLocationPromptTest : ServedTest() {
    @Test
    fun serviceTree_listsTheServedTree_refusesNothingPicked_andHandsBackTheServicePicked() {
        server.put("api/v1/service/tree", """[{"id":1,"name":"洗车美容","child":[{"id":11,"name":"普通洗车"}]},{"id":2,"name":"保养维修"}]""")
        val host = open(TestHostActivity::class.java)
        var picked: SelectedServiceEntity.ServiceEntity? = null
        // The four numbers come back as the request's level, shared, car_type_id and shop_id
        // parameters, in that order: 3, 1, 0 and 7.
        MediaPicker.selectService(host, 3, 1, 0, 7, SelectedServiceEntity()) { picked = it }
        ShadowLooper.idleMainLooper()
        val dialog = host.shown<ServiceTreeDialog>()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Two items means one row per top-level entry of the response; the child under the first
        // entry is not a row of its own at this point.
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        val request = server.requests("api/v1/service/tree").single()
        assertEquals(listOf("3", "1", "0", "7"), listOf("level", "shared", "car_type_id", "shop_id").map { request.param(it) })
        layOut(list, 1920)
        assertEquals("保养维修", list.getChildAt(1).findViewById<TextView>(R.id.tvName).text.toString())

        dialog.requireView().findViewById<View>(R.id.btnPositive).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("请选择适用服务", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
        assertNull(picked)

        list.getChildAt(1).findViewById<View>(R.id.layoutSelect).performClick()
        // Idling with a duration also moves the looper clock forward, so work the tap posted with
        // a delay of up to one second runs before confirm.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        dialog.requireView().findViewById<View>(R.id.btnPositive).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(2), picked!!.c1List.map { it.id })
    }

    @Test
    fun locationPrompt_itsCloseReportsTheRefusal() {
        val host = open(TestHostActivity::class.java)
        var refused = false
        val dialog = LocationPermissionPromptDialog().apply { mPermissionDeniedListener = { refused = true } }
        dialog.showDialog(host.supportFragmentManager)
        ShadowLooper.idleMainLooper()

        dialog.requireView().findViewById<View>(R.id.ibClose).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(refused)
        assertTrue(host.supportFragmentManager.fragments.none { it is LocationPermissionPromptDialog })
    }
}
