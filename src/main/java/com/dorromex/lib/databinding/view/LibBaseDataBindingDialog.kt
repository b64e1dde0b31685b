/*
 * Dialog base that inflates its layout through data binding with the view lifecycle as owner. In
 * initAll it fetches the view model scoped to this dialog, hands it to an optional callback, binds
 * it to the layout variable, then runs the base setup and observeViewModel. The binding is unbound
 * when the view is destroyed.
 */
package com.dorromex.lib.databinding.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.dorromex.lib.lifecycle.viewmodel.LibBaseViewModel
import com.dorromex.lib.lifecycle.viewmodel.ViewModelOwner
import com.dorromex.lib.view.LibBaseDialog

/**
 * 类名: LibBaseDataBindingDialog
 * 描述: 数据绑定的dialog基类
 *
 */
abstract class LibBaseDataBindingDialog<VM : LibBaseViewModel, VB : ViewDataBinding> :
    LibBaseDialog(), ViewModelOwner<VM> {
    lateinit var mViewModel: VM
    lateinit var mBinding: VB

    /** The binding and the view model under the names the screens read them by. */
    val binding: VB
        get() = mBinding

    val viewModel: VM
        get() = mViewModel

    private var viewModelCallback: ((VM) -> Unit)? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        val layoutId = getLayoutId()
        if (layoutId > 0) {
            mBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
            mBinding.setLifecycleOwner(viewLifecycleOwner)
            return mBinding.root
        }
        return null
    }

    override fun initAll(savedInstanceState: Bundle?) {
        mViewModel = ViewModelProvider(this).get(getViewModelClass())
        // Runs before the view model is set on the binding; it only applies if
        // setViewModelCallback was called before initAll.
        viewModelCallback?.invoke(mViewModel)
        // 没有有效布局时不存在绑定对象
        if (this::mBinding.isInitialized) {
            // Skipped when getLayoutId returned 0 or less, since no binding was created then.
            mBinding.setVariable(getVariableId(), mViewModel)
        }
        super.initAll(savedInstanceState)
        observeViewModel()
    }

    fun setViewModelCallback(block: VM.() -> Unit) {
        viewModelCallback = block
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (this::mBinding.isInitialized) {
            mBinding.unbind()
        }
    }
}
