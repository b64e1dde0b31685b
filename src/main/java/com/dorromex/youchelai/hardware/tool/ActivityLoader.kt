package com.dorromex.youchelai.hardware.tool

import com.dorromex.youchelai.common.view.BaseDataBindingActivity

/** The loading dialog a page shows while it waits to open another one. */
object ActivityLoader {
    fun showLoading(activity: BaseDataBindingActivity<*, *>) = activity.showLoading("")
}
