package com.dorromex.youchelai.shop.route

import androidx.core.os.bundleOf
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.shop.applet.AppletStatusDialog

/**
 * The shop module's pages and pickers as its screens open them (the name their callers give it);
 * more members come with the screens that call them.
 */
object ShopFragmentFactory {
    /** 营业状态: the applet's statuses with [state] marked; the picked one goes to [listener]. */
    fun selectStatus(baseView: BaseView, state: Int, listener: (AppletStatusDialog.StatusEntity) -> Unit) {
        AppletStatusDialog().apply {
            arguments = bundleOf("state" to state)
            setOnItemSelectedListener(listener)
        }.showDialog(baseView.getBaseFragmentManager())
    }
}
