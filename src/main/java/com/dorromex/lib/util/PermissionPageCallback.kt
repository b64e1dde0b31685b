/*
 * Forwards the permission page's result: granted runs successBlock, and denied runs failBlock if
 * one was given, otherwise nothing.
 */
package com.dorromex.lib.util

import com.hjq.permissions.OnPermissionPageCallback

class PermissionPageCallback(
    private val successBlock: () -> Unit,
    private val failBlock: (() -> Unit)?
) : OnPermissionPageCallback {
    override fun onGranted() {
        successBlock()
    }

    override fun onDenied() {
        failBlock?.invoke()
    }
}
