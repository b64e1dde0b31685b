package com.dorromex.lib.social.login


object SocialLogin {

    /**
     * 微信登录
     */
    private val weChat by lazy {
        // Created on first access of weChat, then reused.
        WeChatLogin()
    }

    // The listener is not stored: reads always give null.
    var loginListener: LoginListener?
        get() = null
        set(value) {}
}
