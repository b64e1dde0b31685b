package com.dorromex.youchelai.market.entity

import com.google.gson.annotations.SerializedName

/**
 * 服务市场的分类树：一级分类和它下面的二级分类；[isSelected] 面板里是否选中（本地状态）
 */
class ServiceC1(
    @SerializedName("c1_name") var c1Name: String = "",
    @SerializedName("c2_list") var c2List: ArrayList<ServiceC2> = arrayListOf(),
    @Transient var isSelected: Boolean = false
)

/** 二级分类和它下面的三级分类 */
class ServiceC2(
    @SerializedName("c2_name") var c2Name: String = "",
    @SerializedName("c3_list") var c3List: ArrayList<ServiceC3> = arrayListOf(),
    @Transient var isSelected: Boolean = false
)

/** 三级分类：按 [c3Id] 筛选市场服务，可多选 */
class ServiceC3(
    @SerializedName("c3_id") var c3Id: Int = 0,
    @SerializedName("c3_name") var c3Name: String = "",
    @Transient var isSelected: Boolean = false
)
