/*
 * Base for data-binding dialog fragments: its loading, toast and status calls go to a BaseViewImpl
 * built on the child fragment manager, and it can dim and blur the host activity behind it. The
 * BaseView methods all go through mBaseView, which initParams creates, so none may run before
 * initParams. initParams passes any arguments to initArguments; initViews adds the optional
 * overlays and then calls init and initView. Views added to the activity's decor view are taken
 * off again in onDismiss, and the view model's close event dismisses the dialog.
 */
package com.dorromex.youchelai.common.view

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.Logger
import com.dorromex.lib.databinding.view.LibBaseDataBindingDialog
import com.dorromex.lib.extension.io
import com.dorromex.lib.lifecycle.bindLifecycle
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.widget.StatusLayout
import com.blankj.utilcode.util.ImageUtils
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.businessweak.view.BaseView
import io.reactivex.rxjava3.core.Observable
import com.dorromex.youchelai.common.tool.BaseViewImpl


abstract class BaseDataBindingDialog<VM : BaseViewModel, VB : ViewDataBinding>
    : LibBaseDataBindingDialog<VM, VB>(), BaseView
{
    // Blurred snapshot of the activity's decor view, added over it once the blur finishes; stays
    // null until then, or when blur is off.
    private var blurBackground: ImageView? = null

    protected lateinit var mBaseView: BaseView

    // Full-size dimming view on the activity's decor view while blur is on; null otherwise.
    protected var maskView: View? = null

    override fun getLifecycleOwner(): LifecycleOwner = mBaseView.getLifecycleOwner()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        Logger.info("当前显示的Dialog：${javaClass.name}")

        // The mask goes onto the decor view at once; the blurred image is added later, after it,
        // so it draws above the mask.
        if (isBlurEnabled()) {
            val mask = View(requireContext())
            mask.setBackgroundColor(ResourcesUtil.getColor(R.color.common_black_3D_B3))
            mask.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            maskView = mask
            (requireActivity().window.decorView as ViewGroup).addView(maskView)
            //模糊背景
            Observable.just("")
                .map {
                    // Takes a bitmap of the whole decor view and blurs it with the library's
                    // fastBlur.
                    ImageUtils.fastBlur(ImageUtils.view2Bitmap(requireActivity().window.decorView), 0.2f, 10f)
                }
                .io()
                .subscribe({
                    // A new ImageView is made for each blur result and stored in blurBackground,
                    // which onDismiss reads to remove it.
                    blurBackground = ImageView(requireActivity())
                    blurBackground?.setImageBitmap(it)
                    blurBackground?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    (requireActivity().window.decorView as ViewGroup).addView(blurBackground)
                }, {
                    // A failed blur is only logged; the mask stays on its own.
                    Logger.error(it)
                })
                .bindLifecycle(this)
        }
        // The dialog's own hooks run after the base setup and the blur start, init first.
        init(savedInstanceState)
        initView()
    }

    /** A dialog's own setup of its views from [savedInstanceState] (before [initView]). */
    open fun init(savedInstanceState: Bundle?) {}

    /** A dialog's own views set up, once the base's are (the last step of [initViews]). */
    open fun initView() {}

    /** A dialog's own arguments, read as its parameters are (before its views and data). */
    open fun initArguments(arguments: Bundle) {}

    /** A dialog's own listeners, set once its views and data are (with [initListeners]). */
    open fun onViewCreated() {}

    // onViewCreated here is the no-argument hook declared above, not Fragment's
    // onViewCreated(View, Bundle).
    override fun initListeners() {
        super.initListeners()
        onViewCreated()
    }

    /**
     * 是否允许背景模糊
     */
    open fun isBlurEnabled() = false

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        // Built on the child fragment manager and the view's lifecycle owner, so getLifecycleOwner
        // answers with the view's lifecycle.
        mBaseView = BaseViewImpl(childFragmentManager, viewLifecycleOwner, isStatusEnabled())
        // With no arguments, initArguments is not called.
        arguments?.let { initArguments(it) }

        CommonLifecycleViewObserver(this, viewModel, getStatusLayout())
    }

    override fun initData() {
        super.initData()

        // Only layouts with an ibClose view get the close click; others skip it.
        requireView().findViewById<ImageView>(R.id.ibClose)?.apply {
            onClick {
                dismissSafely()
            }
        }
    }

    override fun getBaseFragmentManager(): FragmentManager = mBaseView.getBaseFragmentManager()

    override fun showLoading(msg: String) = mBaseView.showLoading(msg)

    override fun dismissLoading() = mBaseView.dismissLoading()

    override fun showToast(msg: CharSequence) = mBaseView.showToast(msg)

    override fun showToast(@StringRes stringId: Int) = mBaseView.showToast(stringId)

    override fun showStatus(status: Int) = mBaseView.showStatus(status)

    open fun getStatusLayout() = requireView().findViewById<StatusLayout>(R.id.statusLayout)

    open fun isStatusEnabled() = false

    override fun getBackgroundColor(): Int = Color.WHITE

    /** The dialog's theme, a style resource (0: the dialog fragment's own) */
    open val themeId: Int
        get() = 0

    /** Whether the dialog's window hides the status bar */
    open fun isFullScreen() = false

    /** Called each time the dialog's window comes to show */
    open fun onShow() {}

    /** The view model and the binding under the names some dialogs call them by */
    @JvmName("viewModelOf")
    fun getViewModel(): VM = mViewModel

    @JvmName("bindingOf")
    fun getBinding(): VB = mBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A themeId of 0 keeps the fragment's own style; setStyle is applied here, in onCreate.
        if (themeId != 0) {
            setStyle(STYLE_NORMAL, themeId)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // The listener is set on each new dialog, so onShow runs whenever its window shows.
            setOnShowListener { onShow() }
        }

    override fun onStart() {
        super.onStart()
        if (isFullScreen()) {
            // Nothing happens when there is no dialog or window.
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Each overlay is removed only if it was created; with blur off both are null.
        blurBackground?.let {
            (requireActivity().window.decorView as ViewGroup).removeView(it)
        }
        maskView?.let {
            (requireActivity().window.decorView as ViewGroup).removeView(it)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // The view model can close the dialog by sending closeEvent.
        observe(viewModel.closeEvent) {
            dismissSafely()
        }
    }
}

/** The dialog's data loaded again ([BaseViewInit.initData]), under the name the reception sheet's retry calls it by. */
fun BaseDataBindingDialog<*, *>.loadData() = initData()
