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
import me.jessyan.autosize.AutoSizeCompat

abstract class BaseActivity<VM : BaseViewModel> : LibBaseLifecycleActivity<VM>(), BaseView {
    /**
     * Assigned in initView; any BaseView call before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBaseView: BaseView

    override fun showLoading(resId: Int) {
        mBaseView.showLoading(resId)
    }

    override fun showToast(msg: CharSequence) {
        mBaseView.showToast(msg)
    }

    override val lifecycleOwner: LifecycleOwner
        get() = mBaseView.lifecycleOwner

    override fun getResources(): Resources {
        // Density is re-adapted on every resource lookup so views always read the converted
        // metrics.
        ActionUtil.perform {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        }
        return super.getResources()
    }

    override fun obtainFragmentManager(): FragmentManager = mBaseView.obtainFragmentManager()

    /**
     * Returning null means the status events are never observed for this screen.
     */
    protected open fun onCreateStatusLayout(): StatusLayout? {
        return findViewById(R.id.statusLayout)
    }

    override fun dismissLoading() {
        mBaseView.dismissLoading()
    }

    override fun showMessage(msg: String) {
        mBaseView.showMessage(msg)
    }

    override fun showMessageRes(resId: Int) {
        mBaseView.showMessageRes(resId)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Must be assigned before the observer below, whose callbacks delegate through this
        // activity to mBaseView.
        mBaseView = BaseViewDelegate(supportFragmentManager, this)

        val viewModel = getViewModel()
        CommonLifecycleViewObserver(this, viewModel, onCreateStatusLayout())
    }
}
