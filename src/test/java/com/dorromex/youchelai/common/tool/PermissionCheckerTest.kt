/*
 * Checks PermissionChecker against a user saved through UserManager. Permissions are held per app
 * code, administrators pass every check, no saved user fails with a toast, and temporary grants
 * apply only in their listed shops. setUp initialises the cache for the fresh application, then
 * saves a null user so each test starts logged out.
 */
package com.dorromex.youchelai.common.tool

import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.util.AppUtil
import com.blankj.utilcode.util.Utils
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.entity.UserEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import android.widget.TextView

@RunWith(RobolectricTestRunner::class)
class PermissionCheckerTest {
    @Before
    fun setUp() {
        AppUtil.context = ApplicationProvider.getApplicationContext()
        Utils.init(ApplicationProvider.getApplicationContext())
        CacheTool.initCache(ApplicationProvider.getApplicationContext())
        UserManager.saveUser(null)
    }

    /**
     * Groups the pairs by app, giving one PermissionEntity per app with that app's codes; the user
     * has uid 3 and no isAdmin value is set.
     */
    private fun staff(vararg permissions: Pair<AppCodeEnum, PermissionCodeEnum>) = UserEntity(uid = 3).apply {
        permissions.groupBy({ it.first }, { it.second }).forEach { (app, codes) ->
            this.permissions.add(UserEntity.PermissionEntity(app.code, ArrayList(codes.map { it.code })))
        }
    }

    @Test
    fun aStaffMemberHoldsOnlyTheCodesGrantedUnderThatApp() {
        UserManager.saveUser(staff(AppCodeEnum.ORDER to PermissionCodeEnum.SHOP_VIEW))
        assertTrue(PermissionChecker.hasPermission(AppCodeEnum.ORDER, PermissionCodeEnum.SHOP_VIEW))
        // Denials expected here pass false as the third argument; the denied two-argument call in
        // the next test is the one followed by a toast.
        assertFalse(PermissionChecker.hasPermission(AppCodeEnum.ORDER, PermissionCodeEnum.SHOP_SETTING, false))
        assertFalse(PermissionChecker.hasPermission(AppCodeEnum.TASK, PermissionCodeEnum.SHOP_VIEW, false))
        // Holding one of the two codes is enough by default; with requireAll = true the same check
        // fails because SHOP_SETTING is missing.
        assertTrue(PermissionChecker.hasAnyPermission(AppCodeEnum.ORDER, listOf(PermissionCodeEnum.SHOP_SETTING, PermissionCodeEnum.SHOP_VIEW)))
        assertFalse(PermissionChecker.hasAnyPermission(AppCodeEnum.ORDER, listOf(PermissionCodeEnum.SHOP_SETTING, PermissionCodeEnum.SHOP_VIEW), requireAll = true))
    }

    @Test
    fun administratorsMayDoEverything_nobodyLoggedInNothing_andADenialSaysSo() {
        assertFalse(PermissionChecker.hasPermission(AppCodeEnum.ORDER, PermissionCodeEnum.SHOP_VIEW))
        ShadowLooper.idleMainLooper()
        assertEquals("暂无权限", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())

        // The admin user has no permission list at all and still passes.
        UserManager.saveUser(UserEntity(uid = 1, isAdmin = 1))
        assertTrue(PermissionChecker.hasPermission(AppCodeEnum.STAFF, PermissionCodeEnum.MERCHANT_SETTING))
    }

    @Test
    fun temporaryPermissionsCountOnlyInTheShopsTheyWereGivenFor() {
        val user = staff().apply {
            shopInfo.sid = 20
            temporaryPermissions.sidList.add(20)
            temporaryPermissions.permissions.add(UserEntity.PermissionEntity(AppCodeEnum.BILLING.code, arrayListOf(PermissionCodeEnum.SHOP_OPERATE.code)))
        }
        UserManager.saveUser(user)
        assertTrue(PermissionChecker.hasPermission(AppCodeEnum.BILLING, PermissionCodeEnum.SHOP_OPERATE, false))

        // The shop is changed on the saved object without saving again, and the same check is then
        // expected to fail in shop 21.
        user.shopInfo.sid = 21
        assertFalse(PermissionChecker.hasPermission(AppCodeEnum.BILLING, PermissionCodeEnum.SHOP_OPERATE, false))
    }
}
