package com.dorromex.youchelai.home.entity

import com.google.gson.annotations.SerializedName

/**
 * The filter of the arrivals list the user saved: the chosen customer kinds, businesses, contact
 * states, vehicle groups and brands.
 */
class CameraFilterData(
    var customer: ArrayList<Int> = arrayListOf(),
    var niche: ArrayList<Int> = arrayListOf(),
    var contact: ArrayList<Int> = arrayListOf(),
    var group: ArrayList<Int> = arrayListOf(),
    var brand: ArrayList<Brand> = arrayListOf(),
    /** The chosen car entry kinds */
    @SerializedName("car_enter")
    var carEnter: ArrayList<Int> = arrayListOf(),
    /** The filter switch: 1 on, 2 off */
    var switch: Int = 0
) {
    class Brand(var id: String = "", var name: String = "")
}
