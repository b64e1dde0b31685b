/*
 * Takes a staff member's face photo with the front camera, shows it in a round preview and passes
 * it on for compression and upload. Once camera permission is granted, the camera provider is
 * fetched asynchronously, and a preview and a capture use case are bound to this activity's
 * lifecycle. A capture writes a JPEG to the media store and stores its file path in the view
 * model, which switches the screen to the still photo with a retake button. Clearing the path
 * rebinds the camera. A press of the main button while a path is stored compresses that file and
 * starts the view model's upload.
 */
package com.dorromex.youchelai.staff.face

import android.annotation.SuppressLint
import android.content.ContentValues
import android.graphics.Outline
import android.os.Bundle
import android.provider.MediaStore
import android.util.Size
import android.view.View
import android.view.ViewOutlineProvider
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.staff.R
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.luck.picture.lib.utils.DateUtils
import com.luck.picture.lib.utils.PictureFileUtils
import com.dorromex.youchelai.staff.databinding.StaffActivityEditFaceBinding
import com.dorromex.lib.route.ArgumentReader
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import java.io.File

/**
 * 编辑人脸
 */
class EditFaceActivity : BaseDataBindingActivity<EditFaceViewModel, StaffActivityEditFaceBinding>() {
    /**
     * Stays null until the provider future resolves. Every use is null-safe, so unbind and bind
     * calls made before then do nothing.
     */
    private var cameraProvider: ProcessCameraProvider? = null

    /**
     * Recreated on each initCamera call. A shutter press before the first bind does nothing.
     */
    private var imageCapture: ImageCapture? = null

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // addMode must already be read from the launch arguments here; otherwise it is still false
        // and the modify title is shown.
        binding.titleBar.setTitleText(if (viewModel.addMode) R.string.staff_input_face else R.string.staff_modify_face)

        // The preview is set up only after permission is granted. A denial closes the screen
        // instead.
        requestCameraPermission {
            setupPreview()
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        // uid is the staff id sent with the face upload, and is_add selects the add or modify
        // wording.
        with(ArgumentReader(this)) {
            viewModel.staffId = getInt("uid")
            viewModel.addMode = getBoolean("is_add")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.staff_activity_edit_face
    }

    override fun initData() {
        super.initData()

        binding.btnTakePhotoAgain.onClick{
            // An empty path makes refreshPreview rebind the camera and hide the still photo.
            viewModel.photoPath = ""
            refreshPreview()
        }

        binding.btnTakePhoto.onClick{
            // The capture saves asynchronously, so the check below sees a path from an earlier
            // capture, not this one. Compression therefore starts only on a press made while a
            // photo is already shown.
            capturePhoto()
            if (viewModel.photoPath.isNotEmpty()) {
                compressPhoto()
            }
        }
    }

    private fun setupPreview() {
        // COMPATIBLE mode renders through a TextureView, so the oval outline clip can apply to the
        // camera image.
        binding.previewView.implementationMode = PreviewView.ImplementationMode.COMPATIBLE
        binding.previewView.outlineProvider = FaceOutlineProvider()
        binding.previewView.clipToOutline = true
        requestCameraProvider()
    }

    @SuppressLint("RestrictedApi")
    private fun initCamera() {
        // Sets a square target of 230 dp in pixels, for example 690 by 690 on a 3x density screen.
        // The camera may choose the nearest size it supports.
        val size = com.blankj.utilcode.util.SizeUtils.dp2px(230f)
        val targetSize = Size(size, size)

        val preview = Preview.Builder()
            .setTargetResolution(targetSize)
            .build()

        imageCapture = ImageCapture.Builder()
            .setJpegQuality(50)
            .setTargetResolution(targetSize)
            .build()

        // Clears the use cases from any earlier bind, so a retake does not stack a second preview
        // and capture on the camera.
        unbindCamera()
        cameraProvider?.bindToLifecycle(
            this as LifecycleOwner,
            CameraSelector.DEFAULT_FRONT_CAMERA,
            preview,
            imageCapture
        )
        // Connects the bound preview to the view's surface so frames appear inside the oval.
        preview.setSurfaceProvider(binding.previewView.surfaceProvider)
    }

    private fun requestCameraPermission(onGranted: () -> Unit) {
        XXPermissions.with(this)
            .permission(PermissionLists.getCameraPermission())
            .request { _, deniedList ->
                if (deniedList.isNotEmpty()) {
                    // Any denied permission ends the activity, because the screen cannot work
                    // without the camera.
                    finish()
                } else {
                    onGranted()
                }
            }
    }

    private fun refreshPreview() {
        // An empty path returns to the live camera with the take-photo label. Otherwise the camera
        // is released and the saved photo is shown with confirm and retake.
        if (viewModel.photoPath.isEmpty()) {
            requestCameraProvider()

            binding.btnTakePhotoAgain.isVisible = false
            binding.ivPhoto.isVisible = false
            binding.ivPhoto.loadImage("")
            binding.btnTakePhoto.text = getString(R.string.staff_take_photo)
        } else {
            unbindCamera()

            binding.btnTakePhotoAgain.isVisible = true
            binding.ivPhoto.isVisible = true
            binding.ivPhoto.loadImage(viewModel.photoPath)
            binding.btnTakePhoto.text = getString(R.string.common_confirm)
        }
    }

    private fun requestCameraProvider() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener(
            {
                // The listener runs on the main executor only after the future completes, so get()
                // returns without blocking.
                cameraProvider = cameraProviderFuture.get()
                initCamera()
            }, ContextCompat.getMainExecutor(this)
        )
    }

