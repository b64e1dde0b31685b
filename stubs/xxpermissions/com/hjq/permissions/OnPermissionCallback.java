// Stand-in for XXPermissions (not served): result of a permission request (26.x form).
package com.hjq.permissions;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionCallback {
    /**
     * Called once per request with the permissions granted and those denied; deniedList is empty
     * when all were granted.
     */
    void onResult(List<IPermission> grantedList, List<IPermission> deniedList);
}
