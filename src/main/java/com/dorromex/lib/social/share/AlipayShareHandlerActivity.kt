package com.dorromex.lib.social.share

import a3.ShareManager
import android.app.Activity
import android.os.Bundle
import com.alipay.share.sdk.openapi.BaseReq
import com.alipay.share.sdk.openapi.BaseResp
import com.alipay.share.sdk.openapi.IAPAPIEventHandler
import v2.EventFactory
import x2.ShareCallback

class AlipayShareHandlerActivity : Activity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    EventFactory.getAlipayApi().handleIntent(intent, object : IAPAPIEventHandler {
      override fun onReq(req: BaseReq) {}

      override fun onResp(resp: BaseResp) {
        // A zero errCode counts as success; every other code goes to onFailure.
        if (resp.errCode == 0) {
          ShareManager.getCallback()?.onSuccess()
        } else {
          ShareManager.getCallback()?.onFailure()
        }
        // Cleared after either outcome so a later share never reports to this callback.
        ShareManager.setCallback(null)
        finish()
      }
    })
  }
}
