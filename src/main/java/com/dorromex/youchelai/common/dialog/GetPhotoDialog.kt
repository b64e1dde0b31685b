/*
 * A bottom sheet that offers three ways to get media: take a photo, record a video, or pick from
 * the album through PictureSelector. showPicker stores the media type, selection limit and
 * callback, then shows the sheet. initViews reads mediaType to hide the options that do not fit.
 * All three paths return through ResultCallback to handleResult, which fills in any missing width
 * and height, hands the list to the listener and closes the sheet. Gallery edits are sent to
 * PictureEditor, which writes a JPEG into an app sandbox folder.
 */
package com.dorromex.youchelai.common.dialog

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.core.net.toUri
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.hideViews
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.constant.MediaType
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.picture_editor.PictureEditor
import com.blankj.utilcode.util.SizeUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.luck.picture.lib.utils.DateUtils
import com.luck.picture.lib.utils.MediaUtils
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.common.databinding.CommonDialogGetPhotoBinding
import java.io.File
import com.dorromex.lib.util.ImageEngineFactory

/**
 * 获取照片弹窗
 */
class GetPhotoDialog : DataBindingBottomDialog<BaseViewModel, CommonDialogGetPhotoBinding>() {
    /**
     * 媒体类型，0：全部，1：图片，2：视频
     */
    @JvmField
    var mediaType = 0

    /**
     * 可选数量
     */
    @JvmField
    var maxSelectNum = 1

    /**
     * 选择监听
     */
    private var resultListener: ((list: ArrayList<LocalMedia>) -> Unit)? = null

