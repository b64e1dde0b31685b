/*
 * Receives the response that the WeChat SDK delivers by intent after a login, share or payment. It
 * routes the response by its type to the matching handler and then finishes itself. Each handler
 * reports the outcome to a listener or callback held in a static field of SocialLogin, SocialShare
 * or SocialPay. It then clears that field, so a later response finds nothing to call.
 */
package com.dorromex.lib.social

import android.app.Activity
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.dorromex.lib.social.login.SocialLogin
import com.dorromex.lib.social.pay.SocialPay
import com.dorromex.lib.social.share.SocialShare

open class WeChatHandlerActivity : Activity() {
    /**
     * Every listed code calls the same argument-free onResult, so the listener cannot tell consent
     * from cancel or denial. Codes not listed skip the call but still clear the listener.
     */
    private fun handleAuthResp(it: BaseResp) {
        when (it.errCode) {
            BaseResp.ErrCode.ERR_OK -> { // 用户同意
                SocialLogin.loginListener?.onResult()
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> { // 用户取消
                SocialLogin.loginListener?.onResult()
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> { // 用户拒绝
                SocialLogin.loginListener?.onResult()
            }
            BaseResp.ErrCode.ERR_UNSUPPORT -> { // 不支持错误
                SocialLogin.loginListener?.onResult()
            }
        }
        SocialLogin.loginListener = null
    }

    private fun handleShareResp(it: BaseResp) {
        // Any code other than ERR_OK, including a user cancel, is reported as failure.
        if (it.errCode == BaseResp.ErrCode.ERR_OK) {
            SocialShare.shareCallback?.onSuccess()
        } else {
            SocialShare.shareCallback?.onFailure()
        }
        SocialShare.shareCallback = null
    }

    private fun handlePayResp(it: BaseResp) {
        if (it.errCode == BaseResp.ErrCode.ERR_OK) {
            SocialPay.payCallback?.onSuccess()
        } else {
            SocialPay.payCallback?.onFailure()
        }
        SocialPay.payCallback = null
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SocialUtil.wxApi.handleIntent(intent, object : IWXAPIEventHandler {
            override fun onReq(req: BaseReq) {

            }

            override fun onResp(resp: BaseResp) {
                when (resp.type) {
                    ConstantsAPI.COMMAND_SENDAUTH -> {
                        handleAuthResp(resp)
                    }
                    ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {
                        handleShareResp(resp)
                    }
                    ConstantsAPI.COMMAND_PAY_BY_WX -> {
                        handlePayResp(resp)
                    }
                }
                // finish is called only from onResp, so a call to onReq leaves the activity open.
                finish()
            }
        })
    }
}
