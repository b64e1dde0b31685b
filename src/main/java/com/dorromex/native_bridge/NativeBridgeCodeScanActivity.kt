/*
 * Scans barcodes and QR codes with the camera and hands the first non-empty decoded value back to
 * the calling activity as its result. onCreate builds the whole view tree in code, then starts the
 * camera at once if camera permission is already held, or asks for it and lets
 * onRequestPermissionsResult start the camera or finish. The camera controller passes frames to
 * analyzeCode on one background thread. analyzeCode throttles the frames and sends them to the ML
 * Kit scanner, whose main-thread listener sets RESULT_OK and finishes. hasResult and isAnalyzing
 * are shared between that analyzer thread and the listeners, and onDestroy releases the camera,
 * scanner and executor.
 */
package com.dorromex.native_bridge

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

import java.util.concurrent.Executors

class NativeBridgeCodeScanActivity : AppCompatActivity() {

    companion object {
        /**
         * Key under which the trimmed decoded string is put in the result Intent.
         */
        const val EXTRA_CODE_RESULT = "code_result"
        /**
         * Matched in onRequestPermissionsResult; a callback with any other request code is handled
         * like a denial.
         */
        private const val REQUEST_CAMERA = 471

        /**
         * Minimum gap between accepted frames: at 250 ms, at most about four frames a second reach
         * the scanner, and the rest are closed unread.
         */
        private const val MIN_ANALYSIS_INTERVAL_MS = 250L
    }

