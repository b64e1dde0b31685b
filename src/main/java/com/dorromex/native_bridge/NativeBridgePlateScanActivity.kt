/*
 * Runs a full-screen camera screen that reads a licence plate from the part of each frame lying
 * under an on-screen box and hands it back to the caller. onCreate builds the views in code, then
 * either initialises the HyperLPR3 engine and starts the camera, or first asks for camera
 * permission and resumes the same path once it is granted. Frames arrive on one background
 * executor, where analyzePlate throttles them, turns them into rotated bitmaps, crops them to the
 * box's position in the preview and runs recognition. The first non-empty plate is saved as a JPEG
 * in the cache and returned with its path through setResult before the activity finishes.
 */
package com.dorromex.native_bridge

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.YuvImage
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.hyperai.hyperlpr3.HyperLPR3
import com.hyperai.hyperlpr3.bean.HyperLPRParameter
import com.hyperai.hyperlpr3.bean.Plate
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

// 车牌识别
class NativeBridgePlateScanActivity : AppCompatActivity() {

    /**
     * One thread, so analyzer callbacks run one at a time; it is shut down in onDestroy.
     */
    private val analyzerExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private lateinit var preview: PreviewView
    private lateinit var scanBox: View

    private var cameraController: LifecycleCameraController? = null
    /**
     * Read and written only inside analyzePlate, on the analyzer thread.
     */
    private var lastAnalysisTime = 0L
    private var hasResult = false

    /**
     * Set at the start of a processed frame and cleared in its finally block, so a frame never
     * starts while another is in progress.
     */
    @Volatile
    private var isAnalyzing = false

