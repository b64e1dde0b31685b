/*
 * Signals only that login has finished; it carries no result and no error.
 */
package com.dorromex.lib.social.login

/**
 * 第三方授权登录结束时的回调
 */
interface LoginListener {
    fun onResult()
}
