/*
 * Lazily builds the WeChat and Alipay share API clients from app ids that callers must set first.
 * It also offers readiness checks that show a toast with the reason and return false when the
 * matching app cannot be used. Both checks read the lazy clients, so they throw while the id is
 * still unset.
 */
package com.dorromex.lib.social

import com.alipay.share.sdk.openapi.APAPIFactory
import com.alipay.share.sdk.openapi.IAPApi
import com.dorromex.lib.R
import com.dorromex.lib.util.AppUtil
import com.dorromex.lib.util.ToastUtil
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object SocialUtil {
    /**
     * Created on first read with the id current at that moment, so a later change to wxAppId is
     * not picked up; a throw here leaves the lazy unset, and the next read retries.
     */
    val wxApi : IWXAPI by lazy {
        if (wxAppId == "") {
            throw IllegalArgumentException("you must set WeChat AppId before use.")
        }
        val api = WXAPIFactory.createWXAPI(AppUtil.context, wxAppId, true)
        api.registerApp(wxAppId)
        api
    }

    val alipayApi : IAPApi by lazy {
        if (alipayAppId == "") {
            throw IllegalArgumentException("you must set Alipay AppId before use.")
        }
        APAPIFactory.createZFBApi(AppUtil.context, alipayAppId, true)
    }


    //////////////////////////////////////////////////////////////////////////
    //// App id
    /////////////////////////////////////////////////////////////////////////

    var wxAppId: String = ""
    var alipayAppId: String = ""

    //////////////////////////////////////////////////////////////////////////
    //// 通用方法
    /////////////////////////////////////////////////////////////////////////
    fun buildTransaction(type: String): String {
        // For example, type "shareWebPage" at millisecond 123 yields "shareWebPage123".
        return type + (System.currentTimeMillis())
    }

    val isAlipayReady
        get() = if (!alipayApi.isZFBAppInstalled) {
            ToastUtil.showResource(R.string.social_not_install_alipay)
            false
        } else if (!alipayApi.isZFBSupportAPI) {
            ToastUtil.showResource(R.string.social_not_support_alipay)
            false
        } else true

    val isWeChatReady : Boolean
        get() {
            return if (!wxApi.isWXAppInstalled) {
                ToastUtil.showResource(R.string.social_not_install_we_chat)
                false
            } else true
        }
}
