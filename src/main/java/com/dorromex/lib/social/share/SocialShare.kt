package com.dorromex.lib.social.share

import contract.ResultCallback
import contract.Share

object SocialShare {

    /**
     * One slot for all shares; each new share overwrites it.
     */
    var shareCallback: ResultCallback? = null

    val weChatShare: Share by lazy {
        WeChatShare()
    }

    /**
     * Created on first access only.
     */
    private val alipay by lazy {
        AlipayShare()
    }
}
