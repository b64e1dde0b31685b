/*
 * Fetches the device location once through the Baidu location SDK and passes it to a
 * LocationCallback. requestLocation builds a new client, configures it, attaches a listener that
 * wraps the callback, then starts the client and asks for a fix.
 */
package com.dorromex.lib.location.baidu

import android.content.Context
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption

class BaiduLocation(private val context: Context) : LocationProvider {
    private fun applyOptions(client: LocationClient) {
        val option = LocationClientOption().apply {
            setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
            setCoorType("bd09ll")
            // A scan span of 0 asks for a single fix instead of periodic updates.
            setScanSpan(0)
            setIsNeedAddress(true)
            setOpenGps(true)
            setLocationNotify(false)
            setIsNeedLocationDescribe(false)
            setIsNeedLocationPoiList(false)
            setIgnoreKillProcess(false)
            SetIgnoreCacheException(false)
            setEnableSimulateGps(false)
        }
        client.setLocOption(option)
    }

    override fun requestLocation(callback: LocationCallback) {
        LocationClient(context).apply {
            applyOptions(this)
            val listener = BaiduLocationListener(this, 0)
            listener.listener = callback
            this.registerLocationListener(listener)
            this.start()
            this.requestLocation()
        }
    }
}
