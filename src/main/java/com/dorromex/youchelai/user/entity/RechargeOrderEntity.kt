package com.dorromex.youchelai.user.entity

import com.dorromex.lib.social.entity.WeChatPayOrderEntity
import com.google.gson.annotations.SerializedName

/** The Alipay order of a recharge: the signed order string [str] handed to Alipay. */
class AlipayOrderEntity {
    var str: String = ""
}

/** The WeChat order of a recharge, under WeChat's own field names. */
class WeChatOrderEntity {
    @SerializedName("appid") var appId: String = ""
    @SerializedName("partnerid") var partnerId: String = ""
    @SerializedName("prepayid") var prepayId: String = ""
    @SerializedName("package") var packageValue: String = ""
    @SerializedName("noncestr") var nonceStr: String = ""
    @SerializedName("timestamp") var timeStamp: String = ""
    var sign: String = ""

    /** The order in the form the WeChat payer takes. */
    fun toLibraryEntity() = WeChatPayOrderEntity(appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign)
}
