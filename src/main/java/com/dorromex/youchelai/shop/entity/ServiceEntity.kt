package com.dorromex.youchelai.shop.entity

import com.google.gson.annotations.SerializedName

/**
 * A node of the shop's service tree as the services picker shows it: level 1 and 2 are the
 * service categories, level 3 the service, level 4 its items and level 5 the items' models.
 * [isSelected] is the picker's own mark and is not sent.
 */
data class ServiceEntity(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("icon")
    var icon: String = "",
    // 价格
    @SerializedName("pricing")
    var pricing: Int = 0,
    // 是否共享
    @SerializedName("shared")
    var shared: Int = 0,
    // 型号/编号 (level 5)
    @SerializedName("number")
    var number: String = "",
    // 添加时间 (level 5: it tells models of one item apart)
    @SerializedName("timestamp")
    var timestamp: Long = 0,
    @SerializedName("child")
    var child: ArrayList<ServiceEntity>? = null,
    @Transient
    var isSelected: Boolean = false
)
