/*
 * A base screen that passes each BaseView call to a BaseViewImpl and links its view model's events
 * to the screen. initViews builds that delegate and then a CommonLifecycleViewObserver, so the
 * forwarding methods must not run before it: mBaseView is lateinit and throws until it is set.
 */
package com.dorromex.youchelai.common.view

import android.content.res.Resources
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.lifecycle.view.LibBaseLifecycleActivity
import com.dorromex.lib.util.ActionUtil
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.widget.StatusLayout
import com.dorromex.youchelai.common.tool.BaseViewImpl
import me.jessyan.autosize.AutoSizeCompat

abstract class BaseActivity<VM : BaseViewModel> : LibBaseLifecycleActivity<VM>(), BaseView {
    private lateinit var mBaseView: BaseView

    override fun showLoading(msg: String) {
        mBaseView.showLoading(msg)
    }

    override fun showToast(msg: CharSequence) {
        mBaseView.showToast(msg)
    }

    override fun getLifecycleOwner(): LifecycleOwner = mBaseView.getLifecycleOwner()

    /**
     * Every read of resources first runs the AutoSizeCompat density conversion on them, wrapped in
     * ActionUtil.perform.
     */
    override fun getResources(): Resources {
        ActionUtil.perform {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        }
        return super.getResources()
    }

    override fun getBaseFragmentManager(): FragmentManager = mBaseView.getBaseFragmentManager()

    /**
     * Subclasses can override this to supply another layout or null. A layout without the
     * statusLayout id yields null, and status events then go unobserved.
     */
    protected open fun onCreateStatusLayout(): StatusLayout? {
        return findViewById(R.id.statusLayout)
    }

    override fun dismissLoading() {
        mBaseView.dismissLoading()
    }

    override fun showToast(stringId: Int) {
        mBaseView.showToast(stringId)
    }

    override fun showStatus(status: Int) {
        mBaseView.showStatus(status)
    }

    override fun getBackgroundColor(): Int = mBaseView.getBackgroundColor()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // This must come before the observer, which asks this screen for its lifecycle owner, a
        // call that goes to mBaseView.
        mBaseView = BaseViewImpl(supportFragmentManager, this)

        val viewModel = mViewModel
        // The instance is not stored, and its init registers every observation at once.
        CommonLifecycleViewObserver(this, viewModel, onCreateStatusLayout())
    }
}
