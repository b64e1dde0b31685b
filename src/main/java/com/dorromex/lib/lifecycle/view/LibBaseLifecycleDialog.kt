package com.dorromex.lib.lifecycle.view

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.dorromex.lib.lifecycle.viewmodel.LibBaseViewModel
import com.dorromex.lib.lifecycle.viewmodel.ViewModelOwner
import com.dorromex.lib.view.LibBaseDialog

/**
 * Base for view which will be controlled by the viewModel.
 *
 * @param VM the view related viewModel.
 *
 * @see androidx.lifecycle.ViewModel
 * @see LibBaseDialog
 */
abstract class LibBaseLifecycleDialog<VM : LibBaseViewModel> : LibBaseDialog(),
    ViewModelOwner<VM> {
    lateinit var mViewModel: VM

    /**
     * This must be set before initAll. It receives the new view model once, before the base setup
     * and observeData.
     */
    protected var viewModelCallback: ((VM) -> Unit)? = null

    override fun initAll(savedInstanceState: Bundle?) {
        // The view model is scoped to this dialog, so it is created again for each new dialog
        // instance.
        mViewModel = ViewModelProvider(this)[getViewModelClass()]
        viewModelCallback?.invoke(mViewModel)
        super.initAll(savedInstanceState)
        observeData()
    }
}
