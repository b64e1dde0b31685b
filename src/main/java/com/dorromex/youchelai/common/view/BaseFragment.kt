package com.dorromex.youchelai.common.view

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.lifecycle.view.LibBaseLifecycleFragment
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.tool.BaseViewImpl
import com.dorromex.youchelai.common.widget.StatusLayout

/**
 * The fragment counterpart of BaseActivity: a view-model screen without data binding whose
 * BaseView part (toasts, loading dialog) is handled in its child fragment manager, and whose view
 * model's events drive the status layout it finds.
 */
abstract class BaseFragment<VM : BaseViewModel> : LibBaseLifecycleFragment<VM>(), BaseView {
    private lateinit var mBaseView: BaseView

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        mBaseView = BaseViewImpl(childFragmentManager, viewLifecycleOwner)
        CommonLifecycleViewObserver(this, mViewModel, findStatusLayout())
    }

    /** The StatusLayout with the id statusLayout, or null when the layout has none. */
    protected open fun findStatusLayout(): StatusLayout? = view?.findViewById(R.id.statusLayout)

    override fun getLifecycleOwner(): LifecycleOwner = mBaseView.getLifecycleOwner()

    override fun getBaseFragmentManager(): FragmentManager = mBaseView.getBaseFragmentManager()

    override fun showLoading(msg: String) = mBaseView.showLoading(msg)

    override fun dismissLoading() = mBaseView.dismissLoading()

    override fun showToast(msg: CharSequence) = mBaseView.showToast(msg)

    override fun showToast(@StringRes stringId: Int) = mBaseView.showToast(stringId)

    override fun showStatus(status: Int) = mBaseView.showStatus(status)

    override fun getBackgroundColor(): Int = mBaseView.getBackgroundColor()
}