    override fun getLayoutId() = R.layout.common_dialog_get_photo

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Type 1 hides the video row and type 2 hides the photo row. Type 0 and any other value
        // leave every row visible. This reads mediaType when the views are built, so showPicker
        // must assign it before the dialog is shown.
        when (mediaType) {
            1 -> {
                with(mBinding) {
                    this@GetPhotoDialog.hideViews(tvTakeVideo, viewLineVideo)
                }
            }
            2 -> {
                with(mBinding) {
                    this@GetPhotoDialog.hideViews(tvTakePhoto, viewLinePhoto)
                }
            }
        }
    }

    override fun initData() {
        super.initData()

        with(mBinding) {
            // Each row starts its own PictureSelector flow. The sheet stays open until a result
            // arrives or the user taps cancel.
            tvTakePhoto.onClick { openCamera() }
            tvTakeVideo.onClick {
                recordVideo()
            }
            tvFromAlbum.onClick {
                openGallery()
            }
            tvCancel.onClick { dismissSafely() }
        }
    }

    /**
     * 开启相机
     */
    private fun openCamera() {
        // Opens the camera for images only. The result goes through ResultCallback like the other
        // paths.
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .setCompressEngine(ImageCompressEngine())
            .setSandboxFileEngine(SandboxFileEngine())
            .forResult(ResultCallback())
    }

    /**
     * 录制视频
     */
    private fun recordVideo() {
        // Same as the photo path but for video, with an extra camera intercept listener applied to
        // the recording.
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofVideo())
            .setCompressEngine(ImageCompressEngine())
            .setCameraInterceptListener(VideoCameraInterceptListener())
            .setSandboxFileEngine(SandboxFileEngine())
            .forResult(ResultCallback())
    }

    /**
     * 打开相册
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private fun openGallery() {
        // Any value other than 0, 1 or 2 falls back to images, so an unknown type behaves like
        // type 1 in the gallery.
        val mimeType = when (mediaType) {
            1 -> SelectMimeType.ofImage()
            2 -> SelectMimeType.ofVideo()
            0 -> SelectMimeType.ofAll()
            else -> SelectMimeType.ofImage()
        }

        // Multiple selection is capped by maxSelectNum and by one video at most. Videos under 5
        // seconds are filtered out, and images and videos cannot be mixed in one selection.
        // Tapping edit goes to createEditListener instead of the built-in editor.
        PictureSelector.create(this)
            .openGallery(mimeType)
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .setSelectorUIStyle(createSelectorStyle())
            .setImageEngine(ImageEngineFactory.create())
            .setMaxVideoSelectNum(1) // 视频最多张
            .setSandboxFileEngine(SandboxFileEngine())
            .setCompressEngine(ImageCompressEngine())
            .isDisplayTimeAxis(true)
            .setFilterVideoMinSecond(5) // 小于5s不能选
            .isAutomaticTitleRecyclerTop(true)
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .isDisplayCamera(false)
            .isWithSelectVideoImage(false)
            .isPreviewImage(true)
            .isPreviewVideo(true)
            .isMaxSelectEnabledMask(true)
            .setMaxSelectNum(maxSelectNum)
            .isGif(true)
            .setEditMediaInterceptListener(createEditListener())
            .forResult(ResultCallback())
    }

    /**
     * 创建编辑监听
     */
    fun createEditListener(): OnMediaEditInterceptListener {
        // The selector calls this when an item is edited. It passes in the fragment and request
        // code that PictureEditor must use, so the edited result comes back into the selector.
        return OnMediaEditInterceptListener { fragment, config, requestCode ->
            val currentEditPath = config.availablePath
            // Content-scheme paths are parsed as URIs directly, while plain file paths are wrapped
            // in a File first. Parsing a file path as a URI would give a URI with no scheme.
            val inputUri = if (PictureMimeType.isContent(currentEditPath))
                currentEditPath!!.toUri()
            else
                File(currentEditPath).toUri()
            // The output file name comes from DateUtils with the "IMG_" prefix plus ".jpg", and it
            // is placed in the sandbox folder from getSandboxPath.
            val destinationUri = File(getSandboxPath(), DateUtils.getCreateFileName("IMG_") + ".jpg").toUri()
            PictureEditor.of(inputUri, destinationUri).start(requireContext(), fragment, requestCode)
        }
    }

    /**
     * 获取相机沙盒图片的路径
     */
    private fun getSandboxPath(): String {
        // Uses the app's external files directory, which needs no storage permission. It can
        // return null when external storage is unavailable.
        val externalFilesDir = requireContext().getExternalFilesDir("")
        val customFile = File(externalFilesDir?.absolutePath, "Sandbox")
        // Creates the folder on first use. Later calls find it already there.
        if (!customFile.exists()) {
            customFile.mkdirs()
        }
        // Ends with a separator so callers can append a file name directly, although
        // createEditListener passes it as a parent directory instead.
        return customFile.absolutePath + File.separator
    }

    /**
     * 创建图库显示样式
     */
    fun createSelectorStyle(): PictureSelectorStyle {
        // Builds the gallery's look from three parts: the main list and selection controls, the
        // title bar, and the bottom preview bar. They are attached to one PictureSelectorStyle at
        // the end.
        val selectorStyle = PictureSelectorStyle()
        val selectMainStyle = SelectMainStyle()
        selectMainStyle.setSelectNumberStyle(true)
        selectMainStyle.setPreviewSelectNumberStyle(false)
        selectMainStyle.setPreviewDisplaySelectGallery(true)
        selectMainStyle.setSelectBackground(R.drawable.common_selector_photo_choose)
        selectMainStyle.setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector)
        selectMainStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg)
        selectMainStyle.setSelectNormalTextColor(ResourcesUtil.getColor(R.color.ps_color_53575e))
        selectMainStyle.setSelectNormalText(ResourcesUtil.getString2(R.string.ps_send))
        selectMainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg)
        selectMainStyle.setAdapterPreviewGalleryItemSize(SizeUtils.dp2px(52f))
        selectMainStyle.setPreviewSelectText(ResourcesUtil.getString2(R.string.ps_select))
        selectMainStyle.setPreviewSelectTextSize(14)
        selectMainStyle.setPreviewSelectTextColor(ResourcesUtil.getColor(R.color.ps_color_white))
        selectMainStyle.setPreviewSelectMarginRight(SizeUtils.dp2px(6f))
        selectMainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg)
        selectMainStyle.setSelectText(ResourcesUtil.getString2(R.string.ps_send_num))
        selectMainStyle.setSelectTextColor(ResourcesUtil.getColor(R.color.ps_color_white))
        selectMainStyle.setMainListBackgroundColor(ResourcesUtil.getColor(R.color.ps_color_black))
        selectMainStyle.setCompleteSelectRelativeTop(true)
        selectMainStyle.setPreviewSelectRelativeBottom(true)
        selectMainStyle.setAdapterItemIncludeEdge(false)

        // Hides the cancel button and left-aligns the album title with a dropdown arrow.
        val titleBarStyle = TitleBarStyle()
        titleBarStyle.setHideCancelButton(true)
        titleBarStyle.setAlbumTitleRelativeLeft(true)
        titleBarStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg)
        titleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow)
        titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_normal_back)

        // Sets the bottom preview bar's text, colors and size, and turns off the completion count
        // tip.
        val bottomNavBarStyle = BottomNavBarStyle()
        bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(
            ResourcesUtil.getColor(R.color.ps_color_half_grey)
        )
        bottomNavBarStyle.setBottomPreviewNormalText(ResourcesUtil.getString2(R.string.ps_preview))
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ResourcesUtil.getColor(R.color.ps_color_9b))
        bottomNavBarStyle.setBottomPreviewNormalTextSize(16)
        bottomNavBarStyle.setCompleteCountTips(false)
        bottomNavBarStyle.setBottomPreviewSelectText(ResourcesUtil.getString2(R.string.ps_preview_num))
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ResourcesUtil.getColor(R.color.ps_color_white))

        // These three assignments must come after the parts are configured. Only this returned
        // object is passed to setSelectorUIStyle.
        selectorStyle.selectMainStyle = selectMainStyle
        selectorStyle.titleBarStyle = titleBarStyle
        selectorStyle.bottomBarStyle = bottomNavBarStyle
        return selectorStyle
    }

    /**
     * 补全缺失的宽高后回调选择结果
     */
    private fun handleResult(result: ArrayList<LocalMedia>) {
        // Only items with a width or height of 0 are measured again; items that already have both
        // sizes keep them. For example, a photo with width 1080 and height 0 is passed to
        // MediaUtils.getImageSize, and both fields are replaced with what it reads.
        result.filter {
            it.width == 0 || it.height == 0
        }.forEach { media ->
            when {
                PictureMimeType.isHasImage(media.mimeType) -> {
                    val imageExtraInfo = MediaUtils.getImageSize(requireContext(), media.availablePath)
                    media.width = imageExtraInfo.width
                    media.height = imageExtraInfo.height
                }

                // Items whose MIME type is neither image nor video pass through with their zero
                // sizes unchanged.
                PictureMimeType.isHasVideo(media.mimeType) -> {
                    val videoExtraInfo = MediaUtils.getVideoSize(requireContext(), media.availablePath)
                    media.width = videoExtraInfo.width
                    media.height = videoExtraInfo.height
                }
            }
        }

        // The listener sees the list after the sizes are filled in. The sheet is closed even when
        // no listener is set.
        resultListener?.invoke(result)
        dismissSafely()
    }

    /**
     * 获取照片选择器回调方法
     */
    inner class ResultCallback : OnResultCallbackListener<LocalMedia> {
        /**
         * All three capture and pick paths end here, so size fixing and closing happen in one
         * place.
         */
        override fun onResult(result: ArrayList<LocalMedia>) {
            handleResult(result)
        }

        /**
         * Cancelling the camera or gallery does nothing. The sheet stays open so the user can
         * choose another option.
         */
        override fun onCancel() {
        }
    }

    /**
     * 显示弹窗
     * @mediaType 媒体类型
     * @maxSelectNum 可选数量
     * @listener 回调
     */
    fun showPicker(
        mediaType: MediaType,
        baseView: BaseView,
        maxSelectNum: Int,
        listener: (list: ArrayList<LocalMedia>) -> Unit
    ) {
        // The enum's value is stored as the raw 0, 1 or 2 that initViews and openGallery check.
        // All three fields must be set before showDialog so the views and the picker read them.
        this.mediaType = mediaType.value
        this.maxSelectNum = maxSelectNum
        this.resultListener = listener
        super.showDialog(baseView.getBaseFragmentManager())
    }
}
