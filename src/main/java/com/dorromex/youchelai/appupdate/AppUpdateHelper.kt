/*
 * Checks a server for a newer app version and walks the user through prompting, downloading,
 * verifying and installing the APK. The public checkUpdate fetches JSON, parseUpdateInfo decodes
 * it off the UI thread and hands it back, and the private checkUpdate decides from the force flag,
 * trigger type and stored prefs whether to prompt. Accepting leads to checkApkAndProceed, which
 * either installs a verified cached file or starts a resumable download that is re-verified before
 * the install-permission check and installApk. updateInfo, apkFile, mErrorAction and
 * installStarted are shared by all steps, so the public checkUpdate must run first to set the
 * callback.
 */
package com.dorromex.youchelai.appupdate

import android.app.Activity
import android.os.Build
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dorromex.youchelai.appupdate.api.AppUpdateApi
import com.dorromex.lib.businessweak.view.BaseView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.dorromex.lib.extension.disposeSafely
import com.dorromex.lib.extension.runAsync
import com.dorromex.lib.extension.getString
import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.util.AppUtil
import com.dorromex.lib.util.JsonUtil
import com.dorromex.lib.util.Logger
import com.dorromex.lib.util.PermissionUtil
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.RxTimerUtil
import com.dorromex.youchelai.appupdate.provider.IAppUpdateService
import com.dorromex.youchelai.appupdate.R
import com.dorromex.youchelai.common.dialog.UpdatePromptDialog
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.dorromex.youchelai.appupdate.entity.UpdateInfo
import com.dorromex.youchelai.appupdate.tool.HttpDownload
import io.reactivex.rxjava3.disposables.Disposable
import com.dorromex.lib.lifecycle.LifecycleBinder
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import org.json.JSONObject
import com.dorromex.youchelai.appupdate.tool.AppUpdatePrefs
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * mBaseView supplies the lifecycle owner that every dialog, request and timer is tied to, plus the
 * fragment manager for the prompt dialog.
 */
class AppUpdateHelper(private val mBaseView: BaseView) : IAppUpdateService.UpdateHelper {
    /**
     * Outcomes other than an install reach the caller here; the Boolean is true only for a user
     * cancel and false for "no newer version", parse errors and request failures.
     */
    private lateinit var mErrorAction: (Boolean, String) -> Unit

    /**
     * Replaced on the UI thread once a response parses; every later step reads version, md5, size,
     * path and the flags from it.
     */
    private var updateInfo: UpdateInfo = UpdateInfo()

    /**
     * Recomputed from updateInfo.md5 before each check or download, and installApk installs
     * whatever value was set last.
     */
    private var apkFile: File = File("")

    /**
     * Kept so a repeated public checkUpdate disposes the request still in flight.
     */
    private var checkDisposable: Disposable? = null

    /**
     * 标记是否已调起安装，从安装界面返回时 onResume 据此按取消更新处理
     */
    private var installStarted = false

