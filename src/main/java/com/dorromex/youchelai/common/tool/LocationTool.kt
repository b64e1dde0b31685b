/*
 * Keeps one shared AMap location client and uses it for one-shot position requests. startLocation
 * asks for the location permission, then queues the caller's callback and starts the client unless
 * a request is already running. When the client reports, onLocationResult turns the fix into a
 * LocationEntity or forwards the error code to every queued callback. It then clears the queue,
 * resets the locating flag and stops the client, so each batch of callers gets one result. Privacy
 * consent is recorded before the client is built, and a lazily created baiduLocation provider is
 * exposed separately from this path.
 */
package com.dorromex.youchelai.common.tool

import android.annotation.SuppressLint
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.dorromex.lib.location.baidu.BaiduLocation
import com.dorromex.lib.util.AppUtil
import com.dorromex.lib.util.Logger
import com.dorromex.lib.util.PermissionUtil
import com.dorromex.lib.location.baidu.LocationCallback
import com.dorromex.lib.location.baidu.LocationProvider
import com.dorromex.lib.location.baidu.LocationEntity

@SuppressLint("StaticFieldLeak")
object LocationTool {
    /**
     * Stays null if construction threw in initLocationClient; every use goes through a safe call.
     */
    private var locationClient: AMapLocationClient? = null

    /**
     * True from the moment the client is started until the next result arrives; requests made in
     * that window only add their callback.
     */
    private var locating = false

    /**
     * Callers waiting on the current request; emptied after each result is delivered.
     */
    private val callbacks = ArrayList<LocationCallback>()

    init {
        AMapLocationClient.updatePrivacyShow(AppUtil.context, true, true)
        AMapLocationClient.updatePrivacyAgree(AppUtil.context, true)
        initLocationClient()
    }

    val baiduLocation: LocationProvider by lazy {
        BaiduLocation(AppUtil.context)
    }

    private fun convertLocation(location: AMapLocation): LocationEntity {
        return LocationEntity().apply {
            latitude = location.latitude
            longitude = location.longitude
            country = location.country
            province = location.province
            city = location.city
            cityCode = location.cityCode
            district = location.district
            street = location.street
            streetNumber = location.streetNum
            address = location.address
        }
    }

    private fun initLocationClient() {
        try {
            locationClient = AMapLocationClient(AppUtil.context)
        } catch (e: Exception) {
            Logger.error(e)
        }
        // 设置定位监听
        locationClient?.setLocationListener {
           onLocationResult(it)
        }
        // 设置定位参数
        locationClient?.setLocationOption(createLocationOption())
    }

    private fun onLocationResult(location: AMapLocation) {
        Logger.debug("定位结果：$location")
        // An error code of 0 means success; any other code is passed unchanged to each callback.
        if (location.errorCode == 0) {
            Logger.debug("定位成功")
            val newLocation = convertLocation(location)
            callbacks.forEach {
                it.onSuccess(newLocation)
            }
        } else {
            Logger.debug("定位失败")
            callbacks.forEach {
                it.onError(location.errorCode, "")
            }
        }
        // Clearing the queue and resetting the flag lets the next addCallbackAndLocate start a
        // fresh request instead of only queueing.
        callbacks.clear()
        locating = false
        // Stopping after the first result ends the repeated updates that the 1000 ms interval
        // would otherwise produce.
        locationClient?.stopLocation()
    }

    private fun createLocationOption(): AMapLocationClientOption {
        return AMapLocationClientOption().apply {
            locationPurpose = AMapLocationClientOption.AMapLocationPurpose.Transport
            locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            interval = 1000
        }
    }

    /**
     * Synchronized so two concurrent callers cannot both see locating as false and start the
     * client twice.
     */
    @Synchronized
    private fun addCallbackAndLocate(callback: LocationCallback) {
        callbacks.add(callback)
        if (locating) {
            Logger.debug("当前正在定位中，已经定位回调加入定位回调列表")
            return
        }
        Logger.debug("开始定位")
        locating = true
        locationClient?.startLocation()
    }

    fun startLocation(callback: LocationCallback) {
        // The callback is queued only after permission is granted; on refusal it receives error -1
        // directly and the shared request is left untouched.
        PermissionUtil.requestPermissions(
            arrayOf(PermissionUtil.PermissionEnum.LOCATION),
            successBlock = {
                addCallbackAndLocate(callback)
            },
            failBlock = {
                callback.onError(-1, "")
            }
        )
    }
}
