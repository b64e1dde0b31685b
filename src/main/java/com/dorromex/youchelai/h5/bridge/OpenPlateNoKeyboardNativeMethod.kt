/*
 * Opens the native plate-number keyboard and emits the entered plate to the page as JSON with
 * plateNo.
 */
package com.dorromex.youchelai.h5.bridge

import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.card.provider.ICardService
import com.dorromex.youchelai.h5.base.BaseNativeMethod
import com.dorromex.youchelai.h5.tool.H5Context
import org.json.JSONObject

class OpenPlateNoKeyboardNativeMethod(context: H5Context) : BaseNativeMethod(context) {
    override fun getMethodName() = "openPlateNoKeyboard"

    override fun onInvoke(args: JSONObject) {
        ServiceLocator.getService(ICardService::class.java)?.inputPlateNo(context.view, arrayListOf()) {
            // The emit name is read only when input finishes, so a missing emit key fails at that
            // point, not on open.
            context.bridge?.emit(args.getString("emit"), JSONObject().put("plateNo", it).toString())
        }
    }
}
