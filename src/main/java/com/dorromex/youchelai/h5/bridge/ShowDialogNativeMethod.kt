/*
 * Handles the page's showDialog call by building a prompt dialog from the call's arguments and
 * reporting the pressed button back to the page under the name in emit. The left button sends type
 * 1. When a right label is given, a right button is added that sends type 2. Touching outside the
 * dialog or cancelling it does not close it.
 */
package com.dorromex.youchelai.h5.bridge

import android.graphics.Color
import com.dorromex.youchelai.h5.base.BaseNativeMethod
import com.dorromex.youchelai.h5.dialog.PromptDialog
import com.dorromex.youchelai.h5.tool.H5Context
import org.json.JSONObject

/**
 * 显示回调按钮的公共dialog
 */
class ShowDialogNativeMethod(context: H5Context) : BaseNativeMethod(context) {

    override fun getMethodName(): String = "showDialog"

    override fun onInvoke(args: JSONObject) {
        // Each getString throws JSONException when its key is absent, so message and both
        // left-button keys must be present.
        val content = args.getString("message")
        PromptDialog.PromptDialogBuilder(context.view)
            .setMessage(content)
            .setNegativeButton(args.getString("leftButtonText")) {
                val resultObj = JSONObject().put("type", 1)
                context.bridge?.emit(args.getString("emit"), resultObj.toString())
            }
            .setNegativeTextColor(Color.parseColor("#" + args.getString("leftButtonTextColor")))
            .apply {
                val rightButtonText = args.getString("rightButtonText")
                // An empty rightButtonText leaves only the left button, and rightButtonTextColor
                // is then never read.
                if (rightButtonText.isNotEmpty()) {
                    setPositiveButton(rightButtonText) {
                        val resultObj = JSONObject().put("type", 2)
                        context.bridge?.emit(args.getString("emit"), resultObj.toString())
                    }
                    setPositiveTextColor(Color.parseColor("#" + args.getString("rightButtonTextColor")))
                }
            }
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .build()
    }
}
