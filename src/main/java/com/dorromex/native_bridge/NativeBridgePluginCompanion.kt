/*
 * Keeps at most one alias request's MethodChannel result pending and answers it once through
 * finishPendingAliasResult: either with a real code, or after 5 seconds with code -1 and failure.
 * Push events are forwarded to the Flutter event sink on the main thread.
 */
package com.dorromex.native_bridge

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.MethodChannel

internal object NativeBridgePluginCompanion {
    fun emitPushEvent(payload: Map<String, Any?>) {
        Handler(Looper.getMainLooper()).post {
            NativeBridgePlugin.pushEventSink?.success(payload)
        }
    }

    fun finishPendingAliasResult(code: Int, success: Boolean) {
        NativeBridgePlugin.pendingAliasTimeout?.let { NativeBridgePlugin.mainHandler.removeCallbacks(it) }
        NativeBridgePlugin.pendingAliasTimeout = null
        // Clearing the field before replying makes any later call, such as the timeout, return
        // here. runCatching drops any error thrown by the reply.
        val result = NativeBridgePlugin.pendingAliasResult ?: return
        NativeBridgePlugin.pendingAliasResult = null
        runCatching {
            result.success(
                mapOf(
                    "success" to success,
                    "code" to code,
                ),
            )
        }
    }

    fun registerPendingAliasResult(result: MethodChannel.Result) {
        // A newer request replaces an older one, and the older one is first answered with code -1
        // and failure.
        finishPendingAliasResult(-1, false)
        NativeBridgePlugin.pendingAliasResult = result
        NativeBridgePlugin.pendingAliasTimeout = Runnable {
            finishPendingAliasResult(-1, false)
        }.also {
            NativeBridgePlugin.mainHandler.postDelayed(it, 5000L)
        }
    }
}
