/*
 * Shows centred toasts through one lazily made ToastUtils, each with a freshly inflated custom
 * text view.
 */
package com.dorromex.lib.util

import android.view.Gravity
import android.widget.TextView
import androidx.annotation.StringRes
import com.dorromex.lib.R
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ViewUtils

/**
 * Toast工具类
 */
object ToastUtil {
    private val toastUtils: ToastUtils by lazy {
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
    }

    fun show(msg: CharSequence) {
        toastUtils.show(
            (ViewUtils.layoutId2View(R.layout.lib_core_layout_toast) as TextView).apply {
                text = msg
            }
        )
    }

    fun showResource(@StringRes id: Int) {
        show(ResourcesUtil.getString2(id))
    }
}