    /**
     * Registered at construction, so the resume check is active before any update flow starts.
     */
    init {
        mBaseView.getLifecycleOwner().lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    // 调起安装后返回应用，视为取消更新
                    if (installStarted) {
                        // Cleared before reporting, so a later resume does not report the same
                        // cancel again.
                        installStarted = false
                        mErrorAction.invoke(true, ResourcesUtil.getString2(R.string.app_update_cancel_update))
                    }
                }
            })
    }

    /**
     * Both buttons store the current time; on a later automatic check the private checkUpdate
     * compares it with ONE_DAY.
     */
    private fun showUpdatePromptDialog() {
        val dialog = AppUpdatePromptDialog.newInstance(updateInfo.version, updateInfo.desc)
        dialog.setUpdateListener {
            AppUpdatePrefs.setUpdateTime(System.currentTimeMillis().toString())
            checkApkAndProceed()
        }
        dialog.setCloseListener {
            handleCancelUpdate()
            AppUpdatePrefs.setUpdateTime(System.currentTimeMillis().toString())
        }
        dialog.showDialog(mBaseView.getBaseFragmentManager())
    }

    /**
     * 校验 APK 完整性（大小与 md5），完整则检查安装权限并安装，否则开始下载
     */
    private fun checkApkAndProceed() {
        // Naming the cache file by md5 means a file left from a different version never matches
        // the current one.
        apkFile = File(AppUtil.context.externalCacheDir, updateInfo.md5 + ".apk")
        if (verifyApkFile(apkFile, updateInfo.md5, updateInfo.size)) {
            checkInstallPermission()
        } else {
            downloadApk()
        }
    }

    /**
     * 校验 APK：存在、大小等于 size、md5 等于 md5，通过返回 true；否则返回 false，过短的文件保留以便续传，其余失败时删除文件
     */
    private fun verifyApkFile(file: File, md5: String, size: Long): Boolean {
        if (!file.exists()) return false
        // Size is checked first. A shorter file is kept so the next download resumes from it; a
        // longer one is deleted without hashing it, so the next download restarts from zero.
        if (file.length() < size) return false
        if (file.length() != size) {
            file.delete()
            return false
        }
        // Compared ignoring case, so upper- and lower-case hex digests both match.
        if (md5.equals(FileUtils.getFileMD5ToString(file), ignoreCase = true)) {
            return true
        }
        file.delete()
        return false
    }

    /**
     * 检查并请求安装权限（Android 8.0+），授权后执行安装，拒绝则取消更新
     */
    private fun checkInstallPermission() {
        // Below Android 8.0 (API 26) there is no per-app install-sources permission, so
        // installation goes ahead directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            installApk()
            return
        }
        if (AppUtil.context.packageManager.canRequestPackageInstalls()) {
            installApk()
            return
        }

        // The positive button requests the permission and installs only from its success callback;
        // the negative button runs the cancel path.
        UpdatePromptDialog.UpdatePromptBuilder(mBaseView)
            .setMessage(R.string.app_update_open_install_permission_content)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setPositiveButton(R.string.common_positive) { dialog ->
                PermissionUtil.requestPermissions(
                    arrayOf(PermissionUtil.PermissionEnum.REQUEST_INSTALL_PACKAGES),
                    {
                        dialog.dismiss()
                        installApk()
                    },
                )
            }
            .setNegativeButton(R.string.common_negative) {
                it.dismiss()
                handleCancelUpdate()
            }
            .show()
    }

    /**
     * 开始下载新版本 APK，断点续传，下载过程中展示进度弹窗、处理完成/失败/超时回调
     */
    private fun downloadApk() {
        // Declared before assignment because the cancel listener, the download callbacks and the
        // timer each dispose the others.
        var downloadDisposable: Disposable? = null
        var timeoutDisposable: Disposable? = null
        val dialog = MaterialDialog(getActivity())
            .cancelable(false)
            .customView(R.layout.app_update_dialog_download_progress)
        val customView = dialog.getCustomView() as LinearLayout
        customView.findViewById<TextView>(R.id.tvContent).setText(R.string.app_update_downloading)
        // The bar counts bytes, so max is the full APK size and progress is set from bytes
        // written.
        customView.findViewById<MaterialProgressBar>(R.id.progress).max = updateInfo.size.toInt()
        // Stopping a download disposes both the request and the timer, so neither callback fires
        // after the error dialog is shown.
        dialog.setOnCancelListener {
            dialog.dismiss()
            showUpdateErrorDialog(R.string.app_update_stop_download)
            downloadDisposable?.let { disposeSafely(it) }
            timeoutDisposable?.let { disposeSafely(it) }
        }

        apkFile = File(AppUtil.context.externalCacheDir, updateInfo.md5 + ".apk")
        // Bytes already on disk become the start offset; with 600 of 1000 bytes cached the bar
        // opens at 60% and the header reads "bytes=600-1000".
        val fileLength = if (apkFile.exists()) apkFile.length() else 0L
        updateDownloadProgress(customView, fileLength)
        dialog.show()

        val request = HttpUtil.get(updateInfo.path).addHeader(
            "Range",
            "bytes=$fileLength-${updateInfo.size}",
        )
        // HttpDownload receives the same offset as the Range header, so the file on disk and the
        // requested range stay aligned.
        downloadDisposable = HttpDownload.download(
            request,
            AppUtil.context.externalCacheDir!!.absolutePath,
            updateInfo.md5 + ".apk",
            fileLength,
        )
            .bindLifecycle(mBaseView.getLifecycleOwner())
            .onSuccess {
                // The timer is disposed first so it cannot show a timeout after a finished
                // download.
                timeoutDisposable?.let { disposeSafely(it) }
                dialog.dismiss()
                // Verified again after download. A corrupt full-size file is deleted, so "continue"
                // starts from byte 0 instead of resuming it.
                if (verifyApkFile(it, updateInfo.md5, updateInfo.size)) {
                    checkInstallPermission()
                } else {
                    showUpdateErrorDialog(R.string.app_update_verify_apk_fail)
                }
            }
            .onProgress { _, currentSize, _ ->
                AppUtil.runOnUiThread {
                    // Progress updates are posted to the UI thread before touching the views.
                    updateDownloadProgress(customView, currentSize)
                }
            }
            .onError { _, _ ->
                timeoutDisposable?.let { disposeSafely(it) }
                dialog.dismiss()
                showUpdateErrorDialog(R.string.app_update_network_error)
            }
            .execute()

        // A fixed 120-second limit covers the whole download whatever its progress; since the
        // partial file stays, "continue" resumes from it.
        timeoutDisposable = RxTimerUtil.delay(
            120000L,
            {
                dialog.dismiss()
                showUpdateErrorDialog(R.string.app_update_time_out)
                downloadDisposable?.let { disposeSafely(it) }
            },
            timeUnit = TimeUnit.MILLISECONDS,
        )
        // Binding ties the timer to the same lifecycle as the download.
        timeoutDisposable?.let { LifecycleBinder.bind(it, mBaseView.getLifecycleOwner()) }
    }

    /**
     * The lifecycle owner is cast as an Activity or else a Fragment whose context is an Activity;
     * any other owner throws ClassCastException.
     */
    private fun getActivity() = mBaseView.getLifecycleOwner().let {
        if (it is Activity) {
            it
        } else {
            (it as Fragment).context as Activity
        }
    }

    private fun updateDownloadProgress(layout: LinearLayout, completed: Long) {
        val progress = layout.findViewById<MaterialProgressBar>(R.id.progress)
        progress.progress = completed.toInt()
        // Long arithmetic: 600 bytes of a 1000-byte file gives 600 * 100 / 1000 = 60.
        layout.findViewById<TextView>(R.id.tvProgress).text =
            getString(R.string.app_update_downloading_progress, completed * 100 / progress.max)
    }

    private fun handleCancelUpdate() {
        // With isForce equal to 1, AppUtil.release is called instead of reporting the cancel.
        if (updateInfo.isForce == 1) {
            // 强制更新，取消更新会退出应用
            AppUtil.release()
        } else {
            mErrorAction.invoke(true, ResourcesUtil.getString2(R.string.app_update_cancel_update))
        }
    }

    private fun installApk() {
        // Set before launching the installer so the onResume observer treats the return to the app
        // as a cancel.
        installStarted = true
        // 调起安装
        AppUtils.installApp(apkFile)
        // A forced update calls AppUtil.release right after launching the installer.
        if (updateInfo.isForce == 1) {
            AppUtil.release()
        }
    }

    private fun checkUpdate(isAutoTrigger: Boolean) {
        // For an automatic, non-forced check the stored version and time gate the prompt; for
        // example, the same version ignored 3 hours ago is cancelled, while 2 days ago it is
        // prompted again.
        if (updateInfo.isUpdate == 1) {
            if (updateInfo.isForce == 1) {
                // 强制更新
                showUpdatePromptDialog()
            } else {
                // 非强制更新且手动触发更新，直接弹框提示
                if (!isAutoTrigger) {
                    showUpdatePromptDialog()
                    return
                }

                // An empty stored version means no version has been prompted yet.
                if (AppUpdatePrefs.getUpdateVersion().isEmpty()) {
                    // 保存最新版本
                    AppUpdatePrefs.setUpdateVersion(updateInfo.version)
                    showUpdatePromptDialog()
                } else if (AppUpdatePrefs.getUpdateVersion() == updateInfo.version) {
                    // 已提示过该版本，根据上次忽略时间决定是否弹框
                    val time = AppUpdatePrefs.getUpdateTime()
                    // An empty time string skips the one-day window and shows the prompt.
                    if (time.isNotEmpty() && System.currentTimeMillis() - time.toLong() < ONE_DAY) {
                        // 距离上次手动忽略时间未超过1天，按取消更新处理
                        handleCancelUpdate()
                    } else {
                        // 距离上次手动忽略时间超过1天，直接弹框提示
                        showUpdatePromptDialog()
                    }
                } else {
                    // 保存最新版本
                    AppUpdatePrefs.setUpdateVersion(updateInfo.version)
                    showUpdatePromptDialog()
                }
            }
        } else {
            // 无新版本
            // 删除下载目录下已下载的该版本APK
            apkFile =
                File(AppUtil.context.externalCacheDir, updateInfo.md5 + ".apk")
            // When no update exists, the cached APK named by the returned md5 is deleted.
            if (apkFile.exists()) apkFile.delete()
            mErrorAction.invoke(false, ResourcesUtil.getString2(R.string.app_update_no_newer_version))
        }
    }

    private fun parseUpdateInfo(isAutoTrigger: Boolean, json: String) {
        // Runs on a background thread; every result that reaches dialogs or mErrorAction is posted
        // back to the UI thread.
        runAsync {
            // Invalid JSON becomes an empty object, so optInt returns 0 and the else branch
            // reports a parse error.
            val obj = try { JSONObject(json) } catch (e: Exception) { Logger.logError(e); JSONObject() }
            val ret = obj.optInt("code")
            when (ret) {
                // 30000 carries update data and 30001 means no newer version; any other code
                // counts as a parse error.
                30000 -> {
                    try {
                        // A missing or non-object "data" throws here and is reported as a parse
                        // error by the catch below.
                        val content = obj.getJSONObject("data").toString()
                        val info = JsonUtil.parseObject(content, UpdateInfo::class.java)
                        AppUtil.runOnUiThread {
                            if (info != null) {
                                this.updateInfo = info
                                checkUpdate(isAutoTrigger)
                            } else {
                                mErrorAction.invoke(false, ResourcesUtil.getString2(R.string.app_update_parse_error))
                            }
                        }
                    } catch (e: Exception) {
                        Logger.logError(e)
                        AppUtil.runOnUiThread {
                            mErrorAction.invoke(false, ResourcesUtil.getString2(R.string.app_update_parse_error))
                        }
                    }
                }
                30001 -> {
                    AppUtil.runOnUiThread {
                        mErrorAction.invoke(false, ResourcesUtil.getString2(R.string.app_update_no_newer_version))
                    }
                }

                else -> {
                    AppUtil.runOnUiThread {
                        mErrorAction.invoke(false, ResourcesUtil.getString2(R.string.app_update_parse_error))
                    }
                }
            }
        }.doOnSubscribe {
            // The async work is bound to the view's lifecycle once it is subscribed.
            LifecycleBinder.bind(it, mBaseView.getLifecycleOwner())
        }
    }

    private fun showUpdateErrorDialog(messageId: Int) {
        UpdatePromptDialog.UpdatePromptBuilder(mBaseView)
            .setTitle(R.string.app_update_alert_title)
            .setMessage(messageId)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setPositiveButton(R.string.app_update_alert_continue_update) {
                // "Continue" re-runs checkApkAndProceed, which re-verifies the file and then
                // installs or resumes the download.
                checkApkAndProceed()
            }
            .setNegativeButton(R.string.app_update_alert_cancel_update) {
                handleCancelUpdate()
            }
            .show()
    }

    /**
     * Stores the callback, clears any stale install flag and disposes a previous check before
     * starting a new request.
     */
    override fun checkUpdate(
        isAutoTrigger: Boolean,
        errorAction: (Boolean, String) -> Unit,
    ) {
        mErrorAction = errorAction
        installStarted = false
        checkDisposable?.let {
            disposeSafely(it)
        }
        checkDisposable = AppUpdateApi.checkAppUpdate()
            .bindLifecycle(mBaseView.getLifecycleOwner())
            .onSuccess {
                parseUpdateInfo(isAutoTrigger, it)
            }
            .onFailed { _, message ->
                mErrorAction.invoke(false, message)
            }
            .execute()
    }

    companion object {
        /**
         * 1000 * 60 * 60 * 24 = 86,400,000 milliseconds, the window compared against the stored
         * prompt time.
         */
        const val ONE_DAY = (1000 * 60 * 60 * 24).toLong()
    }
}
