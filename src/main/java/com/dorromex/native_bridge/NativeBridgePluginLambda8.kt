/*
 * Runnable for a pending auth request: a classId of 0 runs onAuthTimeout and any other value runs
 * onAuthCancel, each given the plugin, the Flutter result and the shared completed flag.
 */
package com.dorromex.native_bridge

import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.atomic.AtomicBoolean

internal class NativeBridgePluginLambda8(
    private val plugin: NativeBridgePlugin,
    private val result: MethodChannel.Result,
    private val completed: AtomicBoolean,
    private val classId: Int,
) : Runnable {
    override fun run() {
        when (classId) {
            0 -> NativeBridgePlugin.onAuthTimeout(plugin, result, completed)
            else -> NativeBridgePlugin.onAuthCancel(plugin, result, completed)
        }
    }
}