    companion object {
        /**
         * Keys the caller reads from the result intent; the image path extra can be an empty
         * string when saving failed.
         */
        const val EXTRA_PLATE_RESULT = "plate_result"
        const val EXTRA_PLATE_IMAGE_PATH = "plate_image_path"

        /**
         * Matched in onRequestPermissionsResult to tell this request apart from others.
         */
        private const val REQUEST_CAMERA = 473
        /**
         * Frames arriving within 500 ms of the last accepted one are dropped; at about 30 fps that
         * leaves roughly one frame in fifteen analysed.
         */
        private const val MIN_ANALYSIS_INTERVAL_MS = 500L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
        buildContentView()

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // initPlateEngine finishes the activity itself on failure, so the camera is only
            // started after a successful init.
            if (initPlateEngine()) startCamera()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                REQUEST_CAMERA
            )
        }
    }

    override fun onDestroy() {
        cameraController?.unbind()
        analyzerExecutor.shutdown()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A cancelled request gives empty grantResults, so firstOrNull yields null and takes this
        // exit as well.
        if (requestCode != REQUEST_CAMERA || grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "用户未授予权限", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        if (initPlateEngine()) startCamera()
    }

    private fun buildContentView() {
        val root = FrameLayout(this)

        // The scan box top is top plus 50dp for the title row plus a 160dp gap; with a 24dp status
        // bar at density 3 that is 96 + 150 + 480 = 726 px.
        val top = statusBarHeight() + dp(8)
        val scanWidth = dp(325)
        val scanHeight = dp(130)
        val scanTop = top + dp(50) + dp(160)

        preview = PreviewView(this).apply {
            scaleType = PreviewView.ScaleType.FILL_CENTER
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
        }
        root.addView(preview)

        // Given the same top, width and height as scanBox below, so the overlay and the box line
        // up.
        root.addView(ScanOverlayView(this, scanTop, scanWidth, scanHeight))

        root.addView(
            TextView(this).apply {
                text = "扫描车牌"
                setTextColor(Color.WHITE)
                textSize = 17f
                gravity = Gravity.CENTER
                typeface = Typeface.DEFAULT_BOLD
            },
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                dp(50),
                Gravity.TOP,
            ).apply { topMargin = top },
        )

        root.addView(
            TextView(this).apply {
                text = "×"
                setTextColor(Color.WHITE)
                textSize = 34f
                gravity = Gravity.CENTER
                setOnClickListener {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            },
            FrameLayout.LayoutParams(dp(52), dp(52), Gravity.START or Gravity.TOP)
                .apply { topMargin = top },
        )


        // cropBitmapFromView measures this view's on-screen rectangle, so its layout parameters
        // decide which region is recognised.
        scanBox = VinScanBoxView(this)
        val scanBoxLayoutParams = FrameLayout.LayoutParams(
            scanWidth,
            scanHeight,
            Gravity.CENTER_HORIZONTAL or Gravity.TOP
        )
        scanBoxLayoutParams.topMargin = scanTop
        root.addView(scanBox, scanBoxLayoutParams)


        setContentView(root)
    }

    private fun startCamera() {
        val controller = LifecycleCameraController(this).apply {
            setEnabledUseCases(CameraController.IMAGE_ANALYSIS)
            // Frames that pile up while the analyzer is busy are replaced by the newest one rather
            // than queued.
            imageAnalysisBackpressureStrategy =
                ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST
            setImageAnalysisAnalyzer(analyzerExecutor) { analyzePlate(it) }
        }
        controller.bindToLifecycle(this)
        preview.controller = controller
        cameraController = controller
    }

    private fun analyzePlate(image: ImageProxy) {
        val now = System.currentTimeMillis()
        // Skipped frames must still be closed, or CameraX stops delivering new ones.
        if (isAnalyzing || hasResult || now - lastAnalysisTime < MIN_ANALYSIS_INTERVAL_MS) {
            image.close()
            return
        }
        isAnalyzing = true
        lastAnalysisTime = now

        try {
            // Rotating first makes the bitmap's orientation match the screen, which the
            // view-to-bitmap mapping assumes.
            val original = image.toBitmap().rotate(image.imageInfo.rotationDegrees)
            val cropped = original.cropBitmapFromView(scanBox, preview)
            val plate = recognizePlate(cropped)

            // hasResult is checked again so only one result is ever set.
            if (plate.isNotEmpty() && !hasResult) {
                hasResult = true
                val imagePath = saveScanImage(cropped)

                setResult(
                    Activity.RESULT_OK, Intent()
                        .putExtra(EXTRA_PLATE_RESULT, plate)
                        .putExtra(EXTRA_PLATE_IMAGE_PATH, imagePath)
                )
                finish()
            }
        } catch (_: Exception) {
        } finally {
            // Runs after success, no plate or a swallowed exception alike, so the next frame can
            // be accepted.
            image.close()
            isAnalyzing = false
        }

    }

    private fun initPlateEngine(): Boolean {
        return try {
            // One plate at most, and recognition must reach 0.98 confidence.
            val parameter = HyperLPRParameter()
                .setDetLevel(0)
                .setMaxNum(1)
                .setRecConfidenceThreshold(0.98f)
            HyperLPR3.getInstance().init(applicationContext, parameter)
            true
        } catch (_: Exception) {
            // On init failure the caller receives RESULT_CANCELED.
            setResult(Activity.RESULT_CANCELED)
            finish()
            false
        }
    }

    private fun recognizePlate(bitmap: Bitmap): String {
        // Only the first recognised plate's code is used; no plate gives an empty string, which
        // analyzePlate treats as no result.
        return HyperLPR3.getInstance()
            .plateRecognition(bitmap, 0, 2)
            .firstOrNull()
            ?.code
            .orEmpty()
            .uppercase(Locale.CHINA)
    }

    private fun saveScanImage(bitmap: Bitmap): String {
        return runCatching {
            // Files go under cacheDir/plate_scan, named by the current millisecond; any failure
            // returns an empty string.
            val dir = File(cacheDir, "plate_scan").apply { mkdirs() }
            val file = File(dir, "plate_${System.currentTimeMillis()}.jpg")
            file.outputStream().use { output ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output)
            }
            file.absolutePath
        }.getOrDefault("")
    }

    /**
     * Converts the scan box's on-screen rectangle into bitmap pixels, undoing FILL_CENTER, which
     * scales the image to cover the view and trims the overflow evenly on both sides.
     */
    private fun Bitmap.cropBitmapFromView(scanBox: View, preview: View): Bitmap {
        val previewRect = Rect().also { preview.getGlobalVisibleRect(it) }
        val boxRect = Rect().also { scanBox.getGlobalVisibleRect(it) }

        val leftInView = boxRect.left - previewRect.left
        val topInView = boxRect.top - previewRect.top
        val cropWidthInView = boxRect.width()
        val cropHeightInView = boxRect.height()

        val bitmapW = width.toFloat()
        val bitmapH = height.toFloat()
        val viewW = preview.width.toFloat()
        val viewH = preview.height.toFloat()

        var scale = 1f
        var dx = 0f
        var dy = 0f

        // Example: a 480x640 bitmap (ratio 0.75) in a 1080x2340 view (0.46) is wider, so scale =
        // 640/2340 ≈ 0.2735 and dx = (480 − 1080·0.2735)/2 ≈ 92.3.
        if (bitmapW / bitmapH > viewW / viewH) {
            // 图片更宽，说明图片按高度缩放（FILL_CENTER 通常就是这样）
            scale = bitmapH / viewH
            val scaledBitmapW = viewW * scale
            dx = (bitmapW - scaledBitmapW) / 2
        } else {
            // 图片更高，按宽度缩放
            scale = bitmapW / viewW
            val scaledBitmapH = viewH * scale
            dy = (bitmapH - scaledBitmapH) / 2
        }

        // Continuing, a box 52 px from the view's left and 975 px wide gives cropX ≈ 52·0.2735 +
        // 92.3 → 106 and cropW ≈ 975·0.2735 → 266.
        val cropX = (leftInView * scale + dx).toInt().coerceAtLeast(0)
        val cropY = (topInView * scale + dy).toInt().coerceAtLeast(0)
        val cropW = (cropWidthInView * scale).toInt().coerceAtMost(width - cropX)
        val cropH = (cropHeightInView * scale).toInt().coerceAtMost(height - cropY)

        // Keeps the origin inside the bitmap and the size at least one pixel, so createBitmap gets
        // positive dimensions.
        val safeCropX = cropX.coerceAtMost(width - 1)
        val safeCropY = cropY.coerceAtMost(height - 1)
        val safeCropW = cropW.coerceAtLeast(1)
        val safeCropH = cropH.coerceAtLeast(1)

        return Bitmap.createBitmap(this, safeCropX, safeCropY, safeCropW, safeCropH)
    }

    /**
     * Copies the Y plane, then V, then U into one array in NV21 order, encodes it as JPEG at
     * quality 90 and decodes that back into a Bitmap.
     */
    private fun ImageProxy.toBitmap(): Bitmap {
        val yBuffer = planes[0].buffer
        val uBuffer = planes[1].buffer
        val vBuffer = planes[2].buffer
        val ySize = yBuffer.remaining()
        val uSize = uBuffer.remaining()
        val vSize = vBuffer.remaining()
        val nv21 = ByteArray(ySize + uSize + vSize)
        yBuffer.get(nv21, 0, ySize)
        vBuffer.get(nv21, ySize, vSize)
        uBuffer.get(nv21, ySize + vSize, uSize)
        val image = YuvImage(nv21, ImageFormat.NV21, width, height, null)
        val output = ByteArrayOutputStream()
        image.compressToJpeg(Rect(0, 0, width, height), 90, output)
        return BitmapFactory.decodeByteArray(output.toByteArray(), 0, output.size())
    }

    /**
     * An angle of zero returns the same instance; any other angle builds a new filtered bitmap.
     */
    private fun Bitmap.rotate(degrees: Int): Bitmap {
        if (degrees == 0) return this
        return Bitmap.createBitmap(
            this,
            0,
            0,
            width,
            height,
            Matrix().apply { postRotate(degrees.toFloat()) },
            true,
        )
    }

    private fun statusBarHeight(): Int {
        // Looks up the platform's status_bar_height dimension and falls back to 0 when it is not
        // found.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Truncates toward zero: 325dp at density 2.75 gives 893 px, not 894.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
