// Stand-in for XXPermissions (not served): result of sending the user to the permission
// settings page.
package com.hjq.permissions;

public interface OnPermissionPageCallback {
    /**
     * All the permissions are granted on return from the settings page.
     */
    void onGranted();

    default void onDenied() {
    }
}
