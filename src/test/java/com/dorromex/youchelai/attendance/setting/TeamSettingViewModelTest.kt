/*
 * Checks that TeamSettingViewModel.loadSetting maps the served team setting onto its group list
 * and three alert flags. Turning one switch then posts both switch states to the save endpoint.
 * The test waits on the group list because the load finishes asynchronously.
 */
package com.dorromex.youchelai.attendance.setting

import com.dorromex.youchelai.ServedTest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * 团队设置's model: the served groups and switches, each alert shown by its type only while it is
 * on; a switch turned saves both switches.
 */
@RunWith(RobolectricTestRunner::class)
class TeamSettingViewModelTest : ServedTest() {
    @Test
    fun loadSetting_showsTheGroupsAndAlerts_andASwitchSavesBoth() {
        server.put(
            "api/v1/attendance/teamSetting",
            """{"group_list":[{"id":4,"name":"前台组"},{"id":9,"name":"技师组"}],"permission_state":1,"construction_state":0,
               "abnormal_alert":[{"type":1,"state":1},{"type":2,"state":0},{"type":3,"state":1}]}"""
        )
        val viewModel = TeamSettingViewModel()

        viewModel.loadSetting()
        waitFor(60) { viewModel.team.value!!.groupList.isNotEmpty() }

        assertEquals(listOf("前台组", "技师组"), viewModel.team.value!!.groupList.map { it.name })
        assertTrue(viewModel.permissionAlert.get())
        assertFalse(viewModel.constructionAlert.get())
        assertTrue(viewModel.noticeAlert.get())

        // Only construction is changed, so permission should be saved at its loaded value.
        viewModel.updateConstructionState(true)
        waitFor(60) { server.requests("api/v1/attendance/saveTeamSetting").isNotEmpty() }
        val body = JSONObject(server.requests("api/v1/attendance/saveTeamSetting").single().body)
        // Permission is kept at 1 and construction is now 1, so both switches travel in one
        // request.
        assertEquals(listOf(1, 1), listOf(body.getInt("permission_state"), body.getInt("construction_state")))
    }
}
