/*
 * A bottom dialog that shares or saves a snapshot of mView. The caller supplies mView, titleResId
 * and mForwardSuccessListener, which must be set before the dialog is shown or clicked. Both
 * actions render mView to a bitmap inside runAsync, bound to the dialog's lifecycle on subscribe.
 * Saving writes a PNG to the album, then toasts, calls the listener and closes. Sharing hands the
 * bitmap to the WeChat share and closes right after starting it, calling the listener only if the
 * share reports success.
 */
package com.dorromex.youchelai.common.dialog

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.dorromex.lib.extension.runAsync
import com.dorromex.lib.lifecycle.bindLifecycle
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.util.PermissionUtil
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.view.BaseViewModel
import com.blankj.utilcode.util.ImageUtils

import com.dorromex.youchelai.common.databinding.CommonDialogForwardImageBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.social.share.SocialShare
import com.dorromex.lib.social.ResultCallback
import com.dorromex.lib.util.Logger
class ForwardImageDialog : DataBindingBottomDialog<BaseViewModel, CommonDialogForwardImageBinding>() {
    var titleResId: Int = 0
    lateinit var mView: View
    lateinit var mForwardSuccessListener: () -> Unit

    override fun getDialogHeight(): Int {
        return Dimens.dp_500
    }

    override fun getLayoutId(): Int {
        return R.layout.common_dialog_forward_image
    }

    override fun initListeners() {
        super.initListeners()
        binding.tvWeChatFriend.onClick {
            shareCapturedImage()
        }
        binding.tvSaveImage.onClick {
            // saveImage is passed as the callback of the storage permission request rather than
            // called directly.
            PermissionUtil.requestPermissions(arrayOf(PermissionUtil.PermissionEnum.STORAGE), {
                saveImage()
            })
        }
        binding.ibClose.onClick {
            dismissSafely()
        }
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        binding.tvTitle.setText(titleResId)
    }


    fun saveImage() {
        showLoading()
        runAsync {
            // The !! turns a null result from save2Album into an exception rather than passing
            // null on to onSuccess.
            ImageUtils.save2Album(ImageUtils.view2Bitmap(mView), Bitmap.CompressFormat.PNG, 100, true)!!
        }.doOnSubscribe {
            it.bindLifecycle(this)
        }.onSuccess { file ->
            dismissLoading()
            showToast(com.dorromex.youchelai.common.R.string.common_save_image_success)
            // The listener is invoked before the dialog closes.
            mForwardSuccessListener.invoke()
            dismissSafely()
        }.onFailure {
            // On failure the dialog stays open, so either action can be tried again.
            Logger.logError(it)
            dismissLoading()
            showToast(com.dorromex.youchelai.common.R.string.common_save_image_fail)
        }
    }

    // 微信分享
    fun shareCapturedImage() {
        runAsync {
            ImageUtils.view2Bitmap(mView)
        }.doOnSubscribe {
            it.bindLifecycle(this)
        }.onSuccess { bitmap ->
            SocialShare.weChatShare.shareImage(bitmap!!, true, object : ResultCallback {
                override fun onFailure() {

                }

                override fun onSuccess() {
                    mForwardSuccessListener.invoke()
                }
            })
            // Closes as soon as the share is handed off, without waiting for its callback; a
            // failed share only skips the listener.
            dismissSafely()
        }.onFailure {
            // 错误处理
            Logger.logError(it)
        }
    }

}
