package com.dorromex.youchelai.vehicle.delete

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.vehicle.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The plate verification page (车牌校验, no route: by class): a finished verification shows its
 * counts and offers to delete the expired ones (the delete dialog, 车牌已过期 chosen); one not yet
 * run is started after a confirmation and then shows as running.
 */
@RunWith(RobolectricTestRunner::class)
class LicensePlatesActivityTest : ServedTest() {
    @Test
    fun aFinishedVerificationShowsItsCounts_andDeletesTheExpired() {
        server.put("api/v1/vehicle/plateVerification", """{"status":2,"total":10,"completed":10,"expire":3,"is_deleted":0}""")
        val activity = open(LicensePlatesActivity::class.java)
        val expired = activity.findViewById<TextView>(R.id.tvExpired)
        waitFor { expired.text.isNotEmpty() }
        assertEquals("已过期车牌3个", expired.text.toString())
        assertEquals("未过期7个", activity.findViewById<TextView>(R.id.tvNotExpired).text.toString())
        assertTrue(activity.findViewById<View>(R.id.clSuccessStart).isShown)

        activity.findViewById<View>(R.id.btDelete).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DeleteVehicleDialog>().single()
        assertEquals(4, dialog.viewModel.reasonList.indexOfFirst { it.isSelected })
    }

    @Test
    fun aVerificationNotRunIsStartedAfterTheConfirmation() {
        server.put("api/v1/vehicle/plateVerification", """{"status":0,"total":10}""")
        val activity = open(LicensePlatesActivity::class.java)
        val start = activity.findViewById<View>(R.id.btnStart)
        waitFor { start.isShown }
        start.performClick()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { server.requests("api/v1/vehicle/plateVerification").any { it.method == "POST" } }
        // Once started, the server answers the polls with the run going on (the page's first poll,
        // at once, may still get the earlier answer).
        server.put("api/v1/vehicle/plateVerification", """{"status":1,"total":10,"completed":3}""")
        waitFor { activity.findViewById<View>(R.id.clOngoing).isShown }
        assertTrue(activity.findViewById<View>(R.id.clOngoing).isShown)
    }
}
