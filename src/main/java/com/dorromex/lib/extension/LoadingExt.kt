package com.dorromex.lib.extension

import android.app.Activity
import android.app.ProgressDialog
import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.disposables.Disposable

private const val LOADING_CHECK_MS = 100L

/**
 * Shows a loading dialog over [activity] while the work behind [disposable] runs: it closes when
 * the work ends (the disposable is disposed, as it is on success or error) or the page finishes;
 * backing out of the dialog cancels the work.
 */
@Suppress("DEPRECATION")
fun showLoading(disposable: Disposable, activity: Activity) {
    if (disposable.isDisposed || activity.isFinishing) return
    val dialog = ProgressDialog(activity).apply {
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        setOnCancelListener { disposable.dispose() }
    }
    dialog.show()
    val handler = Handler(Looper.getMainLooper())
    handler.post(object : Runnable {
        override fun run() {
            if (disposable.isDisposed || activity.isFinishing || activity.isDestroyed) {
                if (dialog.isShowing && !activity.isDestroyed) dialog.dismiss()
            } else {
                handler.postDelayed(this, LOADING_CHECK_MS)
            }
        }
    })
}

/** See [showLoading]. */
@JvmName("showLoadingFor")
fun Disposable.showLoading(activity: Activity) = showLoading(this, activity)
