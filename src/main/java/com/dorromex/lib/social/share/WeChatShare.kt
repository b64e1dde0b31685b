/*
 * Sends image, mini-program and web-page shares to WeChat through SocialUtil.wxApi. Each public
 * method follows the same sequence. It fails at once when WeChat isn't ready, parks the callback
 * in the shared SocialShare.shareCallback slot, builds a SendMessageToWX.Req inside runAsync and
 * hands sendReq to the UI thread. The slot holds one callback, so starting a second share replaces
 * the first one's callback. Only the failure paths here set it back to null.
 */
package com.dorromex.lib.social.share

import android.graphics.Bitmap
import com.dorromex.lib.extension.runAsync
import com.dorromex.lib.social.ResultCallback
import com.dorromex.lib.social.SocialUtil
import com.dorromex.lib.social.entity.MiniProgramShareEntity
import com.dorromex.lib.social.entity.WebPageShareEntity
import com.dorromex.lib.util.ImageUtil
import com.dorromex.lib.util.Logger
import com.blankj.utilcode.util.ThreadUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

/**
 * 微信分享
 */
class WeChatShare : Share {
    override fun shareImage(bitmap: Bitmap, isSession: Boolean, callback: ResultCallback?) {
        // This is checked before the callback is stored, so a not-ready failure leaves any earlier
        // shareCallback untouched.
        if (!SocialUtil.isWeChatReady) {
            callback?.onFailure()
            return
        }
        // The callback is stored before the request is built, so it is in place by the time
        // sendReq runs.
        SocialShare.shareCallback = callback
        runAsync {
            val req = SendMessageToWX.Req().apply {
                scene = isSession.toScene()
                message = WXMediaMessage().apply {
                    mediaObject = WXImageObject(bitmap)
                }
                transaction = SocialUtil.buildTransaction("shareWebPage")
            }

            // Only the send is posted to the UI thread; building the request, including any
            // thumbnail load, stays inside the runAsync block.
            ThreadUtils.runOnUiThread {
                SocialUtil.wxApi.sendReq(req)
            }
        }.onFailure {
            Logger.e(it)
            callback?.onFailure()
            SocialShare.shareCallback = null
        }
    }

    override fun shareMiniProgram(entity: MiniProgramShareEntity, callback: ResultCallback?) {
        if (!SocialUtil.isWeChatReady) {
            callback?.onFailure()
            return
        }
        SocialShare.shareCallback = callback
        runAsync {
            val req = SendMessageToWX.Req().apply {
                // Mini programs always go to the chat scene; this method takes no isSession flag.
                scene = true.toScene()
                message = WXMediaMessage().apply {
                    title = entity.title
                    description = entity.description
                    val obj = WXMiniProgramObject().apply {
                        webpageUrl = entity.webpageUrl
                        miniprogramType = entity.miniProgramType
                        userName = entity.userName
                        path = entity.path
                    }
                    mediaObject = obj
                    // A null bitmap only leaves out the thumbnail; the share is still sent.
                    ImageUtil.loadBitmap(entity.imgUrl)?.let { setThumbImage(it) }
                }
                transaction = SocialUtil.buildTransaction("miniProgram")
            }
            ThreadUtils.runOnUiThread {
                SocialUtil.wxApi.sendReq(req)
            }
        }.onFailure {
            Logger.e(it)
            callback?.onFailure()
            SocialShare.shareCallback = null
        }
    }

    override fun shareWebPage(
        entity: WebPageShareEntity,
        isSession: Boolean,
        callback: ResultCallback?
    ) {
        if (!SocialUtil.isWeChatReady) {
            callback?.onFailure()
            return
        }
        SocialShare.shareCallback = callback
        runAsync {
            val req = SendMessageToWX.Req().apply {
                scene = isSession.toScene()
                message = WXMediaMessage().apply {
                    title = entity.title
                    description = entity.content
                    val obj = WXWebpageObject().apply {
                        webpageUrl = entity.url
                    }
                    mediaObject = obj
                    // Same as the mini-program thumbnail, but loaded with the extra 100, 100
                    // arguments.
                    ImageUtil.loadBitmap(entity.imgUrl, 100, 100)?.let { setThumbImage(it) }
                }
                transaction = SocialUtil.buildTransaction("shareWebPage")
            }
            ThreadUtils.runOnUiThread {
                SocialUtil.wxApi.sendReq(req)
            }
        }.onFailure {
            Logger.e(it)
            callback?.onFailure()
            SocialShare.shareCallback = null
        }
    }

    /**
     * true maps to WXSceneSession (a chat), false to WXSceneTimeline (Moments).
     */
    private fun Boolean.toScene() = if (this) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
}
