package com.dorromex.youchelai.member.entity

import com.google.gson.annotations.SerializedName

/** 会员中心的一条操作记录：内容、操作人、时间（秒） */
class MemberRecordEntity(
    var content: String = "",
    @SerializedName("operator_name")
    var operatorName: String = "",
    @SerializedName("create_time")
    var createTime: Long = 0
)
