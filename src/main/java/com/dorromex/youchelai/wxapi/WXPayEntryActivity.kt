package com.dorromex.youchelai.wxapi

import com.dorromex.lib.social.WeChatHandlerActivity

/**
 * 支付结果回调
 *
 */
class WXPayEntryActivity : WeChatHandlerActivity()
