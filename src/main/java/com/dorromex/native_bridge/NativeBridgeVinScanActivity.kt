/*
 * Shows a full-screen camera preview with a fixed scan box and reads a vehicle VIN from the part
 * of each frame under that box, then returns it to the caller. After the camera permission is
 * granted, the camera controller feeds frames to analyzeVin on a single background thread. Each
 * accepted frame is converted to a Bitmap, rotated upright and cropped to the scan box's on-screen
 * rectangle. The crop then goes to ML Kit text recognition, and findVin filters the recognized
 * text. The first valid VIN is returned as EXTRA_VIN_RESULT with RESULT_OK, and the activity
 * finishes.
 */
package com.dorromex.native_bridge

import android.Manifest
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
import android.view.ViewGroup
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
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class NativeBridgeVinScanActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_VIN_RESULT = "vin_result"
        private const val REQUEST_CAMERA = 0x1d8
        private const val MIN_ANALYSIS_INTERVAL_MS = 500L
        private const val VIN_LENGTH = 17
        private const val VIN_CHECK_DIGIT_INDEX = 8
        /**
         * Seventeen characters, with I, O and Q excluded; normalizeVinText already turns those
         * three letters into digits, so they never reach this check.
         */
        private val VIN_PATTERN = Regex("[A-HJ-NPR-Z0-9]{$VIN_LENGTH}")
        /**
         * The weight for the check-digit position (index 8) is 0, and isValidVinCore skips that
         * index as well.
         */
        private val VIN_WEIGHTS = intArrayOf(8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2)
        /**
         * Maps each allowed VIN character to its numeric value for the check-digit sum; I, O and Q
         * have no entry.
         */
        private val VIN_CHAR_VALUES = buildMap {
            for (value in '0'..'9') {
                put(value, value - '0')
            }
            'A'.let { put('A', 1); put('B', 2); put('C', 3); put('D', 4); put('E', 5); put('F', 6); put('G', 7); put('H', 8) }
            'J'.let { put('J', 1); put('K', 2); put('L', 3); put('M', 4); put('N', 5) }
            put('P', 7)
            put('R', 9)
            'S'.let { put('S', 2); put('T', 3); put('U', 4); put('V', 5); put('W', 6); put('X', 7); put('Y', 8); put('Z', 9) }
        }
    }

    private lateinit var preview: PreviewView
    private lateinit var scanBox: View
    private var cameraController: LifecycleCameraController? = null
    /**
     * Runs on one thread, so analyzeVin never runs twice at the same time; the isAnalyzing flag
     * still covers frames that arrive while a recognition task is pending.
     */
    private val analyzerExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private val recognizer: TextRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
    /**
     * Set on the main thread once a VIN is accepted, so a second successful frame cannot call
     * setResult or finish again.
     */
    private var hasResult = false
    private var lastAnalysisTime = 0L
    /**
     * Volatile because it is set on the analyzer thread and cleared from the recognition task's
     * completion listener.
     */
    @Volatile private var isAnalyzing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT  // 状态栏透明
        buildContentView()
        if (hasCameraPermission()) {
            startCamera()
        } else {
            requestCameraPermission()
        }
    }

    /**
     * Unbinds the camera before closing the recognizer, so no new frames are submitted to a closed
     * client.
     */
    override fun onDestroy() {
        cameraController?.unbind()
        recognizer.close()
        analyzerExecutor.shutdown()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denial, an empty result array or any other request code shows the toast and closes the
        // screen without a result.
        if (requestCode == REQUEST_CAMERA &&
            grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
        ) {
            startCamera()
        } else {
            Toast.makeText(this, "用户未授予权限", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun buildContentView() {
        // Vertical anchor for the title and close button; statusBarHeight returns 0 if the system
        // dimension is missing.
        val sb = statusBarHeight() + dp(8)  // 状态栏真实高度 + 8dp 留白
        val titleHeight = dp(50)
        val boxTopY = sb + titleHeight + dp(160)  // 标题高度 + 160dp 空隙
        val root = FrameLayout(this)
        preview = PreviewView(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = PreviewView.ScaleType.FILL_CENTER
        }
        root.addView(preview)

        // Built with the same top offset and box size as scanBox below, so the overlay and the box
        // line up.
        val dim = ScanOverlayView(this, boxTopY, dp(325), dp(80))
        root.addView(dim)

        // 标题：纯白 17sp Bold
        root.addView(TextView(this).apply {
            text = "扫描VIN码"
            setTextColor(Color.WHITE)
            textSize = 17f
            gravity = Gravity.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, titleHeight,
            Gravity.TOP
        ).apply { topMargin = sb })

        // 关闭按钮
        root.addView(TextView(this).apply {
            text = "×"
            setTextColor(Color.WHITE)
            textSize = 34f
            gravity = Gravity.CENTER
            setOnClickListener { setResult(RESULT_CANCELED); finish() }
        }, FrameLayout.LayoutParams(dp(52), dp(52), Gravity.START or Gravity.TOP)
            .apply { topMargin = sb })

        // Its global rectangle is what cropBitmapFromView maps into frame coordinates, so its size
        // and position define the OCR region.
        scanBox = VinScanBoxView(this)
        root.addView(scanBox, FrameLayout.LayoutParams(dp(325), dp(80), Gravity.TOP or Gravity.CENTER_HORIZONTAL)
            .apply { topMargin = boxTopY })

        setContentView(root)
    }

    /**
     * 从整帧中裁切出扫描框区域的 Bitmap
     * @param bitmap 原始相机帧（全分辨率）
     * @param scanBox 扫描框 View
     * @param preview 相机预览 View
     */
    private fun cropBitmapFromView(bitmap: Bitmap, scanBox: View, preview: View): Bitmap {
        // 1. 获取 View 坐标（屏幕坐标）
        val previewRect = Rect().apply { preview.getGlobalVisibleRect(this) }
        val boxRect = Rect().apply { scanBox.getGlobalVisibleRect(this) }

        // 2. 计算扫描框在 preview 中的相对位置
        val relativeLeft = boxRect.left - previewRect.left
        val relativeTop = boxRect.top - previewRect.top
        val boxWidth = boxRect.width()
        val boxHeight = boxRect.height()

        // 3. 计算 FILL_CENTER 后的缩放比例和偏移
        val imageRatio = bitmap.width.toFloat() / bitmap.height.toFloat()
        // Example: a 1080x1920 frame in a 1080x2340 preview gives 0.5625 > 0.4615, so the first
        // branch applies, with scale ≈ 0.8205 and offsetX ≈ 96.9.
        val viewRatio = preview.width.toFloat() / preview.height.toFloat()

        val scale: Float
        var offsetX = 0f
        var offsetY = 0f

        if (imageRatio > viewRatio) {
            // 图像更宽，按高度适配
            scale = bitmap.height.toFloat() / preview.height.toFloat()
            offsetX = (bitmap.width - preview.width * scale) / 2
        } else {
            // 图像更高，按宽度适配
            scale = bitmap.width.toFloat() / preview.width.toFloat()
            offsetY = (bitmap.height - preview.height * scale) / 2
        }

        // 4. 映射扫描框到原始图像坐标
        val left = (relativeLeft * scale + offsetX).toInt().coerceAtLeast(0)
        val top = (relativeTop * scale + offsetY).toInt().coerceAtLeast(0)
        var width = (boxWidth * scale).toInt()
        var height = (boxHeight * scale).toInt()

        // 5. 边界检查（防止越界）
        if (left + width > bitmap.width) {
            width = bitmap.width - left
        }
        if (top + height > bitmap.height) {
            height = bitmap.height - top
        }

        // 6. 三重防护：防止坐标和尺寸异常
        val safeLeft = left.coerceIn(0, bitmap.width - 1)
        val safeTop = top.coerceIn(0, bitmap.height - 1)
        val safeWidth = width.coerceAtLeast(1)
        val safeHeight = height.coerceAtLeast(1)

        return Bitmap.createBitmap(bitmap, safeLeft, safeTop, safeWidth, safeHeight)
    }

    private fun startCamera() {
        val controller = LifecycleCameraController(this)
        // 除预览外仅启用图像分析，供 ML Kit OCR 使用
        controller.setEnabledUseCases(CameraController.IMAGE_ANALYSIS)
        controller.setImageAnalysisBackpressureStrategy(
            ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST
        )
        // Every path through analyzeVin closes the proxy, and STRATEGY_KEEP_ONLY_LATEST delivers
        // no new frame until it is closed.
        controller.setImageAnalysisAnalyzer(analyzerExecutor) { proxy ->
            analyzeVin(proxy)
        }
        controller.bindToLifecycle(this)
        preview.controller = controller
        cameraController = controller
    }

    private fun analyzeVin(proxy: ImageProxy) {
        // Example: if a frame is analyzed at t=1000 ms, a frame at 1300 ms is dropped and one at
        // 1500 ms may run.
        val currentTime = System.currentTimeMillis()

        // 节流 1：扫描完成后立即停止
        if (hasResult) {
            proxy.close()
            return
        }

        // 节流 2：并发控制（上一帧未处理完，丢弃当前帧）
        if (isAnalyzing) {
            proxy.close()
            return
        }

        // 节流 3：时间间隔（限制最小识别间隔）
        if (currentTime - lastAnalysisTime < MIN_ANALYSIS_INTERVAL_MS) {
            proxy.close()
            return
        }

        isAnalyzing = true
        lastAnalysisTime = currentTime

        try {
            // 转换为 Bitmap
            val bitmap = proxy.toBitmap()
            // The frame is rotated before cropping because cropBitmapFromView compares it with the
            // upright preview view's proportions.
            val rotatedBitmap = rotate(bitmap, proxy.imageInfo.rotationDegrees)

            // 裁切扫描框区域（消除误识别）
            val croppedBitmap = cropBitmapFromView(rotatedBitmap, scanBox, preview)

            // 送 ML Kit 识别
            val image = InputImage.fromBitmap(croppedBitmap, 0)
            recognizer.process(image)
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { result ->
                    findVin(result.text).takeIf(String::isNotEmpty)?.let { vin ->
                        if (!hasResult) {
                            hasResult = true
                            setResult(RESULT_OK, Intent().putExtra(EXTRA_VIN_RESULT, vin))
                            finish()
                        }
                    }
                }
                .addOnFailureListener(TaskExecutors.MAIN_THREAD) {
                    // 忽略单帧识别失败
                }
                .addOnCompleteListener {
                    // Runs after either the success or the failure listener, so the frame is
                    // released and the next frame may be analyzed whatever the outcome.
                    proxy.close()
                    isAnalyzing = false
                }
        } catch (e: Exception) {
            // 处理 Bitmap 转换或裁切异常
            proxy.close()
            isAnalyzing = false
        }
    }

    private fun findVin(raw: String): String {
        // Returns an empty string when there is no match; the caller treats empty as "keep
        // scanning".
        val cleaned = raw.normalizeVinText()
        if (cleaned.length < VIN_LENGTH) return ""
        if (cleaned.length == VIN_LENGTH) {
            return cleaned.takeIf { it.isValidVinCore() }.orEmpty()
        }
        // 文本较长时，从每个 L/H 开头的位置截取 17 位候选并校验
        for (start in 0..cleaned.length - VIN_LENGTH) {
            if (cleaned[start] != 'L' && cleaned[start] != 'H') continue
            val candidate = cleaned.substring(start, start + VIN_LENGTH)
            if (candidate.isValidVinCore()) return candidate
        }
        return ""
    }

    /**
     * Removes spaces and punctuation so that a VIN split across OCR tokens is joined, then maps
     * the letters VINs never use to look-alike digits.
     */
    private fun String.normalizeVinText(): String =
        uppercase(Locale.US)
            .replace(Regex("[^A-Z0-9]"), "")
            .replace('I', '1')
            .replace('O', '0')
            .replace('Q', '0')

    private fun String.isValidVinCore(): Boolean {
        if (length != VIN_LENGTH || !VIN_PATTERN.matches(this)) return false
        // 仅对 L/H 开头的 VIN 校验第 9 位校验位
        if (this[0] != 'L' && this[0] != 'H') return true

        val weightedSum = indices.sumOf { index ->
            if (index == VIN_CHECK_DIGIT_INDEX) return@sumOf 0
            // The non-local return exits isValidVinCore with false for a character missing from
            // the map.
            val value = VIN_CHAR_VALUES[this[index]] ?: return false
            value * VIN_WEIGHTS[index]
        }
        // Example: a weighted sum of 351 leaves remainder 10, which expects 'X'; a sum of 100
        // leaves 1, which expects '1'.
        val expectedCheckDigit = when (val remainder = weightedSum % 11) {
            10 -> 'X'
            else -> remainder.digitToChar()
        }
        return this[VIN_CHECK_DIGIT_INDEX] == expectedCheckDigit
    }

    /**
     * Returns the input itself when no rotation is needed; otherwise createBitmap builds a new,
     * filtered bitmap turned clockwise by the given degrees.
     */
    private fun rotate(bitmap: Bitmap, rotation: Int): Bitmap =
        if (rotation == 0) bitmap
        else Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            Matrix().apply { postRotate(rotation.toFloat()) },
            true
        )

    // 将 YUV_420_888 格式的 ImageProxy 转换为 Bitmap
    private fun ImageProxy.toBitmap(): Bitmap {
        val yBuffer = planes[0].buffer
        val uBuffer = planes[1].buffer
        val vBuffer = planes[2].buffer

        val ySize = yBuffer.remaining()
        val uSize = uBuffer.remaining()
        val vSize = vBuffer.remaining()

        // Sized from the three planes' remaining bytes, with Y first and then the chroma bytes.
        val nv21 = ByteArray(ySize + uSize + vSize)

        // Y 通道数据直接拷贝
        yBuffer.get(nv21, 0, ySize)
        // NV21 格式要求 V 在 U 之前（仅适用于无填充的情况）
        vBuffer.get(nv21, ySize, vSize)
        uBuffer.get(nv21, ySize + vSize, uSize)

        val yuvImage = YuvImage(nv21, ImageFormat.NV21, width, height, null)
        val out = ByteArrayOutputStream()
        // Compressed to JPEG at quality 90 across the full frame, then decoded back into a Bitmap.
        yuvImage.compressToJpeg(Rect(0, 0, width, height), 90, out)
        val imageBytes = out.toByteArray()

        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
    }

    private fun hasCameraPermission() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED

    private fun requestCameraPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.CAMERA),
            REQUEST_CAMERA
        )
    }

    private fun statusBarHeight(): Int {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    /**
     * Truncates toward zero; for example, at density 2.75, dp(325) gives 893.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
