package com.dorromex.youchelai.task.entity

import com.google.gson.annotations.SerializedName

/** One contact of a task's customer to call: their name, nickname and phone. */
class ContactInfo(
    var name: String = "",
    @SerializedName("nick_name")
    var nickName: String = "",
    var phone: String = ""
)
