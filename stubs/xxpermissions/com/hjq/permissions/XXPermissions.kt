// Stand-in for XXPermissions (not served): checks each asked permission with the platform and
// answers the callback at once with the granted and the denied ones (it shows no system prompt).
// Written from the app's calls (with, permission, request).
package com.hjq.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.hjq.permissions.permission.base.IPermission

fun interface OnPermissionCallback {
    fun onResult(grantedList: List<IPermission>, deniedList: List<IPermission>)
}

class XXPermissions private constructor(private val context: Context) {
    private val asked = ArrayList<IPermission>()

    companion object {
        @JvmStatic
        fun with(context: Context) = XXPermissions(context)

        @JvmStatic
        fun with(fragment: Fragment) = XXPermissions(fragment.requireContext())

        @JvmStatic
        fun isGrantedPermission(context: Context, permission: IPermission) =
            ContextCompat.checkSelfPermission(context, permission.getPermissionName()) == PackageManager.PERMISSION_GRANTED
    }

    fun permission(permission: IPermission) = apply { asked.add(permission) }

    fun permissions(permissions: List<IPermission>) = apply { asked.addAll(permissions) }

    fun request(callback: OnPermissionCallback) {
        val (granted, denied) = asked.partition { isGrantedPermission(context, it) }
        callback.onResult(granted, denied)
    }
}
