/*
 * Builds the automatic-withdrawal view model with no screen and records each observed event as a
 * string, in order. The whole sequence is compared, so an extra event such as closing fails the
 * test. One test loads the stored setting and checks the form fields filled from it; the other
 * submits against an error answer.
 */
package com.dorromex.youchelai.user.setting

import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.user.constant.WithdrawalTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The automatic withdrawal screen's model: the stored setting fills the form (page loading first,
 * content once it arrives); a refused save shows the server's message and keeps the screen open.
 */
@RunWith(RobolectricTestRunner::class)
class AutoWithdrawalSettingViewModelTest : ServedTest() {
    @Test
    fun loadSetting_fillsTheForm_afterThePageLoadingState() {
        server.put(
            "api/v1/withdrawal/autoSetting",
            """{"auto_withdrawal":0,"withdrawal_money":1,"money":5000,"withdrawal_time":"10:00","withdrawal_type":2}"""
        )
        val viewModel = AutoWithdrawalSettingViewModel()
        val events = mutableListOf<String>()
        // observeForever needs no lifecycle owner, so events are recorded without an activity.
        viewModel.statusLoadingEvent.observeForever { events += "loading" }
        viewModel.statusContentEvent.observeForever { events += "content" }
        viewModel.finishEvent.observeForever { events += "closed" }

        viewModel.loadSetting()
        waitFor(60) { "content" in events }

        assertEquals(listOf("loading", "content"), events)
        // auto_withdrawal 0 gives false, withdrawal_money 1 stays 1, and withdrawal_type 2 maps to
        // REALTIME.
        assertFalse(viewModel.autoWithdrawal.get())
        assertEquals(1, viewModel.withdrawalMoney.get())
        assertEquals("10:00", viewModel.withdrawalTime.get())
        assertEquals(WithdrawalTypeEnum.REALTIME, viewModel.withdrawalType.get())
    }

    @Test
    fun aRefusedSave_showsTheMessage_andStaysOpen() {
        // Error code 1003 with a message; the toast must carry that message exactly as served.
        server.putError("api/v1/withdrawal/autoSetting", 1003, "提现时间不可用")
        val viewModel = AutoWithdrawalSettingViewModel()
        val events = mutableListOf<String>()
        viewModel.showLoadingEvent.observeForever { events += "show" }
        viewModel.dismissLoadingEvent.observeForever { events += "dismiss" }
        viewModel.toastEvent.observeForever { events += it.toString() }
        viewModel.backEvent.observeForever { events += "back" }

        viewModel.submitSetting()
        waitFor(60) { "dismiss" in events }

        assertEquals(listOf("show", "提现时间不可用", "dismiss"), events)
        // The save goes to the same path as the load, but as PUT.
        assertEquals("PUT", server.requests("api/v1/withdrawal/autoSetting").single().method)
    }
}
