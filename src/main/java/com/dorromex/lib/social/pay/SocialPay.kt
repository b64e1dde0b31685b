/*
 * Holds one lazily created Alipay and one WeChat pay handler, plus a settable shared pay callback.
 */
package com.dorromex.lib.social.pay

import com.dorromex.lib.social.entity.WeChatPayOrderEntity
import com.dorromex.lib.social.ResultCallback

object SocialPay {

    var payCallback : ResultCallback? = null

    val alipay: Pay<String> by lazy {
        AlipayPay()
    }

    val weChatPay: Pay<WeChatPayOrderEntity> by lazy {
        WeChatPay()
    }

}
