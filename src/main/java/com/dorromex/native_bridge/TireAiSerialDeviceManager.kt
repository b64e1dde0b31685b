/*
 * Finds a USB serial adapter through UsbManager, asks for permission when needed, and opens it
 * with a driver chosen from its vendor and product ids or its interface classes. It reports each
 * state change as a map on a Flutter event channel. scanAndOpen picks the device and either
 * requests permission or calls openDevice. openDevice replaces any open port through closeSerial,
 * configures 115200 baud and starts the heartbeat on the main handler. Incoming packets reach
 * onBatteryPacket, which updates battery, charging and lastSeenAt, and every emit snapshots those
 * fields.
 */
package com.dorromex.native_bridge

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.felhr.deviceids.CH34xIds
import com.felhr.deviceids.CP210xIds
import com.felhr.deviceids.FTDISioIds
import com.felhr.deviceids.Helpers
import com.felhr.deviceids.PL2303Ids
import com.felhr.usbserial.CDCSerialDevice
import com.felhr.usbserial.CH34xSerialDevice
import com.felhr.usbserial.CP2102SerialDevice
import com.felhr.usbserial.FTDISerialDevice
import com.felhr.usbserial.PL2303SerialDevice
import com.felhr.usbserial.SerialBuffer
import com.felhr.usbserial.UsbSerialDevice
import io.flutter.plugin.common.EventChannel
import java.util.Arrays

