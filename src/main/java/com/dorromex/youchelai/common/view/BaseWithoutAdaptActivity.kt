/*
 * Base activity that opts out of AutoSize screen adaptation through CancelAdapt and forwards each
 * BaseView call it overrides to a BaseViewImpl delegate. The delegate and a
 * CommonLifecycleViewObserver are both created in initParams. None of the forwarding methods may
 * be called before initParams has run.
 */
package com.dorromex.youchelai.common.view

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.lifecycle.view.LibBaseLifecycleActivity
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.widget.StatusLayout
import me.jessyan.autosize.internal.CancelAdapt
import com.dorromex.youchelai.common.tool.BaseViewImpl

abstract class BaseWithoutAdaptActivity<VM : BaseViewModel> : LibBaseLifecycleActivity<VM>(), BaseView, CancelAdapt {
    /**
     * Assigned in initParams. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mBaseView: BaseView

    override fun getLifecycleOwner(): LifecycleOwner = mBaseView.getLifecycleOwner()

    override fun getBaseFragmentManager(): FragmentManager = mBaseView.getBaseFragmentManager()

    override fun showLoading(msg: String) {
        mBaseView.showLoading(msg)
    }

    override fun dismissLoading() {
        mBaseView.dismissLoading()
    }

    override fun showStatus(status: Int) {
        mBaseView.showStatus(status)
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        // Built only after super.initParams returns, so a forwarded call made from inside the
        // superclass's initParams would find this delegate unset.
        mBaseView = BaseViewImpl(supportFragmentManager, this)
        CommonLifecycleViewObserver(this, mViewModel, getStatusLayout())
    }

    override fun showToast(msg: CharSequence) {
        mBaseView.showToast(msg)
    }

    /**
     * Open so subclasses can supply another StatusLayout. Returns null when the current layout has
     * no view with R.id.statusLayout, and that null is what the observer receives.
     */
    open fun getStatusLayout(): StatusLayout? {
        return findViewById<StatusLayout>(R.id.statusLayout)
    }

    override fun showToast(stringId: Int) {
        mBaseView.showToast(stringId)
    }

    override fun getBackgroundColor(): Int = mBaseView.getBackgroundColor()
}
