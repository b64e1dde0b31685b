/*
 * Dialog click listener: a classId of 0 routes the click to dialogButtonClick and any other value
 * routes it to dialogCancelClick, each receiving the dialog and the clicked view.
 */
package com.dorromex.native_bridge

import android.app.Dialog
import android.view.View

internal class NativeBridgePluginLambda10(
    val dialog: Dialog,
    private val classId: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (classId) {
            0 -> NativeBridgePlugin.dialogButtonClick(dialog, v)
            else -> NativeBridgePlugin.dialogCancelClick(dialog, v)
        }
    }
}