class TireAiSerialDeviceManager(
    val context: Context
) {
    val usbManager = context.getSystemService(Context.USB_SERVICE) as? UsbManager
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The parser calls onBatteryPacket for each packet it decodes.
     */
    val parser = SerialBuffer(::onBatteryPacket)
    val receiver = TireAiReceiver()
    val heartbeatRunnable = HeartbeatRunnable()

    var eventSink: EventChannel.EventSink? = null
    var watching = false
    var receiverRegistered = false
    var connection: UsbDeviceConnection? = null
    var serialPort: UsbSerialDevice? = null
    var device: UsbDevice? = null
    var battery = 0
    var charging = false
    val sn = ""
    /**
     * Epoch milliseconds of the last packet, valid or not; 0 means no packet since the port was
     * last opened or closed.
     */
    var lastSeenAt = 0L

    private fun onBatteryPacket(value: Int, isValid: Boolean) {
        // Stamped before the validity check, so a rejected packet still counts as a sign of life.
        lastSeenAt = System.currentTimeMillis()
        if (!isValid) return
        // The low 7 bits are the level and the top bit is the charging flag: value 0xD5 gives
        // battery 85 and charging true.
        battery = value and 0x7F
        charging = value and 0x80 != 0
        // Only valid packets move the state to connected; openDevice itself only reports opening.
        emit(
            "connected",
            if (charging) "正在充电，剩余电量 $battery%" else "电量剩余 $battery%",
        )
    }

    fun closeSerial() {
        mainHandler.removeCallbacks(heartbeatRunnable)
        // Each close is wrapped on its own, so a failure closing the port still lets the
        // connection close and the fields reset.
        runCatching { serialPort?.close() }
        runCatching { connection?.close() }
        serialPort = null
        connection = null
        device = null
        // Clears buffered bytes so data from this port is not mixed with the next one.
        parser.writeBuffer.clear()
        lastSeenAt = 0L
    }

    fun emit(state: String, message: String) {
        // The map snapshots the fields now, on the caller's thread, while delivery is posted to
        // the main thread, where Flutter event sinks must be used.
        val payload = mapOf(
            "state" to state,
            "connected" to (state == "connected"),
            "battery" to battery,
            "charging" to charging,
            "sn" to sn,
            "lastSeenAt" to lastSeenAt,
            "message" to message
        )
        // eventSink is read when the post runs, so an event queued before stop() nulls the sink is
        // dropped.
        mainHandler.post { eventSink?.success(payload) }
    }


    fun openDevice(target: UsbDevice) {
        // Without USB Host support this returns with no event; scanAndOpen is what reports that
        // case.
        val manager = usbManager ?: return
        closeSerial()
        val openedConnection = manager.openDevice(target)
        if (openedConnection == null) {
            emit("error", "轮胎检测仪串口打开失败")
            return
        }

        // Drivers are tried in order: the FTDI id table, the vendor-interface id, CP210x, PL2303,
        // CH34x, then any device with an interface of class 10. The first match wins. Each
        // binarySearch needs the library table sorted by the same key that Helpers.createDevice
        // builds, and a result of 0 or more means found.
        val opened: UsbSerialDevice? = when {
            Arrays.binarySearch(
                FTDISioIds.ftdiDevices,
                Helpers.createDevice(target.vendorId, target.productId)
            ) >= 0 -> FTDISerialDevice(target, openedConnection)
            // Vendor-specific interface on this id is driven as FTDI; otherwise keep matching below
            target.vendorId == 1240 && target.productId == 10 &&
                (0 until target.interfaceCount).any { index ->
                    val usbInterface = target.getInterface(index)
                    usbInterface.interfaceClass == 255 &&
                        usbInterface.interfaceSubclass == 255 &&
                        usbInterface.interfaceProtocol == 0
                } -> FTDISerialDevice(target, openedConnection)
            Arrays.binarySearch(
                CP210xIds.cp210xDevices,
                Helpers.createDevice(target.vendorId, target.productId)
            ) >= 0 -> CP2102SerialDevice(target, openedConnection)
            Arrays.binarySearch(
                PL2303Ids.pl2303Devices,
                Helpers.createDevice(target.vendorId, target.productId)
            ) >= 0 -> PL2303SerialDevice(target, openedConnection)
            Arrays.binarySearch(
                CH34xIds.ch34xDevices,
                Helpers.createDevice(target.vendorId, target.productId)
            ) >= 0 -> {
                val ch34x = CH34xSerialDevice(openedConnection)
                ch34x.ctsState = false
                ch34x.dsrState = false
                ch34x.rtsCtsEnabled = false
                ch34x.dtrDsrEnabled = false
                ch34x.mInterface = target.getInterface(0)
                ch34x
            }
            else -> {
                var cdcMatch: CDCSerialDevice? = null
                for (index in 0 until target.interfaceCount) {
                    if (target.getInterface(index).interfaceClass == 10) {
                        cdcMatch = CDCSerialDevice(target, openedConnection)
                        break
                    }
                }
                cdcMatch
            }
        }
        // A null driver or a failed open() closes the raw connection here, because no field holds
        // it yet and closeSerial could not release it.
        if (opened == null || !opened.open()) {
            openedConnection.close()
            emit("error", "未识别到轮胎检测仪串口")
            return
        }

        // State is stored only after open succeeds, so closeSerial later releases exactly these
        // objects.
        device = target
        connection = openedConnection
        serialPort = opened
        parser.writeBuffer.clear()
        lastSeenAt = 0L

        opened.setBaudRate(115200)
        opened.setDataBits()
        opened.setStopBits()
        opened.setParity()
        opened.setFlowControl()
        val callback = SerialCallback()
        // The callback is set and a 16384-byte IN request is queued on the read buffer only when
        // the driver exposes a worker thread.
        opened.getWorkerThread()?.apply {
            this.callback = callback
            getRequestIN().queue(opened.serialBuffer.getReadBuffer(), 16384)
        }
        emit("opening", "轮胎检测仪串口已打开")
        // Removing before posting keeps a single heartbeat chain even if one was already queued.
        mainHandler.removeCallbacks(heartbeatRunnable)
        mainHandler.post(heartbeatRunnable)
    }

    fun scanAndOpen() {
            val manager = usbManager
            if (manager == null) {
                emit("unsupported", "当前设备不支持 USB Host")
                return
            }

            val devices = manager.deviceList.values.toList()
            if (devices.isEmpty()) {
                emit("noDevice", "未检测到轮胎检测仪")
                return
            }

            // Prefers a device that already has permission; otherwise permission is requested for
            // the first listed device. With two devices where only the second is permitted, the
            // second is opened.
            val target = devices.firstOrNull { manager.hasPermission(it) } ?: devices.first()
            if (!manager.hasPermission(target)) {
                // On Android 12 and later a PendingIntent must state its mutability; it is made
                // mutable so the system can add the permission result extras.
                val flags = PendingIntent.FLAG_UPDATE_CURRENT or
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
                val intent = Intent(
                    "com.dorromex.native_bridge.TIRE_AI_USB_PERMISSION"
                ).apply { setPackage(context.packageName) }
                manager.requestPermission(
                    target,
                    PendingIntent.getBroadcast(context, 0, intent, flags),
                )
                emit("permissionRequired", "等待轮胎检测仪串口权限")
                // No device is opened on this path; the call ends after emitting
                // permissionRequired.
                return
            }

            openDevice(target)
    }


    fun stop() {
        watching = false
        eventSink = null
        mainHandler.removeCallbacks(heartbeatRunnable)
        // The flag prevents a second unregister, and runCatching absorbs the exception
        // unregisterReceiver throws for a receiver that is not registered.
        if (receiverRegistered) {
            runCatching { context.unregisterReceiver(receiver) }
            receiverRegistered = false
        }
        closeSerial()
    }

    companion object {
        @JvmField
        val HEARTBEAT_COMMAND = byteArrayOf(
            0xBB.toByte(),
            0x06,
            0x08,
            0x01,
            0x0F,
            0x55
        )
    }
}
