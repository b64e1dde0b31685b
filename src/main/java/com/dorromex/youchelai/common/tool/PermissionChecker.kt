package com.dorromex.youchelai.common.tool

import com.dorromex.lib.util.ToastUtil
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.entity.UserEntity

/**
 * Whether the logged-in user may do something in one app (feature) of the shop software. An
 * administrator may do everything; anyone else needs the permission code under that app, either in
 * the own permissions or in the temporary ones granted for the current shop. Nobody logged in may
 * do nothing.
 */
object PermissionChecker {
    /** Shows "暂无权限" when denied and [notifyToast] is true. */
    fun hasPermission(app: AppCodeEnum, permission: PermissionCodeEnum, notifyToast: Boolean = true): Boolean {
        val result = UserManager.getUser()?.let { it.isManager || it.holds(app, permission) } ?: false
        if (!result && notifyToast) {
            ToastUtil.showResource(R.string.common_no_permission)
        }
        return result
    }

    /** Runs [onGranted] when a user is logged in (the start checks this after storing the login). */
    fun checkPermission(onGranted: () -> Unit) {
        if (UserManager.isLogin()) onGranted()
    }

    /** One of [permissions] is enough unless [requireAll]; no toast is shown. */
    fun hasAnyPermission(app: AppCodeEnum, permissions: List<PermissionCodeEnum>, requireAll: Boolean = false): Boolean {
        val user = UserManager.getUser() ?: return false
        if (user.isManager) return true
        return if (requireAll) permissions.all { user.holds(app, it) } else permissions.any { user.holds(app, it) }
    }

    private fun UserEntity.holds(app: AppCodeEnum, permission: PermissionCodeEnum): Boolean {
        val own = permissions.any { it.appId == app.code && permission.code in it.code }
        val temporary = shopInfo.sid in temporaryPermissions.sidList &&
            temporaryPermissions.permissions.any { it.appId == app.code && permission.code in it.code }
        return own || temporary
    }
}
