/*
 * Adapts the library's permission result callback into two plain lambdas. Success runs
 * successBlock. Denial runs failBlock, or shows a toast naming the app when failBlock is null. If
 * the denied permissions are marked as never to be asked again and a current activity exists,
 * onDenied hands off to PermissionUtil.startPermissionActivity with the same blocks, so the final
 * outcome arrives later through PermissionPageCallback.
 */
package com.dorromex.lib.util

import com.blankj.utilcode.util.AppUtils
import com.dorromex.lib.route.ActivityStack
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.base.IPermission

class PermissionCallback(private val successBlock: () -> Unit,
                         private val failBlock: (() -> Unit)?
): OnPermissionCallback {
    /**
     * The request's outcome goes to onGranted when all were granted, otherwise to onDenied with the
     * denied ones.
     */
    override fun onResult(grantedList: MutableList<IPermission>, deniedList: MutableList<IPermission>) {
        if (deniedList.isEmpty()) {
            onGranted(grantedList.map { it.getPermissionName() }.toMutableList(), true)
        } else {
            val activity = ActivityStack.currentActivity()
            // The check needs an activity; with none on the stack, the denial is handled as an
            // ordinary one and no settings page is opened.
            val doNotAskAgain = activity != null && XXPermissions.isDoNotAskAgainPermissions(activity, deniedList)
            onDenied(deniedList.map { it.getPermissionName() }.toMutableList(), doNotAskAgain)
        }
    }

    fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        if (allGranted) {
            successBlock()
        } else {
            if (failBlock != null) {
                failBlock()
                return
            }

            ToastUtil.show("您已经拒绝${AppUtils.getAppName()}使用相应权限，请打开后再使用该功能")
        }
    }

    fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        if (doNotAskAgain) {
            val activity = ActivityStack.currentActivity()
            if (activity != null) {
                // successBlock still runs if the user grants the permissions on that page, so the
                // caller gets one outcome either way.
                PermissionUtil.startPermissionActivity(activity, permissions, successBlock, failBlock)
                return
            }

            if (failBlock != null) {
                failBlock()
                return
            }

            ToastUtil.show("您已经拒绝${AppUtils.getAppName()}使用相应权限，请打开后再使用该功能")
        } else {
            if (failBlock != null) {
                failBlock()
                return
            }

            ToastUtil.show("您已经拒绝${AppUtils.getAppName()}使用相应权限，请打开后再使用该功能")
        }
    }
}
