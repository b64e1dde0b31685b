package com.dorromex.youchelai.receptionvehicle

import android.widget.TextView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.receptionvehicle.mileage.AddMileageAndMaintenanceDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The mileage and maintenance sheet (shown on a page by class: nothing in the tree opens it): its
 * three fields are required, and the next maintenance mileage must lie beyond the current one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddMileageAndMaintenanceDialogTest : ServedTest() {
    private fun latestToast() = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    /** The save button takes one click a moment: the clock moves on before the next. */
    private fun save(button: android.view.View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        button.performClick()
    }

    @Test
    fun save_asksForEachField_andANextMileageBeyondTheCurrent() {
        val host = open(TestHostActivity::class.java)
        AddMileageAndMaintenanceDialog().showDialog(host.supportFragmentManager)
        waitFor { host.supportFragmentManager.fragments.any { it is AddMileageAndMaintenanceDialog } }
        val sheet = host.shown<AddMileageAndMaintenanceDialog>()
        waitFor { sheet.view != null }
        val binding = sheet.binding

        save(binding.btnSaveInfo)
        assertEquals("请输入当前里程", latestToast())

        binding.etCurrentMileage.setText("8000")
        save(binding.btnSaveInfo)
        assertEquals("请输入下次保养里程", latestToast())

        binding.etNextMaintenanceMileage.setText("8000")
        save(binding.btnSaveInfo)
        assertEquals("请选择下次保养时间", latestToast())

        binding.tvNextMaintenanceTime.text = "2027-06-01"
        save(binding.btnSaveInfo)
        assertEquals("下次保养里程须大于当前里程", latestToast())
    }
}
