/*
 * Delayed task chosen by classId: 0 runs the alias timeout, 1 runs the locate timeout, and any
 * other value runs the login page cleanup.
 */
package com.dorromex.native_bridge

internal class NativeBridgePluginLambda9(
    private val plugin: NativeBridgePlugin,
    private val classId: Int,
) : Runnable {
    override fun run() {
        when (classId) {
            0 -> NativeBridgePlugin.runAliasTimeout(plugin)
            1 -> NativeBridgePlugin.runLocateTimeout(plugin)
            else -> {
                // Matches the lifecycle cleanup: the field is cleared first, and the token request
                // is cancelled only if it is still pending.
                plugin.authPageCleanupRunnable = null
                if (plugin.tokenResult != null) {
                    plugin.completeToken(false, "", "用户取消一键登录")
                }
            }
        }
    }
}
