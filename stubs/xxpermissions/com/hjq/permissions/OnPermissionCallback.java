// Stand-in for XXPermissions (not served): result of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /**
     * Called when at least one permission is granted; allGranted tells whether all were.
     */
    void onGranted(List<String> permissions, boolean allGranted);

    /**
     * Called when at least one permission is denied; doNotAskAgain when the system will no longer
     * ask for one of them.
     */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
