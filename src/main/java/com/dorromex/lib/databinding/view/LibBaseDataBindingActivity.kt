package com.dorromex.lib.databinding.view

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.dorromex.lib.lifecycle.viewmodel.LibBaseViewModel
import com.dorromex.lib.lifecycle.viewmodel.ViewModelOwner
import com.dorromex.lib.view.LibBaseActivity

/**
 * 类名: LibBaseDataBindingActivity
 * 描述: 数据绑定的activity基类
 *
 */
abstract class LibBaseDataBindingActivity<VM : LibBaseViewModel, VB : ViewDataBinding> :
    LibBaseActivity(), ViewModelOwner<VM> {
    lateinit var mViewModel: VM
    lateinit var mBinding: VB

    /** The binding and the view model under the names the screens read them by. */
    val binding: VB
        get() = mBinding

    val viewModel: VM
        get() = mViewModel

    /** [viewModel] and [binding] as the functions some pages call. */
    fun viewModel(): VM = mViewModel

    fun binding(): VB = mBinding

    override fun initLayout() {
        val layoutId = getLayoutId()
        // A layout id of 0 or less skips binding entirely, so mBinding stays uninitialized.
        if (layoutId > 0) {
            mBinding = DataBindingUtil.setContentView(this, layoutId)
            // Lets bound LiveData expressions follow this activity's lifecycle.
            mBinding.setLifecycleOwner(this)
        }
    }

    override fun initAll(savedInstanceState: Bundle?) {
        // mViewModel must exist before it is bound, before super.initAll and before
        // observeViewModel, which run in that order.
        mViewModel = ViewModelProvider(this).get(getViewModelClass())
        // 没有有效布局时不存在绑定对象
        if (this::mBinding.isInitialized) {
            mBinding.setVariable(getVariableId(), mViewModel)
        }
        super.initAll(savedInstanceState)
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this::mBinding.isInitialized) {
            mBinding.unbind()
        }
    }

    /** [binding] under the name some pages read it by. */
    protected val mDataBinding: VB
        get() = binding
}
