package com.dorromex.lib.location.baidu

import android.content.Context
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import location.LocationCallback
import location.LocationProvider

/**
 * Each request builds a new LocationClient. Options are applied before the listener is attached
 * and before the client calls that follow.
 */
class BaiduLocation(private val context: Context) : LocationProvider {
    private fun applyOptions(client: LocationClient) {
        val option = LocationClientOption().apply {
            setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
            // Results come back in Baidu's bd09ll latitude/longitude system, not WGS-84.
            setCoorType("bd09ll")
            s(0)
            m(true)
            r(true)
            q(false)
            n(false)
            o(false)
            l(false)
            a(false)
            k(false)
        }
        client.setLocOption(option)
    }

    override fun requestLocation(callback: LocationCallback) {
        LocationClient(context).apply {
            applyOptions(this)
            val listener = BaiduLocationListener(this)
            listener.setCallback(callback)
            this.a0(listener)
            this.g0()
            this.i0()
        }
    }
}
