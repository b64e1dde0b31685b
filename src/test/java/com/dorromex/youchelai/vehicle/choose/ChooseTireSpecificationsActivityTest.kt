/*
 * Opens the tyre size page with a tyre and a size under Robolectric and checks that each wheel
 * starts on its part of the size. It then moves the diameter, confirms, and reads the result from
 * the activity's shadow.
 */
package com.dorromex.youchelai.vehicle.choose

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cncoderx.wheelview.WheelView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.constant.TireTypeEnum
import com.dorromex.youchelai.vehicle.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The tyre size page (/vehicle/chooseTireSpecification, as VehicleRouter.openTireSpec opens it): the
 * wheels start at the size given and the chosen size goes back with its tyre.
 */
@RunWith(RobolectricTestRunner::class)
class ChooseTireSpecificationsActivityTest : ServedTest() {
    @Test
    fun theGivenSizeIsPreselected_andTheChosenSizeGoesBack() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ChooseTireSpecificationsActivity::class.java)
            .putExtra("tire_type", TireTypeEnum.LEFT_FRONT)
            .putExtra("tire_specification", "205/55R16")
        val activity = open(ChooseTireSpecificationsActivity::class.java, intent)
        // The tyre passed in appears as its label somewhere on the screen.
        assertTrue(texts(activity.window.decorView).contains("左前轮"))
        // 205/55R16 is split into width 205, ratio 55 and diameter 16.
        assertEquals("205", activity.findViewById<WheelView>(R.id.treadWidthWheelView).currentItem.toString())
        assertEquals("55", activity.findViewById<WheelView>(R.id.flatnessRatioWheelView).currentItem.toString())
        assertEquals("16", activity.findViewById<WheelView>(R.id.diameterWheelView).currentItem.toString())

        // Index 5 of the diameter wheel holds 17.
        activity.findViewById<WheelView>(R.id.diameterWheelView).setCurrentIndex(5)
        activity.findViewById<View>(R.id.btnSure).performClick()
        val result = shadowOf(activity)
        // Confirm sets RESULT_OK and rebuilds the size from the wheels as width/ratio R diameter,
        // here 205/55R17.
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("205/55R17", result.resultIntent.getStringExtra("chosen_tire_specifications"))
        // The tyre given is sent back with the size.
        assertEquals(TireTypeEnum.LEFT_FRONT, result.resultIntent.getSerializableExtra("tire_type"))
    }
}
