package com.dorromex.lib.social.login

/**
 * 微信登录
 */
class WeChatLogin
