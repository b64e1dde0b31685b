/*
 * Calls UserTool.checkPermission with toasts off, against users saved one after another through
 * UserManager: no user, a manager and two staff members. setUp prepares the app context and cache
 * before any user is saved, and tearDown clears the saved user.
 */
package com.dorromex.youchelai.user.tool

import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.constant.UserPermissionEnum
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.CacheTool
import com.dorromex.youchelai.common.tool.UserManager
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The permission rule the home desktop applies before opening merchant statistics and marketing:
 * a manager passes, anyone else needs the permission's code among their permissions.
 */
@RunWith(RobolectricTestRunner::class)
class UserToolTest {
    @Before
    fun setUp() {
        AppUtil.context = ApplicationProvider.getApplicationContext()
        CacheTool.initCache(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() {
        UserManager.saveUser(null)
    }

    @Test
    fun checkPermission_managerPasses_othersNeedTheCodeInOneOfTheirPermissions() {
        UserManager.saveUser(null)
        // With no saved user, the check fails even for a named permission.
        assertFalse(UserTool.checkPermission(UserPermissionEnum.MARKET, notifyToast = false))

        UserManager.saveUser(UserEntity(isAdmin = 1))
        // isAdmin 1 passes with no permission named and no permissions held.
        assertTrue(UserTool.checkPermission(notifyToast = false))

        val staff = UserEntity(
            permissions = arrayListOf(UserEntity.PermissionEntity(appId = 2003, code = arrayListOf(1, UserPermissionEnum.MARKET.code)))
        )
        UserManager.saveUser(staff)
        assertTrue(UserTool.checkPermission(UserPermissionEnum.MARKET, notifyToast = false))
        // The same staff member fails the call that names no permission, even though they hold
        // MARKET's code.
        assertFalse(UserTool.checkPermission(notifyToast = false))

        UserManager.saveUser(UserEntity(permissions = arrayListOf(UserEntity.PermissionEntity(appId = 2003, code = arrayListOf(1)))))
        // A permission holding only code 1 fails MARKET.
        assertFalse(UserTool.checkPermission(UserPermissionEnum.MARKET, notifyToast = false))
    }
}