    private lateinit var preview: PreviewView
    private lateinit var scanBox: View
    private lateinit var hintText: TextView
    private lateinit var scanLine: View
    /**
     * A single thread, so the camera never runs analyzeCode for two frames at once; it is shut
     * down in onDestroy.
     */
    private val analyzerExecutor = Executors.newSingleThreadExecutor()
    /**
     * Restricting formats makes the scanner report only these thirteen symbologies.
     */
    private val scanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder()
            .setBarcodeFormats(
                Barcode.FORMAT_QR_CODE,
                Barcode.FORMAT_DATA_MATRIX,
                Barcode.FORMAT_EAN_13,
                Barcode.FORMAT_EAN_8,
                Barcode.FORMAT_CODE_128,
                Barcode.FORMAT_CODE_39,
                Barcode.FORMAT_UPC_A,
                Barcode.FORMAT_UPC_E,
                Barcode.FORMAT_ITF,
                Barcode.FORMAT_CODE_93,
                Barcode.FORMAT_CODABAR,
                Barcode.FORMAT_PDF417,
                Barcode.FORMAT_AZTEC,
            )
            .build(),
    )

    private var cameraController: LifecycleCameraController? = null
    /**
     * Set once, on the main thread, when a code is accepted; analyzeCode checks it to drop later
     * frames, and the success listener checks it so only one result is delivered.
     */
    private var hasResult = false

    /**
     * Set on the analyzer thread and cleared in the completion listener, so the volatile write
     * lets the next frame's check see the clear; it keeps one ML Kit task in flight at a time.
     */
    @Volatile
    private var isAnalyzing = false
    private var lastAnalysisTime: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
        buildContentView()

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED
        ) {
            startCamera()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                REQUEST_CAMERA,
            )
        }
    }

    @androidx.annotation.OptIn(ExperimentalGetImage::class)
    private fun analyzeCode(imageProxy: ImageProxy) {
        val now = System.currentTimeMillis()
        // Each early return still closes the frame, or CameraX stops delivering new ones. Example:
        // lastAnalysisTime 1000, now 1200 gives 200 < 250, so the frame is dropped; a frame at
        // 1250 passes.
        if (isAnalyzing || hasResult || now - lastAnalysisTime < MIN_ANALYSIS_INTERVAL_MS) {
            imageProxy.close()
            return
        }

        val mediaImage = imageProxy.image
        // A frame without a backing image is skipped without touching the timing state, so the
        // next frame is tried at once.
        if (mediaImage == null) {
            imageProxy.close()
            return
        }

        // Set before processing starts, so frames arriving meanwhile are dropped until the
        // completion listener clears it.
        isAnalyzing = true
        lastAnalysisTime = now

        // The rotation lets the scanner read codes in the orientation the camera reports, not the
        // raw sensor orientation.
        val inputImage = InputImage.fromMediaImage(
            mediaImage,
            imageProxy.imageInfo.rotationDegrees,
        )

        // The media image must stay open until the scan ends, so the proxy is closed in the
        // completion listener rather than after this call. Results are handled on the main thread,
        // where setResult and finish belong.
        scanner.process(inputImage)
            .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { barcodes: List<Barcode> ->
                val bestCode = barcodes.firstNotNullOfOrNull { barcode ->
                    barcode.rawValue
                        ?.trim()
                        ?.takeIf { value -> value.isNotEmpty() }
                }.orEmpty()
                // The hasResult check stops a second success from delivering another result after
                // one has been accepted.
                if (bestCode.isNotEmpty() && !hasResult) {
                    hasResult = true
                    setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_CODE_RESULT, bestCode))
                    finish()
                }
            }
            .addOnFailureListener(TaskExecutors.MAIN_THREAD) {
                // Failures are ignored; the next frame is analyzed.
            }
            .addOnCompleteListener {
                // Closing returns the buffer to CameraX, and clearing the flag lets the next frame
                // past the throttle.
                imageProxy.close()
                isAnalyzing = false
            }
    }

    private fun buildContentView() {
        val root = FrameLayout(this)
        // Vertical offset for everything pinned to the top: the status bar height plus 8 dp of
        // spacing.
        val statusH = statusBarHeight() + dp(8)

        val headerHeight = dp(50)
        val boxSize = dp(260)

        // Camera preview
        preview = PreviewView(this).apply {
            scaleType = PreviewView.ScaleType.FILL_CENTER
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
        }
        root.addView(preview)

        // Full-screen scan overlay
        root.addView(VinScanBoxView(this, 3))

        // Header
        root.addView(
            TextView(this).apply {
                text = "扫码"
                setTextColor(Color.WHITE)
                textSize = 17f
                gravity = Gravity.CENTER
                typeface = Typeface.DEFAULT_BOLD
            },
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP,
            ).apply { topMargin = statusH },
        )

        // Close button
        root.addView(
            TextView(this).apply {
                text = "×"
                setTextColor(Color.WHITE)
                textSize = 34f
                gravity = Gravity.CENTER
                setOnClickListener {
                    // An explicit cancel, so the caller sees RESULT_CANCELED with no extra.
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            },
            FrameLayout.LayoutParams(dp(52), dp(52), Gravity.TOP or Gravity.START).apply {
                topMargin = statusH
            },
        )

        // Scan box
        scanBox = VinScanBoxView(this, 2)
        root.addView(
            scanBox,
            FrameLayout.LayoutParams(boxSize, boxSize, Gravity.TOP or Gravity.CENTER_HORIZONTAL).apply {
                // Box top = statusH + 50 dp header + 120 dp gap.
                topMargin = statusH + headerHeight + dp(120)
            },
        )

        // Hint text below box
        hintText = TextView(this).apply {
            text = "请将条形码或二维码放入扫描框"
            setTextColor(Color.WHITE)
            textSize = 14f
            gravity = Gravity.CENTER
            maxLines = 2
        }
        root.addView(
            hintText,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                dp(44),
                Gravity.TOP,
            ).apply {
                leftMargin = dp(25)
                rightMargin = dp(25)
                // 276 dp below the box top, which places the hint 16 dp under the 260 dp box.
                topMargin = statusH + headerHeight + dp(120) + dp(276)
            },
        )

        // Animated scan line inside box
        scanLine = View(this).apply {
            background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(0x12C194, 0x9912C194.toInt(), 0x12C194),
            )
        }
        root.addView(
            scanLine,
            FrameLayout.LayoutParams(dp(230), dp(48), Gravity.TOP or Gravity.CENTER_HORIZONTAL).apply {
                // Starts 4 dp inside the box. The animation moves it down by up to 204 dp, so its
                // 48 dp height ends at 4 + 204 + 48 = 256 dp, still inside the 260 dp box.
                topMargin = statusH + headerHeight + dp(120) + dp(4)
            },
        )

        setContentView(root)

        // Posted so that the animation starts after the first layout pass.
        scanBox.post { startScanLineAnim() }
    }

    private fun startCamera() {
        val controller = LifecycleCameraController(this)
        controller.setEnabledUseCases(CameraController.IMAGE_ANALYSIS)
        // Frames that arrive while the analyzer is busy are replaced by the newest one instead of
        // queueing.
        controller.imageAnalysisBackpressureStrategy = ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST
        controller.setImageAnalysisAnalyzer(analyzerExecutor) { imageProxy ->
            analyzeCode(imageProxy)
        }
        // Binding to the activity lifecycle lets the camera start and stop with the activity.
        controller.bindToLifecycle(this)
        preview.controller = controller
        cameraController = controller
    }

    private fun startScanLineAnim() {
        // Absolute pixel offsets move the line only vertically, from 0 to dp(204), and jump back
        // to the top every 1.8 s.
        TranslateAnimation(
            TranslateAnimation.ABSOLUTE, 0f,
            TranslateAnimation.ABSOLUTE, 0f,
            TranslateAnimation.ABSOLUTE, 0f,
            TranslateAnimation.ABSOLUTE, dp(204).toFloat(),
        ).apply {
            duration = 1800L
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
            interpolator = LinearInterpolator()
            scanLine.startAnimation(this)
        }
    }

    private fun statusBarHeight(): Int {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        // When the platform dimension is not found, the header falls back to the 8 dp margin
        // alone.
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /**
     * The result is truncated toward zero: at density 2.75, dp(50) = 137.5, which gives 137 px.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults, as when the request is interrupted, makes firstOrNull null and
        // counts as a denial.
        if (requestCode == REQUEST_CAMERA &&
            grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
        ) {
            startCamera()
        } else {
            Toast.makeText(this, "\u7528\u6237\u672a\u6388\u4e88\u6743\u9650", Toast.LENGTH_SHORT).show()
            // No result is set here, so the caller receives the default RESULT_CANCELED.
            finish()
        }
    }

    override fun onDestroy() {
        // Unbinding first stops new frames from reaching the scanner before the scanner is closed
        // and the analyzer thread is shut down.
        cameraController?.unbind()
        scanner.close()
        analyzerExecutor.shutdown()
        super.onDestroy()
    }
}
