/*
 * Dynamic-proxy handler for auth callbacks. Every call on the proxy, with its method and
 * arguments, is passed to invokeAuthProxy when classId is 0, or to invokeAuthFallback otherwise.
 * Each call also receives the plugin, the Flutter result and a shared AtomicBoolean, and its
 * return value becomes the value of the proxy call.
 */
package com.dorromex.native_bridge

import io.flutter.plugin.common.MethodChannel
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicBoolean

internal class NativeBridgePluginLambda7(
    private val plugin: NativeBridgePlugin,
    private val result: MethodChannel.Result,
    private val completed: AtomicBoolean,
    private val classId: Int,
) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<Any?>?): Any? {
        return when (classId) {
            0 -> NativeBridgePlugin.invokeAuthProxy(plugin, result, completed, proxy, method, args)
            else -> NativeBridgePlugin.invokeAuthFallback(plugin, result, completed, proxy, method, args)
        }
    }
}
