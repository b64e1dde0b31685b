/*
 * Fragment base that inflates its layout through data binding with the view lifecycle as owner. In
 * initAll it gets the view model scoped to this fragment and binds it to the layout variable
 * before the base setup and observeViewModel run. It unbinds when the view is destroyed.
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
import com.dorromex.lib.view.LibBaseFragment

/**
 * 类名: LibBaseDataBindingFragment
 * 描述: 数据绑定的fragment基类
 *
 */
abstract class LibBaseDataBindingFragment<VM : LibBaseViewModel, VB : ViewDataBinding> :
    LibBaseFragment(), ViewModelOwner<VM> {
    lateinit var mViewModel: VM
    lateinit var mBinding: VB

    /** The binding and the view model under the names the screens read them by. */
    val binding: VB
        get() = mBinding

    /**
     * Open for subclasses, but initAll binds mViewModel directly, so an override does not change
     * what the layout receives.
     */
    open val viewModel: VM
        get() = mViewModel

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        val layoutId = getLayoutId()
        if (layoutId > 0) {
            mBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
            mBinding.setLifecycleOwner(viewLifecycleOwner)
            return mBinding.root
        }
        // With no valid layout id no binding exists, so mBinding stays uninitialized and later
        // steps check isInitialized.
        return null
    }

    override fun initAll(savedInstanceState: Bundle?) {
        mViewModel = ViewModelProvider(this).get(getViewModelClass())
        // 没有有效布局时不存在绑定对象
        if (this::mBinding.isInitialized) {
            mBinding.setVariable(getVariableId(), mViewModel)
        }
        super.initAll(savedInstanceState)
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (this::mBinding.isInitialized) {
            mBinding.unbind()
        }
    }
}
