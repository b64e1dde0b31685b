// Stand-in for XXPermissions (not served): one permission by its platform name.
package com.hjq.permissions.permission.base

interface IPermission {
    fun getPermissionName(): String
}
