/*
 * Receives the Alipay share SDK's result intent, reports success or failure to the pending share
 * callback, then clears that callback and closes itself.
 */
package com.dorromex.lib.social.share

import android.app.Activity
import android.os.Bundle
import com.alipay.share.sdk.openapi.BaseReq
import com.alipay.share.sdk.openapi.BaseResp
import com.alipay.share.sdk.openapi.IAPAPIEventHandler
import com.dorromex.lib.social.SocialUtil

open class AlipayShareHandlerActivity : Activity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    SocialUtil.alipayApi.handleIntent(intent, object : IAPAPIEventHandler {
      override fun onReq(req: BaseReq) {}

      override fun onResp(resp: BaseResp) {
        if (resp.errCode == 0) {
          SocialShare.shareCallback?.onSuccess()
        } else {
          SocialShare.shareCallback?.onFailure()
        }
        // Cleared so that a later result cannot fire the same callback again.
        SocialShare.shareCallback = null
        finish()
      }
    })
  }
}
