/*
 * Runs the QR scanning screen and routes each decoded URI to a ScanActionHandler chosen by an
 * action string. In free mode (no "specify_action" argument), the scanned URI's own "action" query
 * parameter picks the handler, which must pass canHandleScan. In specified mode, initParams first
 * checks through checkSpecifiedAction that the requested handler exists and passes
 * canHandleSpecified, and finishes the activity otherwise. Later scans go to that handler together
 * with the arguments from "specify_action_args". Handlers are created on first lookup and cached
 * per action string. The camera opens and scanning starts on resume and stops on pause, and most
 * outcomes restart scanning after a 2-second delay.
 */
package com.dorromex.youchelai.scan.scan

import android.net.Uri
import android.os.Bundle
import androidx.collection.ArrayMap
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.util.PermissionUtil
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.scan.R
import com.dorromex.youchelai.scan.constant.ScanActionEnum
import com.dorromex.youchelai.scan.databinding.ScanActivityBinding as ScanActivityScanBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.lifecycle.bindLifecycle
import me.devilsen.czxing.code.BarcodeFormat
import me.devilsen.czxing.view.ScanListener
import org.json.JSONObject
import com.dorromex.youchelai.scan.action.OpenCabinetBoxAction as CabinetBoxScanHandler
import com.dorromex.youchelai.scan.tool.ScanActionHandler
import com.dorromex.lib.util.Logger
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.RxTimerUtil
import java.util.concurrent.TimeUnit

class ScanActivity : BaseDataBindingActivity<BaseViewModel, ScanActivityScanBinding>() {
    companion object

    /**
     * Empty means free mode. A non-empty value switches handleScanResult to specified mode.
     */
    private var specifyAction = ""

    /**
     * Stays an empty JSONObject unless "specify_action_args" is non-empty.
     */
    private var actionArgs: JSONObject = JSONObject()

    /**
     * Keeps one handler instance per action string for the activity's life. That way, the instance
     * given setOnCompleted in initViews is the same one that later receives scans.
     */
    private val actionCache = ArrayMap<String, ScanActionHandler>()

    /**
     * Returns null for an empty string or a value matching no ScanActionEnum entry. Misses are not
     * cached, so every lookup of an unknown action searches the enum again.
     */
    private fun findActionHandler(action: String): ScanActionHandler? {
        if (action.isEmpty()) {
            return null
        }

        if (actionCache.containsKey(action)) {
            return actionCache[action]
        }

        ScanActionEnum.entries.find { it.value == action }?.let {
            return createActionHandler(it).apply {
                actionCache.put(action, this)
            }
        }

        return null
    }

    /**
     * The when is exhaustive over ScanActionEnum, so adding an enum entry requires a new branch
     * here.
     */
    private fun createActionHandler(action: ScanActionEnum): ScanActionHandler {
        return when (action) {
            ScanActionEnum.OPEN_CABINET_BOX -> CabinetBoxScanHandler(this)
            ScanActionEnum.READ_COUPON -> CouponScanHandler(this)
            ScanActionEnum.READ_CARD -> CardScanHandler(this)
        }
    }

    /**
     * If the handler is missing or refuses specified mode, the screen shows a toast and finishes.
     * initParams still goes on to parse the arguments afterwards.
     */
    private fun checkSpecifiedAction() {
        // 判断是否支持指定的指令
        findActionHandler(specifyAction)?.let {
            if (it.canHandleSpecified()) {
                return
            }
        }

        showToast(R.string.scan_qr_code_not_support)
        finish()
    }

