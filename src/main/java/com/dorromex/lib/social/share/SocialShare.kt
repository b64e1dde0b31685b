/*
 * Shared holder for the current share callback and the lazily created WeChat and Alipay sharers.
 */
package com.dorromex.lib.social.share

import com.dorromex.lib.social.ResultCallback

object SocialShare {

    var shareCallback: ResultCallback? = null

    val weChatShare: Share by lazy {
        WeChatShare()
    }

    private val alipay by lazy {
        AlipayShare()
    }
}
