package com.dorromex.youchelai.h5.tool

import com.dorromex.youchelai.h5.base.BaseNativeMethod
import com.dorromex.youchelai.h5.bridge.GetLocationNativeMethod
import com.dorromex.youchelai.h5.bridge.ShowDialogNativeMethod
import com.dorromex.youchelai.h5.bridge.UpdateTokenNativeMethod
import com.dorromex.youchelai.h5.bridge.UsbCameraHotSwappingNativeMethod

/**
 * The native methods a page's JS bridge offers, made for one page.
 */
object NativeMethodProvider {
    fun createNativeMethods(context: H5Context): ArrayList<BaseNativeMethod> {
        return arrayListOf(
            GetLocationNativeMethod(context),
            ShowDialogNativeMethod(context),
            UpdateTokenNativeMethod(context),
            UsbCameraHotSwappingNativeMethod(context)
        )
    }
}
