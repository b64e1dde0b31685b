/*
 * Sends web pages and bitmaps to Alipay through SocialUtil.alipayApi, and returns early with
 * onFailure when isAlipayReady is false. Before sending, the callback is parked in
 * SocialShare.shareCallback, so it outlives this call. Only the image path clears it again on
 * failure.
 */
package com.dorromex.lib.social.share

import android.graphics.Bitmap
import com.alipay.share.sdk.openapi.APImageObject
import com.alipay.share.sdk.openapi.APMediaMessage
import com.alipay.share.sdk.openapi.APWebPageObject
import com.alipay.share.sdk.openapi.SendMessageToZFB
import com.dorromex.lib.extension.runAsync
import com.dorromex.lib.social.ResultCallback
import com.dorromex.lib.social.SocialUtil
import com.dorromex.lib.social.entity.MiniProgramShareEntity
import com.dorromex.lib.social.entity.WebPageShareEntity
import com.dorromex.lib.util.Logger
import com.blankj.utilcode.util.ThreadUtils

class AlipayShare: Share {

    /**
     * A session share maps to scene 0, and any other share maps to scene 1.
     */
    private fun getScene(isSession: Boolean) =
        if (isSession) 0 else 1

    override fun shareWebPage(entity: WebPageShareEntity, isSession: Boolean, callback: ResultCallback?) {
        if (!SocialUtil.isAlipayReady) {
            callback?.onFailure()
            return
        }
        // Stored before sendReq so the callback is already in place when the request goes out.
        SocialShare.shareCallback = callback
        val req = SendMessageToZFB.Req()
        req.scene = getScene(isSession)
        val webPage = APWebPageObject()
        webPage.webpageUrl = entity.url
        val msg = APMediaMessage()
        msg.title = entity.title
        msg.description = entity.content
        msg.mediaObject = webPage
        msg.thumbUrl = entity.imgUrl
        req.message = msg
        req.transaction = SocialUtil.buildTransaction("shareWebPage")
        SocialUtil.alipayApi.sendReq(req)
    }

    override fun shareMiniProgram(entity: MiniProgramShareEntity, callback: ResultCallback?) {

    }

    override fun shareImage(bitmap: Bitmap, isSession: Boolean, callback: ResultCallback?) {
        // Throws IllegalArgumentException when isSession is false, before any readiness check or
        // callback, so the scene below is always 0.
        require(isSession) {
            "支付宝不支持分享图片到朋友圈"
        }
        if (!SocialUtil.isAlipayReady) {
            callback?.onFailure()
            return
        }
        SocialShare.shareCallback = callback
        // The request is built inside runAsync and then sent on the UI thread via ThreadUtils.
        runAsync {
            val req = SendMessageToZFB.Req()
            req.scene = getScene(isSession)
            val imageObj = APImageObject(bitmap)
            val msg = APMediaMessage()
            msg.mediaObject = imageObj
            req.message = msg
            req.transaction = SocialUtil.buildTransaction("shareLocalImage")
            ThreadUtils.runOnUiThread {
                SocialUtil.alipayApi.sendReq(req)
            }
        }.onFailure {
            Logger.logError(it)
            callback?.onFailure()
            // Cleared so a failed attempt leaves no callback behind for the next share.
            SocialShare.shareCallback = null
        }
    }
}
