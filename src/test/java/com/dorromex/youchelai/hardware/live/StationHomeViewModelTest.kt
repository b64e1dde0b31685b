package com.dorromex.youchelai.hardware.live

import com.dorromex.youchelai.ServedTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The station home's tips: a tip per warning switch that is on in the served monitor config (无工单
 * 1, 抽烟 2, 未穿工服 3), each load replacing the last.
 */
@RunWith(RobolectricTestRunner::class)
class StationHomeViewModelTest : ServedTest() {
    @Test
    fun tipsAreTheSwitchedOnWarnings_andALoadReplacesThem() {
        server.put("api/v1/camera/monitorConfig", """{"conf":{"ws_no_order":1,"ws_smoking":0,"ws_no_uniforms":1}}""")
        val viewModel = StationHomeViewModel()
        viewModel.loadConfig()
        waitFor(60) { viewModel.tipsLiveData.value != null }
        assertEquals(listOf(1, 3), viewModel.tipsLiveData.value)

        server.put("api/v1/camera/monitorConfig", """{"conf":{"ws_no_order":0,"ws_smoking":1,"ws_no_uniforms":0}}""")
        viewModel.loadConfig()
        waitFor(60) { viewModel.tipsLiveData.value == listOf(2) }
        assertEquals(listOf(2), viewModel.tipsLiveData.value)
    }
}
