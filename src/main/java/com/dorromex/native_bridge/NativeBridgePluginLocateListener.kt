/*
 * Location listener that passes each location update to completeLocate and ignores provider
 * enable, disable and status changes.
 */
package com.dorromex.native_bridge

import android.location.Location
import android.location.LocationListener
import android.os.Bundle

class NativeBridgePluginLocateListener(private val plugin: NativeBridgePlugin) : LocationListener {
    override fun onLocationChanged(location: Location) {
        plugin.completeLocate(location)
    }

    override fun onProviderEnabled(provider: String) = Unit

    override fun onProviderDisabled(provider: String) = Unit

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) = Unit
}
