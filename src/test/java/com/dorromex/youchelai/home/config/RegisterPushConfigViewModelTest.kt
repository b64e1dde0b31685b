/*
 * Calls RegisterPushConfigViewModel.save() twice on one push. Switched on with empty content it
 * must send nothing; switched off it must go out with status 0.
 */
package com.dorromex.youchelai.home.config

import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.shop.entity.PushInfoEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The register push setting: enabled pushing needs content (nothing is sent without it); a
 * disabled one is saved as it is.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterPushConfigViewModelTest : ServedTest() {
    @Test
    fun enabledWithoutContent_sendsNothing_disabled_isSaved() {
        val viewModel = RegisterPushConfigViewModel()
        viewModel.pushInfo.set(PushInfoEntity().apply { state = 1; pushContent = "" })
        viewModel.save()
        ShadowLooper.idleMainLooper()
        assertEquals(0, server.requests("api/v1/applet/registerPush").size)

        // Changes the held entity in place rather than setting a new one. The same empty content
        // now saves because the push is off.
        viewModel.pushInfo.get()!!.state = 0
        viewModel.save()
        waitFor { server.requests("api/v1/applet/registerPush").isNotEmpty() }
        assertTrue(server.requests("api/v1/applet/registerPush").single().body.contains("\"status\":0"))
    }
}
