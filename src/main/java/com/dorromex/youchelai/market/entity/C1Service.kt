package com.dorromex.youchelai.market.entity

import com.google.gson.annotations.SerializedName

/**
 * 本店已启用的服务：一级分类和它下面的二级分组
 */
class C1Service(
    @SerializedName("c1_name") var c1Name: String = "",
    @SerializedName("c2_list") var c2List: ArrayList<C2Service> = arrayListOf()
)

/** 已启用服务列表 */
class ServiceList(
    var list: ArrayList<C1Service> = arrayListOf()
)
