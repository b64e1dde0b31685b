package com.dorromex.youchelai.apshare

import com.dorromex.lib.social.share.AlipayShareHandlerActivity

/**
 * 支付宝分享，处理回调的Activity
 */
class ShareEntryActivity : AlipayShareHandlerActivity()