    /**
     * In free mode, every path shown here schedules a restart. In specified mode, no restart is
     * scheduled here, and scanning resumes only through the setOnCompleted callback registered in
     * initViews. For example, if specifyAction is "a" and the URI's action is "b", handler "a"
     * receives only actionArgs through handleSpecifiedArgs. If the URI's action is "a",
     * handleSpecifiedUri also gets the URI.
     */
    private fun handleScanResult(result: String?) {
        Logger.info("【扫码】二维码内容：$result")
        if (result == null) {
            showToast(R.string.scan_qr_code_not_support)
            scheduleRestartScan()
            return
        }

        try {
            val uri = Uri.parse(result)
            // A missing parameter becomes "", which findActionHandler turns into null, so the
            // unsupported toast appears.
            val action = uri.getQueryParameter("action") ?: ""
            if (specifyAction.isEmpty()) {
                findActionHandler(action)?.let {
                    if (it.canHandleScan()) {
                        it.handleScanUri(uri)
                        scheduleRestartScan()
                        return
                    }
                }

                showToast(R.string.scan_qr_code_not_support)
                scheduleRestartScan()
                return
            }

            if (action == specifyAction) {
                findActionHandler(action)?.handleSpecifiedUri(uri, actionArgs)
            } else {
                findActionHandler(specifyAction)?.handleSpecifiedArgs(actionArgs)
            }
        } catch (e: Exception) {
            Logger.e(e)
            scheduleRestartScan()
            showToast(R.string.scan_qr_code_not_support)
        }
    }

    /**
     * The timer is bound to this activity's lifecycle, and startScan runs 2 seconds after the
     * call.
     */
    private fun scheduleRestartScan() {
        // 延迟重新开始扫码
        RxTimerUtil.delay(2, {
            // 重新开始扫码
            binding.scanView.startScan()
        }, timeUnit = TimeUnit.SECONDS).bindLifecycle(this)
    }

    /**
     * Runs only from the permission success block in initData, so the box is styled only once
     * camera permission is granted.
     */
    private fun configureScanBox() {
        binding.scanView.getScanBox().apply {
            setBorderSize(Dimens.scanBoxBorderSize)
            setCornerColor(ResourcesUtil.getColor(R.color.common_white))
            setMaskColor(ResourcesUtil.getColor(R.color.common_black_34_80))
            setBorderStrokeWidth(Dimens.scanBoxBorderStrokeWidth)
            // 取消提示文本
            setScanNoticeText("")
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Both callbacks do their work inside runOnUiThread, since they show toasts, touch views
        // or finish the activity.
        binding.scanView.setScanListener(object : ScanListener {
            override fun onScanSuccess(result: String, format: BarcodeFormat) {
                runOnUiThread {
                    handleScanResult(result)
                }
            }

            override fun onOpenCameraError() {
                runOnUiThread {
                    Logger.error("打开相机出错")
                    finish()
                }
            }

        })

        // Uses whatever specifyAction holds when initViews runs. When it is empty, no callback is
        // registered. The success flag is ignored, so scanning restarts after both success and
        // failure.
        findActionHandler(specifyAction)?.let {
            // 设置操作回调
            it.setOnCompleted { success ->
                scheduleRestartScan()
            }
        }
    }

    /**
     * Arguments are read only in specified mode. A non-empty "specify_action_args" that is not
     * valid JSON makes the JSONObject constructor throw.
     */
    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        val bundle = ArgumentReader(this)
        specifyAction = bundle.getString("specify_action")
        if (specifyAction.isNotEmpty()) {
            checkSpecifiedAction()
            val argsJsonString = bundle.getString("specify_action_args")
            if (argsJsonString.isNotEmpty()) {
                actionArgs = JSONObject(argsJsonString)
            }
        }
    }

    override fun initData() {
        super.initData()

        PermissionUtil.requestPermissions(
            arrayOf(PermissionUtil.PermissionEnum.CAMERA),
            successBlock = {
                // 配置扫描框样式
                configureScanBox()
            }
        )
    }

    override fun getLayoutId(): Int = R.layout.scan_activity_scan

    /**
     * The scan view is released after the base class teardown.
     */
    override fun onDestroy() {
        super.onDestroy()

        binding.scanView.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The camera must be open before startScan, and onPause undoes these two steps in reverse
        // order.
        binding.scanView.openCamera()
        binding.scanView.startScan()
    }

    override fun onPause() {
        super.onPause()
        binding.scanView.stopScan()
        binding.scanView.closeCamera()
    }

    override fun getVariableId(): Int = -1
}
