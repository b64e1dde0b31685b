/*
 * Shows a full-screen camera view that reads a bank card number with on-device text recognition
 * and returns it to the caller. onCreate builds the views in code and starts CameraX once camera
 * permission is granted, and requests it otherwise. Each analysis frame runs on one worker thread:
 * it is throttled, rotated upright, cropped to the on-screen scan box and sent to the ML Kit
 * recognizer, whose text is searched for a Luhn-valid number. The first match finishes with
 * RESULT_OK and the digits, and the close button finishes with RESULT_CANCELED. Flags shared by
 * the worker and the main thread keep one recognition in flight and one result.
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
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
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

import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class NativeBridgeBankCardScanActivity : AppCompatActivity() {
    companion object {
        /**
         * Key of the result extra; its value holds only the digits of the card number, with no
         * spaces or hyphens.
         */
        const val EXTRA_BANK_CARD_RESULT = "bank_card_result"

        /**
         * Matched in onRequestPermissionsResult to recognize this activity's camera request.
         */
        private const val REQUEST_CAMERA = 475
        /**
         * Minimum gap between frames sent to recognition; a frame at 1400 ms after one analyzed at
         * 1000 ms is dropped because 400 is below 600.
         */
        private const val MIN_ANALYSIS_INTERVAL_MS = 600L
    }

    private lateinit var preview: PreviewView
    private lateinit var scanBox: View
    private var cameraController: LifecycleCameraController? = null
    /**
     * Set only on the main thread, when a number is found; once true, later frames are closed
     * unread and late success callbacks are ignored.
     */
    private var hasResult = false
    /**
     * Written by the complete listener on the main thread and read on the analyzer thread, so it
     * must be visible across threads; it is true while a frame is in recognition.
     */
    @Volatile
    private var isAnalyzing = false
    /**
     * Read and written only on the analyzer thread.
     */
    private var lastAnalysisTime = 0L
    /**
     * A single thread runs analyzeBankCard calls one after another; it is shut down in onDestroy.
     */
    private val analyzerExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private val recognizer: TextRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
        buildContentView()

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
        }
    }

    private fun buildContentView() {
        val root = FrameLayout(this)
        val statusHeight = statusBarHeight()
        val titleHeight = dp(50)
        // Top of the scan box, placed below the status bar, an 8 dp gap, the 50 dp title and 145
        // dp more; the overlay, the box view and the hint are all placed from it.
        val scanBoxTop = statusHeight + dp(8) + titleHeight + dp(145)

        preview = PreviewView(this).apply {
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            scaleType = PreviewView.ScaleType.FILL_CENTER
        }
        root.addView(preview)

        // Gets the same top, width and height as the scan box view added below, so the two line
        // up.
        root.addView(ScanOverlayView(
            this,
            scanBoxTop,
            dp(325),
            dp(200)
        ))

        val title = TextView(this).apply {
            text = "扫描银行卡"
            setTextColor(Color.WHITE)
            textSize = 17f
            gravity = Gravity.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }
        root.addView(title, FrameLayout.LayoutParams(MATCH_PARENT, titleHeight, Gravity.TOP).apply {
            topMargin = statusHeight + dp(8)
        })

        val close = TextView(this).apply {
            text = "×"
            setTextColor(Color.WHITE)
            textSize = 34f
            gravity = Gravity.CENTER
            setOnClickListener {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
        root.addView(close, FrameLayout.LayoutParams(dp(52), dp(52), Gravity.TOP or Gravity.START).apply {
            topMargin = statusHeight + dp(8)
        })

        // Its on-screen rectangle is what cropBitmapFromView cuts from each frame, so moving or
        // resizing it changes the area that is recognized.
        scanBox = VinScanBoxView(this)
        root.addView(scanBox, FrameLayout.LayoutParams(dp(325), dp(200), Gravity.TOP or Gravity.CENTER_HORIZONTAL).apply {
            topMargin = scanBoxTop
        })

        root.addView(TextView(this).apply {
            text = "请将银行卡卡号置于框内"
            setTextColor(Color.WHITE)
            textSize = 14f
            gravity = Gravity.CENTER
        }, FrameLayout.LayoutParams(MATCH_PARENT, dp(30), Gravity.TOP).apply {
            // 212 dp puts the hint 12 dp under the 200 dp-high box.
            topMargin = scanBoxTop + dp(212)
        })

        setContentView(root)
    }

    private fun startCamera() {
        val controller = LifecycleCameraController(this)
        controller.setEnabledUseCases(CameraController.IMAGE_ANALYSIS)
        // With keep-only-latest, CameraX delivers no new frame until the current ImageProxy is
        // closed, which is why every path in analyzeBankCard closes it.
        controller.setImageAnalysisBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        controller.setImageAnalysisAnalyzer(analyzerExecutor) { imageProxy ->
            analyzeBankCard(imageProxy)
        }
        // Binding to the activity's lifecycle starts and stops the camera with it; setController
        // then shows its frames in preview.
        controller.bindToLifecycle(this)
        preview.setController(controller)
        cameraController = controller
    }

    /**
     * A frame is analyzed only when no result exists, no recognition is running and 600 ms have
     * passed; any other frame is closed at once so the camera can deliver the next one.
     */
    private fun analyzeBankCard(imageProxy: ImageProxy) {
        val now = System.currentTimeMillis()
        if (hasResult || isAnalyzing || now - lastAnalysisTime < MIN_ANALYSIS_INTERVAL_MS) {
            imageProxy.close()
            return
        }

        // Set before the asynchronous call so frames that arrive meanwhile are skipped; it is
        // cleared only when the task completes or the setup throws.
        isAnalyzing = true
        lastAnalysisTime = now

        try {
            // The CameraX member ImageProxy.toBitmap() takes precedence over the extension below
            val frameBitmap = imageProxy.toBitmap()
                .rotate(imageProxy.imageInfo.rotationDegrees)
            // The crop uses coordinates of the upright frame, so the rotation has to come first.
            val croppedBitmap = cropBitmapFromView(frameBitmap, scanBox, preview)
            // Rotation 0 because the bitmap is already upright.
            val inputImage = InputImage.fromBitmap(croppedBitmap, 0)
            recognizer.process(inputImage)
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { visionText ->
                    val cardNo = findBankCardNo(visionText.text)
                    // Rechecks hasResult so the result is not set and finish called a second time.
                    if (cardNo.isNotEmpty() && !hasResult) {
                        hasResult = true
                        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_BANK_CARD_RESULT, cardNo))
                        finish()
                    }
                }
                .addOnFailureListener(TaskExecutors.MAIN_THREAD) {
                }
                .addOnCompleteListener {
                    // Runs after success or failure; closing the frame here holds back the next
                    // frame until recognition ends.
                    imageProxy.close()
                    isAnalyzing = false
                }
        } catch (_: Exception) {
            // If conversion, cropping or process throws, the frame is released and the flag
            // cleared so analysis resumes with a later frame.
            imageProxy.close()
            isAnalyzing = false
        }
    }

    /**
     * First looks for a number that starts with 62 and has 16 or 19 digits, then for any run of 13
     * to 19 digits; spaces and hyphens inside a run are allowed and stripped, and the first
     * Luhn-valid candidate wins. Returns an empty string when none pass.
     */
    private fun findBankCardNo(text: String): String {
        // Line breaks become spaces so a number split across recognized lines can still match as
        // one run.
        val value = text.replace("\n", " ")
        // A 6, a 2 and then 14 to 17 more digits give 16 to 19 digits in total; the length check
        // keeps only 16 or 19.
        Regex("6[ -]*?2(?:[ -]*?\\d){14,17}").findAll(value).forEach { match ->
            val cardNo = match.value.replace("[^0-9]".toRegex(), "")
            if ((cardNo.length == 16 || cardNo.length == 19) && luhnCheck(cardNo)) {
                return cardNo
            }
        }

        // The word boundaries keep this fallback from starting or ending inside a longer run of
        // letters or digits.
        Regex("\\b(?:\\d[ -]*?){13,19}\\b").findAll(value).forEach { match ->
            val cardNo = match.value.replace("[^0-9]".toRegex(), "")
            if (cardNo.length in 13..19 && luhnCheck(cardNo)) {
                return cardNo
            }
        }

        return ""
    }

    /**
     * Walks from the rightmost digit and doubles every second one, reducing a double above 9 to
     * its digit sum, which digit % 10 + 1 gives. Example "18": 8 stays 8 and 1 doubles to 2, so
     * the sum is 10 and the number is valid.
     */
    private fun luhnCheck(cardNo: String): Boolean {
        var sum = 0
        var alternate = false
        for (index in cardNo.length - 1 downTo 0) {
            var digit = Character.digit(cardNo[index], 10)
            // Any non-digit makes the number invalid.
            if (digit < 0) return false
            if (alternate) {
                digit *= 2
                if (digit > 9) digit = (digit % 10) + 1
            }
            sum += digit
            alternate = !alternate
        }
        return sum % 10 == 0
    }

    /**
     * Maps the scan box from screen space into bitmap pixels under the FILL_CENTER scaling set on
     * the preview: the bitmap is scaled to cover the host view, and the overflow on one axis is
     * split equally between both sides.
     */
    private fun cropBitmapFromView(bitmap: Bitmap, view: View, hostView: View): Bitmap {
        val hostRect = Rect()
        hostView.getGlobalVisibleRect(hostRect)
        val viewRect = Rect()
        view.getGlobalVisibleRect(viewRect)
        val left = viewRect.left - hostRect.left
        val top = viewRect.top - hostRect.top
        val widthPixels = viewRect.width()
        val heightPixels = viewRect.height()

        val bitmapWidth = bitmap.width.toFloat()
        val bitmapHeight = bitmap.height.toFloat()
        val viewWidth = hostView.width.toFloat()
        val viewHeight = hostView.height.toFloat()
        val scale: Float
        val dx: Float
        val dy: Float
        // Example: a 1080x1440 bitmap in a 1080x2160 view has a ratio of 0.75, above 0.5, so scale
        // = 1440/2160 ≈ 0.667 and dx = (1080 − 720)/2 = 180; a box at view x 100 starts at bitmap
        // x 246.
        if (bitmapWidth / bitmapHeight > viewWidth / viewHeight) {
            scale = bitmapHeight / viewHeight
            dx = (bitmapWidth - viewWidth * scale) / 2
            dy = 0f
        } else {
            scale = bitmapWidth / viewWidth
            dx = 0f
            dy = (bitmapHeight - viewHeight * scale) / 2
        }

        val scanLeft = maxOf(0, (left * scale + dx).toInt())
        val scanTop = maxOf(0, (top * scale + dy).toInt())
        val scanWidth = (widthPixels * scale).toInt()
        val scanHeight = (heightPixels * scale).toInt()
        // Width and height are cut at the bitmap edge so createBitmap stays in bounds; the minOf
        // and maxOf below keep the origin inside the bitmap and the size at least 1.
        val width = if (scanLeft + scanWidth > bitmap.width) bitmap.width - scanLeft else scanWidth
        val height = if (scanTop + scanHeight > bitmap.height) bitmap.height - scanTop else scanHeight

        return Bitmap.createBitmap(
            bitmap,
            minOf(scanLeft, bitmap.width - 1),
            minOf(scanTop, bitmap.height - 1),
            maxOf(1, width),
            maxOf(1, height)
        )
    }

    private fun ImageProxy.toBitmap(): Bitmap {
        val yBuffer: ByteBuffer = planes[0].buffer
        val uBuffer: ByteBuffer = planes[1].buffer
        val vBuffer: ByteBuffer = planes[2].buffer
        val ySize = yBuffer.remaining()
        val uSize = uBuffer.remaining()
        val vSize = vBuffer.remaining()
        val nv21 = ByteArray(ySize + uSize + vSize)
        yBuffer.get(nv21, 0, ySize)
        vBuffer.get(nv21, ySize, vSize)
        uBuffer.get(nv21, ySize + vSize, uSize)
        val yuvImage = YuvImage(nv21, ImageFormat.NV21, width, height, null)
        val output = ByteArrayOutputStream()
        yuvImage.compressToJpeg(Rect(0, 0, width, height), 90, output)
        return BitmapFactory.decodeByteArray(output.toByteArray(), 0, output.size())
    }

    /**
     * Returns the same bitmap for 0 degrees, and otherwise a new rotated copy with filtering.
     */
    private fun Bitmap.rotate(rotationDegrees: Int): Bitmap {
        if (rotationDegrees == 0) return this
        val matrix = Matrix().apply { postRotate(rotationDegrees.toFloat()) }
        return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    }

    private fun statusBarHeight(): Int {
        // Looks up the platform dimension by name; it gives 0 when the id is not found, so the
        // layout then starts at the top.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    private fun dp(value: Int): Int {
        // Truncates: with density 2.75, dp(325) = 893.75 becomes 893.
        return (value * resources.displayMetrics.density).toInt()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any other request code, an empty result array or a denial shows the toast and closes the
        // screen.
        if (requestCode == REQUEST_CAMERA && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            Toast.makeText(this, "用户未授予权限", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun onDestroy() {
        // Unbinding first stops the frames before the recognizer is closed; shutdown lets an
        // already queued analysis run but accepts no new one.
        cameraController?.unbind()
        recognizer.close()
        analyzerExecutor.shutdown()
        super.onDestroy()
    }
}
