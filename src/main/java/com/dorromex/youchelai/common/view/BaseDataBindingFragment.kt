package com.dorromex.youchelai.common.view

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.updateLayoutParams
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.dorromex.lib.util.Logger
import com.dorromex.lib.util.StatusBarUtil
import com.dorromex.lib.databinding.view.LibBaseDataBindingFragment
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.extension.applyLightStatusBar
import com.dorromex.youchelai.common.widget.StatusLayout
import com.dorromex.youchelai.common.widget.TitleLayout
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.common.tool.BaseViewImpl

abstract class BaseDataBindingFragment<VM : BaseViewModel, VB : ViewDataBinding>
    : LibBaseDataBindingFragment<VM, VB>(), BaseView
{
    protected lateinit var mBaseView: BaseView

    //是否使用浅色的状态栏文字颜色
    open fun isLightStatusBar() = false

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        //状态栏占位high
        requireView().findViewById<View>(R.id.viewStatusBar)?.apply {
            // Same rule as the activity base: viewStatusBar takes the status bar height, otherwise
            // the title layout gets top padding and extra height of that same size.
            updateLayoutParams {
                height = StatusBarUtil.getStatusBarHeight()
            }
        } ?: requireView().findViewById<TitleLayout>(R.id.titleLayout)?.apply {
            setPadding(
                paddingLeft,
                StatusBarUtil.getStatusBarHeight(),
                paddingRight,
                paddingBottom
            )
            updateLayoutParams {
                height += StatusBarUtil.getStatusBarHeight()
            }
        }
    }

    override fun getLifecycleOwner(): LifecycleOwner = mBaseView.getLifecycleOwner()

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        // viewLifecycleOwner needs a created view; mBaseView is lateinit and backs every BaseView
        // method below.
        mBaseView = BaseViewImpl(childFragmentManager, viewLifecycleOwner, isStatusEnabled())

        CommonLifecycleViewObserver(this, viewModel, getStatusLayout())
    }

    override fun getBaseFragmentManager(): FragmentManager = mBaseView.getBaseFragmentManager()

    override fun showLoading(msg: String) = mBaseView.showLoading(msg)

    override fun dismissLoading() = mBaseView.dismissLoading()

    override fun showToast(msg: CharSequence) = mBaseView.showToast(msg)

    override fun showToast(@StringRes stringId: Int) = mBaseView.showToast(stringId)

    override fun showStatus(status: Int) = mBaseView.showStatus(status)

    open fun getStatusLayout() = requireView().findViewById<StatusLayout>(R.id.statusLayout)

    open fun isStatusEnabled() = false

    /** A lazy page loads its first data ([loadInitialData]) when first shown, not when its views are made. */
    open fun isLazyLoad() = false

    /** [isLazyLoad] under the name the commission list asks it by. */
    open fun shouldLazyLoad() = isLazyLoad()

    /** The page's first data: on first show for a lazy page, else once its views are made. */
    open fun loadInitialData() {}

    /** Asked when the page is first shown (before a lazy page's first load). */
    open fun onFragmentFirstVisible() {}

    /** The name the page goes by among a shell's pages (the commission list answers it; nothing reads it). */
    open fun getPageKey(): String = javaClass.simpleName

    override fun initData() {
        super.initData()
        if (!shouldLazyLoad()) loadInitialData()
    }

    override fun onFirstShow() {
        super.onFirstShow()
        onFragmentFirstVisible()
        if (shouldLazyLoad()) loadInitialData()
    }

    override fun getBackgroundColor(): Int = Color.WHITE

    // The status bar text colour is reapplied every time the fragment is shown, because fragments
    // in one activity share a single status bar.
    override fun onShow() {
        super.onShow()

        Logger.info("当前显示的Fragment：${javaClass.name}")

        //状态栏深浅色
        applyLightStatusBar(isLightStatusBar())
    }
}
