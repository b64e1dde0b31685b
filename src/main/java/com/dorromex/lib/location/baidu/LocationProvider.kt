/*
 * Requests a location; the outcome is delivered to the given callback.
 */
package com.dorromex.lib.location.baidu

/**
 * 定位服务
 */
interface LocationProvider {
    fun requestLocation(callback: LocationCallback)
}