    private fun unbindCamera() {
        cameraProvider?.unbindAll()
    }

    @SuppressLint("RestrictedApi")
    private fun capturePhoto() {
        val contentValues = ContentValues().apply {
            // Gives the file a generated display name with an IMG_ prefix and stores it in shared
            // external images.
            put(MediaStore.MediaColumns.DISPLAY_NAME, DateUtils.getCreateFileName("IMG_"))
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        }
        val metadata = ImageCapture.Metadata().apply {
            // Flips the saved image horizontally so it matches the mirrored front-camera preview.
            isReversedHorizontal = true
        }
        val outputOptions = ImageCapture.OutputFileOptions.Builder(
            contentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
        ).setMetadata(metadata).build()
        imageCapture?.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exception: ImageCaptureException) {
                    // The path is left as it was, so the screen does not switch views.
                    showToast("拍照失败请重新拍照")

                }

                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // Without a returned uri there is no path to store, so the screen stays as it
                    // is.
                    val savedUri = outputFileResults.savedUri ?: return
                    // Converts the media store uri into a file path, which Luban and the uploader
                    // load from.
                    viewModel.photoPath = PictureFileUtils.getPath(this@EditFaceActivity, savedUri)
                    refreshPreview()
                }
            }
        )
    }

    private fun compressPhoto() {
        Luban.with(this)
            .load(viewModel.photoPath)
            .ignoreBy(100)
            .setRenameListener { filePath ->
                val indexOf = filePath.indexOf(".")
                // Keeps everything from the first dot as the suffix, so IMG_1.jpg gives .jpg; with
                // no dot the suffix falls back to .jpg. The suffix is then put after a freshly
                // generated IMG_ name.
                var postfix = ".jpg"
                if (indexOf != -1) {
                    postfix = filePath.substring(indexOf)
                }
                DateUtils.getCreateFileName("IMG_") + postfix
            }
            .setCompressListener(object : OnNewCompressListener {
                override fun onStart() {
                    // This callback dismisses the loading indicator only on error. On success, the
                    // view model's upload and submit steps end it.
                    showLoading()
                }

                override fun onSuccess(source: String, compressFile: File) {
                    viewModel.photoPath = source
                    // uploadPhoto reads photoPath, so the path must be assigned first.
                    viewModel.uploadPhoto()
                }

                override fun onError(source: String, e: Throwable) {
                    dismissLoading()
                    showToast("图片解析失败请重新拍照")
                }
            })
            .launch()
    }

    class FaceOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline?) {
            // Draws an oval spanning the full bounds, which turns the square preview into a
            // circle.
            outline?.setOval(0, 0, view.width, view.height)
        }
    }
}
