package com.dorromex.youchelai.market.entity

import com.google.gson.annotations.SerializedName

/**
 * 三级服务和它下面的项目；[isExpand] 列表里是否展开（本地状态）
 */
class C3Service(
    @SerializedName("c3_id") var c3Id: Int = 0,
    @SerializedName("c3_name") var c3Name: String = "",
    @SerializedName("item_list") var itemList: ArrayList<ProjectItemEntity> = arrayListOf(),
    @Transient var isExpand: Boolean = false
)
