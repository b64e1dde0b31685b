/*
 * Serves two roles for the plugin. As a stream handler, it connects the serial device manager to
 * the Flutter event sink. As a pre-login listener, it records whether one-tap login is supported
 * and completes the pending support request. Listening registers the USB broadcast receiver once,
 * guarded by receiverRegistered, then emits an opening status and scans; cancelling stops the
 * manager.
 */
package com.dorromex.native_bridge

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import com.mobile.auth.gatewayauth.PreLoginResultListener
import io.flutter.plugin.common.EventChannel

class NativeBridgePluginEngineCallbacks(
    private val plugin: NativeBridgePlugin,
) : PreLoginResultListener, EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, sink: EventChannel.EventSink?) {
        val manager = plugin.tireAiSerialDeviceManager
        // With no manager, listening does nothing and the sink is not stored.
        if (manager != null) {
            manager.eventSink = sink
            manager.watching = true
            val receiver = manager.receiver
            val context = manager.context
            if (!manager.receiverRegistered) {
                val filter = IntentFilter()
                filter.addAction("com.dorromex.native_bridge.TIRE_AI_USB_PERMISSION")
                filter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED")
                filter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED")
                // From API 33 a receiver flag is passed; RECEIVER_NOT_EXPORTED stops other apps
                // from sending these actions to the receiver.
                if (Build.VERSION.SDK_INT >= 33) {
                    context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
                } else {
                    context.registerReceiver(receiver, filter)
                }
                manager.receiverRegistered = true
            }
            manager.emit("opening", "正在连接轮胎检测仪")
            manager.scanAndOpen()
        }
    }

    override fun onCancel(arguments: Any?) {
        plugin.tireAiSerialDeviceManager?.stop()
    }

    override fun onTokenSuccess(vendorName: String) {
        Log.d("NativeBridgeAuth", "pre-login ready vendor=$vendorName")
        // lastSupportState caches the outcome before completeSupport answers the waiting caller.
        plugin.lastSupportState = true
        plugin.completeSupport(true)
    }

    override fun onTokenFailed(vendorName: String, error: String) {
        // The error text passes through safeAuthError before it is logged.
        Log.w("NativeBridgeAuth", "pre-login failed vendor=$vendorName error=${plugin.safeAuthError(error)}")
        plugin.lastSupportState = false
        plugin.completeSupport(false)
    }
}
