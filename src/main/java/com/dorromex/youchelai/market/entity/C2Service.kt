package com.dorromex.youchelai.market.entity

import com.google.gson.annotations.SerializedName

/**
 * 二级服务分组和它下面的三级服务；[isSelected] 左侧分组是否选中（本地状态）
 */
class C2Service(
    @SerializedName("c2_name") var c2Name: String = "",
    @SerializedName("c3_list") var c3List: ArrayList<C3Service> = arrayListOf(),
    @Transient var isSelected: Boolean = false
)
