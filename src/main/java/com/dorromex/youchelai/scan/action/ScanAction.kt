package com.dorromex.youchelai.scan.action

import android.net.Uri
import com.dorromex.youchelai.scan.scan.ScanActivity
import com.dorromex.youchelai.scan.tool.ScanActionHandler
import org.json.JSONObject

/**
 * An action of the scan page ([ScanActivity]): a code of the action is handled by [handleUri] in
 * free scanning, by [handleAction] with the caller's args when the caller fixed the action; any
 * other code in that mode only has [promptKeyCode] tell which code to scan.
 */
abstract class ScanAction(protected val activity: ScanActivity) : ScanActionHandler {
    private var onCompleted: ((Boolean) -> Unit)? = null

    /** Whether codes of this action are taken in free scanning, one after another */
    abstract fun isRepeatable(): Boolean

    /** Whether the action itself ends the scanning (it closes the page when done), so the page is not told to scan again after it */
    abstract fun isAutoStop(): Boolean

    abstract fun handleUri(uri: Uri)

    abstract fun handleAction(uri: Uri, args: JSONObject)

    abstract fun promptKeyCode(args: JSONObject)

    override fun canHandleSpecified(): Boolean = true

    override fun canHandleScan(): Boolean = isRepeatable()

    override fun handleScanUri(uri: Uri) = handleUri(uri)

    override fun handleSpecifiedUri(uri: Uri, args: JSONObject) {
        handleAction(uri, args)
        if (!isAutoStop()) onCompleted?.invoke(true)
    }

    override fun handleSpecifiedArgs(args: JSONObject) {
        promptKeyCode(args)
        onCompleted?.invoke(false)
    }

    override fun setOnCompleted(block: (Boolean) -> Unit) {
        onCompleted = block
    }
}
