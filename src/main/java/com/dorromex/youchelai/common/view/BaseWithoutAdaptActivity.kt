package com.dorromex.youchelai.common.view

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.lifecycle.view.LibBaseLifecycleActivity
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.widget.StatusLayout
import me.jessyan.autosize.internal.CancelAdapt
import com.dorromex.youchelai.common.widget.FragmentBaseView
import com.dorromex.youchelai.common.tool.ViewModelStatusBinder

/**
 * Implementing CancelAdapt makes AutoSize skip screen adaptation for this activity and its
 * subclasses.
 */
abstract class BaseWithoutAdaptActivity<VM : BaseViewModel> : LibBaseLifecycleActivity<VM>(), BaseView, CancelAdapt {
    /**
     * Assigned in initBase; the delegating members below throw
     * UninitializedPropertyAccessException if called before it.
     */
    lateinit var mBaseView: BaseView

    override val lifecycleOwner: LifecycleOwner
        get() = mBaseView.lifecycleOwner

    override val baseFragmentManager: FragmentManager
        get() = mBaseView.baseFragmentManager

    override fun showLoading() {
        mBaseView.showLoading()
    }

    override fun showStatus(status: Int) {
        mBaseView.showStatus(status)
    }

    override fun initBase(bundle: Bundle?) {
        super.initBase(bundle)
        mBaseView = FragmentBaseView(supportFragmentManager, this)
        // The status layout may be null when the content view has no statusLayout id; subclasses
        // can override getStatusLayout to supply another.
        ViewModelStatusBinder(this, getViewModel() as BaseViewModel, getStatusLayout())
    }

    override fun showToast(msg: String) {
        mBaseView.showToast(msg)
    }

    open fun getStatusLayout(): StatusLayout? {
        return findViewById<StatusLayout>(R.id.statusLayout)
    }

    override fun showToastResource(resId: Int) {
        mBaseView.showToastResource(resId)
    }

    override fun showMessage(msg: CharSequence) {
        mBaseView.showMessage(msg)
    }
}
