/*
 * Turns a Baidu location fix into a LocationEntity and reports it to a LocationCallback on the
 * main thread. The location client calls onReceiveLocation. Only GPS, offline and network fix
 * types count as success. Any other type, or an exception while mapping, becomes onError with code
 * -1. The finally block may then stop the client.
 */
package com.dorromex.lib.location.baidu

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.blankj.utilcode.util.ThreadUtils
import com.dorromex.lib.R
import com.dorromex.lib.util.Logger
import com.dorromex.lib.util.ResourcesUtil

/**
 * A oneShot of 0 stops the client after the first result; any other value leaves it running for
 * further updates.
 */
class BaiduLocationListener(private val locationClient: LocationClient, private val oneShot: Int) :
    BDAbstractLocationListener() {
    /**
     * This is read only inside the posted runnables, so whatever callback is set when a runnable
     * runs receives the result.
     */
    var listener: LocationCallback? = null

    override fun onReceiveLocation(location: BDLocation) {
        val locType = location.locType
        try {
            if (locType == BDLocation.TypeGpsLocation /* GPS location */ ||
                locType == BDLocation.TypeOffLineLocation /* offline location */ ||
                locType == BDLocation.TypeNetWorkLocation /* network location */
            ) {
                // Location succeeded
                val locationEntity = LocationEntity().apply {
                    latitude = location.latitude
                    longitude = location.longitude
                    country = location.country
                    countryCode = location.countryCode
                    city = location.city
                    cityCode = location.cityCode
                    district = location.district
                    street = location.street
                    streetNumber = location.streetNumber
                    address = location.addrStr
                    province = location.province
                    buildingName = location.buildingName
                    floor = location.floor
                    locationDescribe = location.locationDescribe
                    town = location.town
                }
                // Results are posted to the main handler, so callbacks run on the main thread
                // whatever thread delivered the fix.
                ThreadUtils.getMainHandler().post {
                    listener?.onSuccess(locationEntity)
                }
            } else {
                ThreadUtils.getMainHandler().post {
                    listener?.onError(-1, ResourcesUtil.getString2(R.string.location_fail))
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
            ThreadUtils.getMainHandler().post {
                listener?.onError(-1, ResourcesUtil.getString2(R.string.location_fail))
            }
        } finally {
            // This runs after success, failure or an exception alike, so a one-shot request also
            // stops when mapping throws.
            if (oneShot == 0) {
                locationClient.stop()
            }
        }
    }
}
