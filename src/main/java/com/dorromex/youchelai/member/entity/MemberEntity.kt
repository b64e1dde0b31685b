package com.dorromex.youchelai.member.entity

import com.google.gson.annotations.SerializedName

/** 会员中心列表里的一位会员：姓名、手机号、车牌、等级、积分、会员到期时间（秒） */
class MemberEntity(
    var id: Int = 0,
    var name: String = "",
    var phone: String = "",
    @SerializedName("plate_no")
    var plateNo: String = "",
    @SerializedName("level_name")
    var levelName: String = "",
    var score: Int = 0,
    @SerializedName("valid_end_time")
    var validEndTime: Long = 0,
    /** 1: a member in force (another: not a member now) */
    var status: Int = 0
)
