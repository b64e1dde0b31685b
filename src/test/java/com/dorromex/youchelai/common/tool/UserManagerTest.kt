/*
 * Runs the user store against the real key-value cache under Robolectric. Saving a user sets login
 * state, the session uid and a JSON entry under "user", and saving null clears all three. Per-user
 * caches are keyed by uid, so one user's entries are not read back for another. Device-wide
 * settings such as privacy consent, token and environment names sit in the global cache, and setUp
 * initialises the cache and saves no user before each test.
 */
package com.dorromex.youchelai.common.tool

import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.common.entity.UserEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserManagerTest {
    @Before
    fun setUp() {
        CacheTool.initCache(ApplicationProvider.getApplicationContext())
        // Saving null starts each test logged out, whatever an earlier test left in the cache.
        UserManager.saveUser(null)
    }

    /** The consent stays in the process-wide cache: later tests' app starts would start X5. */
    @After
    fun tearDown() {
        UserManager.updatePrivacyState(true)
    }

    @Test
    fun theLoggedInUserIsKeptInTheStore_andLoggingOutForgetsIt() {
        assertFalse(UserManager.isLogin())
        UserManager.saveUser(UserEntity(token = "t-1", uid = 7, name = "王师傅", isAdmin = 1))

        assertTrue(UserManager.isLogin())
        assertEquals(7, UserManager.getCurrentUid())
        assertEquals(7, AppSession.uid)
        // What a later start reads back: the same user, from the device store.
        val stored = CacheTool.globalCache.getString("user")
        assertTrue(stored.contains("\"name\":\"王师傅\""))
        // isAdmin = 1 is what makes the saved user count as a manager.
        assertTrue(UserManager.getUser()!!.isManager)

        UserManager.saveUser(null)
        assertNull(UserManager.getUser())
        assertEquals("", CacheTool.globalCache.getString("user"))
    }

    @Test
    fun afterALogoutTheNextUsersCacheIsTheirOwn() {
        AuthorityTool.setToken("t-1")
        UserManager.saveUser(UserEntity(token = "t-1", uid = 7, name = "王师傅"))
        CacheTool.user.putString("history", "粤B12345")
        AuthorityTool.logout()
        // The logout and user-cache clear come between the two logins, as on a real sign-out.
        CacheTool.clearUserCache()

        AuthorityTool.setToken("t-2")
        UserManager.saveUser(UserEntity(token = "t-2", uid = 8, name = "李师傅"))
        CacheTool.user.putString("history", "粤B67890")

        // Per-user caches open by the id uid-<uid> inside one shared store id. Read directly, uid
        // 8 holds only its own entry and uid 7's history reads empty after its clear.
        assertEquals("粤B67890", KeyValueCache(IDS = "uid-8", MMAPID = "ycl-android").getString("history"))
        assertEquals("", KeyValueCache(IDS = "uid-7", MMAPID = "ycl-android").getString("history"))
        AuthorityTool.logout()
        CacheTool.clearUserCache()
    }

    @Test
    fun deviceSettings_privacyConsentTokenAndEnvironments() {
        // A first start has no consent yet.
        CacheTool.globalCache.clear()
        assertTrue(UserManager.isPrivacyNotAgreed())
        UserManager.updatePrivacyState(false)
        assertFalse(UserManager.isPrivacyNotAgreed())

        UserManager.saveToken("abc")
        assertEquals("abc", UserManager.getToken())
        // An API environment that was never set reads as an empty string.
        assertEquals("", UserManager.getApiEnv())
        UserManager.setApiEnv("test")
        UserManager.setH5Env("h5_local_anna")
        assertEquals("test", UserManager.getApiEnv())
        assertEquals("h5_local_anna", UserManager.getH5Env())
    }
}
