package com.dorromex.youchelai.scan.tool

import android.net.Uri
import org.json.JSONObject

/**
 * What the scan page (`/scan/scan`) does with a scanned code whose "action" query parameter
 * names one of [com.dorromex.youchelai.scan.constant.ScanActionEnum]: in free scanning (no
 * specified action) through [handleScanUri], when a caller fixed the action through
 * [handleSpecifiedUri] (a code of that action) or [handleSpecifiedArgs] (any other code).
 */
interface ScanActionHandler {
    /** Whether a caller may fix this action (the page closes otherwise) */
    fun canHandleSpecified(): Boolean

    /** Whether a code of this action is taken in free scanning */
    fun canHandleScan(): Boolean

    fun handleScanUri(uri: Uri)

    fun handleSpecifiedUri(uri: Uri, args: JSONObject)

    fun handleSpecifiedArgs(args: JSONObject)

    /** [block] runs when a specified action is done and the page may scan again (true: handled) */
    fun setOnCompleted(block: (Boolean) -> Unit)
}
