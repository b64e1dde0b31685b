/*
 * Checks the cache-cleaning page against a served state. The switch must come up checked from a
 * served cache of 1, and one tap on it plus save must send a PUT carrying state 0 and close the
 * page.
 */
package com.dorromex.youchelai.user.cache

import com.dorromex.youchelai.ServedTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** 缓存清理 (/user/userCache): the served cache state shown, the state switched saved. */
@RunWith(RobolectricTestRunner::class)
class UserCacheActivityTest : ServedTest() {
    @Test
    fun showsTheServedState_andSavesTheStateSwitched() {
        server.put("api/v1/authUser/cache", """{"cache":1}""")
        val page = open(UserCacheActivity::class.java)
        waitFor { page.mBinding.swSaveEnabled.isChecked }
        assertTrue(page.mBinding.swSaveEnabled.isChecked)

        page.mBinding.swSaveEnabled.performClick()
        page.mBinding.btnSave.performClick()
        waitFor { server.requests("api/v1/authUser/cache").any { it.method == "PUT" } && page.isFinishing }
        // The GET that loaded the page uses the same path, so only the PUT is picked out, and
        // single also fails if the page saved twice.
        assertEquals("0", server.requests("api/v1/authUser/cache").single { it.method == "PUT" }.param("state"))
        assertTrue(page.isFinishing)
    }
}
