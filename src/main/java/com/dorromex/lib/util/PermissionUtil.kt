/*
 * Turns app-level permission choices into platform permission names and starts requests against
 * the activity on top of ActivityStack. requestPermissions maps the enums and passes the caller's
 * blocks to PermissionCallback. When permissions are permanently denied, that callback may call
 * startPermissionActivity to open the settings page.
 */
package com.dorromex.lib.util

import android.app.Activity
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dorromex.lib.route.ActivityStack

object PermissionUtil {
    enum class PermissionEnum {
        CALL_PHONE, CAMERA, STORAGE, MANAGE_EXTERNAL_STORAGE, LOCATION, REQUEST_INSTALL_PACKAGES
    }

    /**
     * 申请权限，不关联Activity
     * @param enums Array<PermissionEnum> 需要申请的权限列表
     * @param successBlock () -> Unit 申请权限成功后的回调
     * @param failBlock (() -> Unit)? 申请失败后的回调，不写该回调且申请失败后，显示失败toast提示；若不想显示toast时可填写该回调
     */
    fun requestPermissions(
        enums: Array<PermissionEnum>,
        successBlock: () -> Unit,
        failBlock: (() -> Unit)? = null
    ) {
        // Precondition: an activity must be on the stack, because !! throws when currentActivity()
        // returns null, before any request is made.
        val activity = ActivityStack.currentActivity()!!
        XXPermissions.with(activity)
            .permission(toAndroidPermissions(enums))
            .request(PermissionCallback(successBlock, failBlock))
    }

    /**
     * One enum may yield several names: LOCATION adds coarse and fine, and STORAGE adds the whole
     * storage group, so [CAMERA, LOCATION] gives three entries. Duplicate enums in the input are
     * kept, not merged.
     */
    fun toAndroidPermissions(pes: Array<PermissionEnum>): ArrayList<String> {
        val list = arrayListOf<String>()
        for (pe in pes) {
            when (pe) {
                PermissionEnum.CALL_PHONE -> {
                    list.add(Permission.CALL_PHONE)
                }
                PermissionEnum.CAMERA -> {
                    list.add(Permission.CAMERA)
                }
                PermissionEnum.STORAGE -> {
                    list.addAll(Permission.Group.STORAGE)
                }
                PermissionEnum.LOCATION -> {
                    list.add(Permission.ACCESS_COARSE_LOCATION)
                    list.add(Permission.ACCESS_FINE_LOCATION)
                }
                PermissionEnum.REQUEST_INSTALL_PACKAGES -> {
                    list.add(Permission.REQUEST_INSTALL_PACKAGES)
                }
                PermissionEnum.MANAGE_EXTERNAL_STORAGE -> {
                    // 存储权限(获取全部文件访问权限)
                    list.add(Permission.MANAGE_EXTERNAL_STORAGE)
                }
            }
        }
        return list
    }

    /**
     * 启动申请权限的页面，并获取授权结果回调
     */
    fun startPermissionActivity(
        activity: Activity,
        list: List<String>,
        successBlock: () -> Unit,
        failBlock: (() -> Unit)?
    ) {
        // The page reports its result only through the given blocks, wrapped in
        // PermissionPageCallback.
        XXPermissions.startPermissionActivity(activity, list, PermissionPageCallback(successBlock, failBlock))
    }
}
