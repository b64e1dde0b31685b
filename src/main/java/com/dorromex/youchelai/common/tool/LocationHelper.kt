package com.dorromex.youchelai.common.tool

import android.content.Context
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.dorromex.lib.util.Logger

/**
 * The device's position from the Baidu location client, in BD09 coordinates with the address.
 * With [scanSpanSeconds] 0 one fix is taken and the client stops; otherwise it keeps reporting
 * every [scanSpanSeconds] seconds until [stop]. Only real fixes (GPS, network, offline) reach the
 * callback; failures are logged.
 */
class LocationHelper(context: Context, private val scanSpanSeconds: Int = 0) {
    private val client = LocationClient(context.applicationContext).apply {
        locOption = LocationClientOption().apply {
            setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
            setCoorType("bd09ll")
            setScanSpan(scanSpanSeconds * 1000)
            setIsNeedAddress(true)
            setIsNeedLocationDescribe(true)
            setOpenGps(true)
        }
    }
    private var listener: BDAbstractLocationListener? = null

    fun startLocation(onLocationResponse: (BDLocation) -> Unit) {
        listener?.let { client.unRegisterLocationListener(it) }
        val newListener = object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation) {
                if (scanSpanSeconds <= 0) stop()
                when (location.locType) {
                    BDLocation.TypeGpsLocation, BDLocation.TypeNetWorkLocation, BDLocation.TypeOffLineLocation ->
                        onLocationResponse(location)
                    else -> Logger.d("定位失败: ${location.locType}")
                }
            }
        }
        listener = newListener
        client.registerLocationListener(newListener)
        if (client.isStarted) client.requestLocation() else client.start()
    }

    fun stop() {
        listener?.let { client.unRegisterLocationListener(it) }
        listener = null
        client.stop()
    }
}
