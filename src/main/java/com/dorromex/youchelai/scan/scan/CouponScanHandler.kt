package com.dorromex.youchelai.scan.scan

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.dorromex.youchelai.scan.R
import com.dorromex.youchelai.scan.action.ScanAction
import org.json.JSONObject

/**
 * 读优惠券 (READ_COUPON, in free scanning, as the coupon search opens the page): the code of a
 * coupon's code (its "coupon_code" query parameter) goes back to the asking page as the
 * "coupon_code" extra.
 */
class CouponScanHandler(activity: ScanActivity) : ScanAction(activity) {
    override fun isRepeatable(): Boolean = true

    override fun isAutoStop(): Boolean = true

    override fun handleUri(uri: Uri) {
        val code = uri.getQueryParameter("coupon_code")
        if (code.isNullOrEmpty()) {
            activity.showToast(R.string.scan_qr_code_not_support)
            return
        }
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("coupon_code", code))
        activity.finish()
    }

    override fun handleAction(uri: Uri, args: JSONObject) = handleUri(uri)

    override fun promptKeyCode(args: JSONObject) {
        activity.showToast(R.string.scan_please_scan_coupon_code)
    }
}
