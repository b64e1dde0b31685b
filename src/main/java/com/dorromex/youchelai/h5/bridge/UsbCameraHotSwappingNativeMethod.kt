/*
 * Forwards USB camera plug and unplug events to the H5 page and makes sure the app holds USB
 * permission for an attached Selvalix device. onInvoke registers one observer on the device-status
 * event, bound to the view's lifecycle owner. Each event is emitted to the page, and then
 * restartDeviceSearch replaces the running search coroutine with a new one. The search runs on the
 * IO dispatcher inside the view's lifecycle scope, so it also stops when that scope ends.
 */
package com.dorromex.youchelai.h5.bridge

import android.app.PendingIntent
import android.content.Intent
import android.hardware.usb.UsbManager
import android.os.Build
import androidx.lifecycle.lifecycleScope
import com.dorromex.lib.util.AppUtil
import com.dorromex.lib.util.JsonUtil
import com.dorromex.lib.util.Logger
import com.dorromex.youchelai.common.event.CommonEvent
import com.selvalix.internal.UsbUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.dorromex.youchelai.h5.base.BaseNativeMethod
import com.dorromex.youchelai.h5.tool.H5Context

/**
 * 摄像头热插拔监听
 */
class UsbCameraHotSwappingNativeMethod(context: H5Context) : BaseNativeMethod(context) {
    override fun getMethodName(): String = "usbCameraHotSwapping"

    /**
     * Set once the first device-status event arrives. Every event is forwarded to the page and
     * restarts the permission search.
     */
    private var eventHandled = false

    /**
     * Once true it stays true, so later calls from the page return without adding a second
     * observer.
     */
    private var observing = false

    /**
     * The current search coroutine, replaced on each restart after the previous one is cancelled.
     */
    private var findDeviceJob: Job? = null

    override fun onInvoke(args: JSONObject) {
        if (observing) return
        observing = true
        CommonEvent.sendDeviceStatusEvent.observe(context.view.getLifecycleOwner()) {
            context.bridge?.emit("usbCameraHotSwapping", JsonUtil.toJson(it))
            eventHandled = true
            restartDeviceSearch()
        }
    }

    private fun restartDeviceSearch() {
        // Cancelling first keeps a single search running; otherwise each event would leave an
        // older loop polling and requesting permission alongside the new one.
        findDeviceJob?.cancel()
        findDeviceJob = context.view.getLifecycleOwner().lifecycleScope.launch(Dispatchers.IO) {
            val usbManager = AppUtil.context.getSystemService(UsbManager::class.java)
            // Ends when the job is cancelled or when an Selvalix device already has permission. With
            // no device present it rescans every 500 ms.
            while (isActive) {
                // firstOrNull means only the first matching device in the map is handled when
                // several are attached.
                val device =
                    usbManager.deviceList.values.firstOrNull { UsbUtilities.isSelvalixDevice(it) }
                if (device != null) {
                    if (usbManager.hasPermission(device)) {
                        Logger.d("已有权限 :${device.vendorId}")
                        break
                    } else {
                        Logger.d("无权限 :${device.vendorId}")
                        // Setting the package makes the broadcast explicit, so the permission
                        // result is delivered only within this app's package.
                        val intent = Intent("com.dorromex.youchelai.USB_PERMISSION").apply {
                            `package` = AppUtil.context.packageName
                        }
                        // From Android 12 (S) a PendingIntent must declare its mutability; a
                        // mutable one lets UsbManager add the device and grant extras to the
                        // intent.
                        val flags =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                PendingIntent.FLAG_MUTABLE
                            } else {
                                0
                            }
                        // Request code 0 together with FLAG_UPDATE_CURRENT reuses one
                        // PendingIntent for every request, replacing its extras instead of
                        // creating a new one.
                        val pendingIntent = PendingIntent.getBroadcast(
                            AppUtil.context,
                            0,
                            intent,
                            flags or PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        Logger.d("请求权限 :${device.vendorId}")
                        usbManager.requestPermission(device, pendingIntent)
                        var hasPermission = false
                        // Polls once per second with no timeout. If the request is denied, polling
                        // continues until the device is unplugged, and the outer loop then rescans.
                        while (isActive && !hasPermission) {
                            delay(1000)
                            // deviceList is keyed by device name, so a missing key means this
                            // device was detached.
                            if (!usbManager.deviceList.containsKey(device.deviceName)) break
                            if (usbManager.hasPermission(device)) {
                                Logger.d("已获取到权限 :${device.vendorId}")
                                hasPermission = true
                            }
                        }
                        if (hasPermission) {
                            break
                        }
                    }
                }
                // Reached when no device was found or the device was detached before permission
                // arrived; this wait spaces out the rescans.
                delay(500)
            }
        }
    }
}
