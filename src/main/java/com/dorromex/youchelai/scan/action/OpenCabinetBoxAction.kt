/*
 * Handles a scanned cabinet-box code. handleAction reads sid, sa_no and type from the scanned URI
 * and checks the code's kind against the is_save_key flag in args. It then either prompts for the
 * other kind of code or asks the server to open the box. Any parsing or JSON error is logged and
 * shown as an unsupported-code toast. After a successful open, the activity shows a toast and
 * finishes, and onFinish dismisses the loading indicator shown before the request.
 */
package com.dorromex.youchelai.scan.action

import android.net.Uri
import com.dorromex.lib.util.Logger
import com.dorromex.lib.util.ToastUtil
import com.dorromex.youchelai.scan.R
import com.dorromex.youchelai.scan.scan.ScanActivity
import org.json.JSONException
import org.json.JSONObject
import com.dorromex.youchelai.scan.api.ScanApi

class OpenCabinetBoxAction(activity: ScanActivity) : ScanAction(activity) {
    override fun isRepeatable(): Boolean {
        return false
    }

    override fun isAutoStop(): Boolean {
        return true
    }

    override fun handleUri(uri: Uri) {
    }

    override fun handleAction(uri: Uri, args: JSONObject) {
        try {
            // A missing parameter throws from !!, and a non-numeric sid or type throws from toInt,
            // so both cases end in the catch below.
            val sid = uri.getQueryParameter("sid")!!.toInt()
            val saNo = uri.getQueryParameter("sa_no")!!
            val type = uri.getQueryParameter("type")!!.toInt()
            // Type 0 is the save-key box; a code of the other kind only prompts for the right one
            if ((type == 0) != args.getBoolean("is_save_key")) {
                // For example, type 1 with is_save_key true is a mismatch, so the user is told to
                // scan the save-key code.
                promptKeyCode(args)
            } else {
                openBox(args.getString(PARAM_ORDER_ID), sid, saNo, type)
            }
        } catch (e: Throwable) {
            Logger.e(e)
            ToastUtil.showResource(R.string.scan_qr_code_not_support)
        }
    }

    @Throws(JSONException::class)
    override fun promptKeyCode(args: JSONObject) {
        if (args.getBoolean("is_save_key")) {
            activity.showToast(R.string.scan_please_scan_save_key_code)
        } else {
            activity.showToast(R.string.scan_please_scan_take_key_code)
        }
    }

    private fun openBox(orderId: String, sid: Int, saNo: String, type: Int) {
        activity.showLoading()
        // The request is bound to the activity's lifecycle, and failures show the server's message
        // without finishing the page.
        ScanApi.openBox(orderId, sid, saNo, type)
            .bindLifecycle(activity)
            .onSuccess {
                activity.showToast(R.string.scan_open_box_success)
                activity.finish()
            }.onFailed { _, message ->
                activity.showToast(message)
            }.onFinish {
                activity.dismissLoading()
            }.execute()
    }

    companion object {
        private const val PARAM_ORDER_ID = "order_id"
    }
}
