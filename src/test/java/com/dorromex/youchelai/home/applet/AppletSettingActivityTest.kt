/*
 * Opens the applet settings list against a served reply holding a mini program and an ad popup
 * setting. It waits until the first row carries the served program, then checks that row's state
 * and the total row count.
 */
package com.dorromex.youchelai.home.applet

import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.shop.entity.MiniProgramEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The applet settings list loads the shop's applet setting and puts it on its rows.
 */
@RunWith(RobolectricTestRunner::class)
class AppletSettingActivityTest : ServedTest() {
    @Test
    fun opens_andPutsTheServedSettingsOnItsRows() {
        server.put(
            "api/v1/applet/setting",
            """{"mini_program":{"id":5,"business_status":1},"advertise_pop":{"id":2,"advertise_pop_status":0}}"""
        )
        val activity = open(AppletSettingActivity::class.java)
        val program = { activity.viewModel.getList()[0].data as MiniProgramEntity }
        // Waiting on the served id 5 shows the reply has reached the first row. The test expects
        // business_status 1 to appear there as state 1.
        waitFor { program().id == 5 }

        assertEquals(1, program().state)
        assertEquals(4, activity.viewModel.getList().size)
    }
}
