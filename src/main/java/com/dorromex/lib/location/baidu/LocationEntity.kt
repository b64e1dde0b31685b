/*
 * A plain holder for one location result, passed to LocationCallback.onSuccess.
 */
package com.dorromex.lib.location.baidu

/**
 * 定位结果，经纬度为百度 bd09ll 坐标
 */
class LocationEntity {
    /**
     * Coordinates start at 0.0, so an unfilled entity reads as 0,0 and not null; every text field
     * starts as null.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var country: String? = null
    var countryCode: String? = null
    var province: String? = null
    var city: String? = null
    var cityCode: String? = null
    var district: String? = null
    var town: String? = null
    var street: String? = null
    var streetNumber: String? = null
    var address: String? = null
    var buildingName: String? = null
    var floor: String? = null
    var locationDescribe: String? = null
}
