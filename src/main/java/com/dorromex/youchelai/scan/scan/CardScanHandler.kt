package com.dorromex.youchelai.scan.scan

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.dorromex.youchelai.scan.R
import com.dorromex.youchelai.scan.action.ScanAction
import org.json.JSONObject

/**
 * 读卡 (READ_CARD, fixed by `IScanService.readCard`): the card number of a member card's code
 * (its "card_no" query parameter) goes back to the asking page as the "card_no" extra.
 */
class CardScanHandler(activity: ScanActivity) : ScanAction(activity) {
    override fun isRepeatable(): Boolean = false

    override fun isAutoStop(): Boolean = true

    override fun handleUri(uri: Uri) {
    }

    override fun handleAction(uri: Uri, args: JSONObject) {
        val cardNo = uri.getQueryParameter("card_no")
        if (cardNo.isNullOrEmpty()) {
            activity.showToast(R.string.scan_qr_code_not_support)
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
            return
        }
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("card_no", cardNo))
        activity.finish()
    }

    override fun promptKeyCode(args: JSONObject) {
        activity.showToast(R.string.scan_please_scan_card_code)
    }
}
