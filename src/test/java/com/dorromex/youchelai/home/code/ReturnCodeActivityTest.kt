/*
 * Serves a bare true for the return code setting, opens the screen and waits until its switch
 * shows checked. The reply is applied after the screen opens, so the wait has to come first.
 */
package com.dorromex.youchelai.home.code

import androidx.appcompat.widget.SwitchCompat
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.home.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The return-car code screen opens with the switch as the server has it.
 */
@RunWith(RobolectricTestRunner::class)
class ReturnCodeActivityTest : ServedTest() {
    @Test
    fun opens_withTheServersSwitchState() {
        server.put("api/v1/shop/returnCode", "true")
        val activity = open(ReturnCodeActivity::class.java)
        val switch = activity.findViewById<SwitchCompat>(R.id.switchBtn)
        waitFor { switch.isChecked }

        assertTrue(switch.isChecked)
    }
}
