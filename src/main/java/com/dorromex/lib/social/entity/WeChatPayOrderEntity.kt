package com.dorromex.lib.social.entity

/**
 * 微信支付下单结果，对应微信 PayReq 的各字段
 */
data class WeChatPayOrderEntity(
    var appId: String = "",
    var partnerId: String = "",
    var prepayId: String = "",
    var packageValue: String = "",
    var nonceStr: String = "",
    var timeStamp: String = "",
    var sign: String = ""
)
