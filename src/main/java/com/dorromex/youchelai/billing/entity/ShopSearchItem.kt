package com.dorromex.youchelai.billing.entity

import com.google.gson.annotations.SerializedName

/**
 * 开单搜索到的一项门店服务（三级分类）：[icon] 图标，[c3Name] 三级分类名，[item] 其下的服务项目名
 */
class ShopSearchItem(
    var icon: String = "",
    @SerializedName("c3_name") var c3Name: String = "",
    var item: ArrayList<String> = arrayListOf()
)
