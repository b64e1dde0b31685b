package com.dorromex.youchelai.wxapi

import com.dorromex.lib.social.WeChatHandlerActivity

/**
 * 微信回调
 *
 */
class WXEntryActivity : WeChatHandlerActivity()
