package com.dorromex.lib.lifecycle.view

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.dorromex.lib.lifecycle.viewmodel.LibBaseViewModel
import com.dorromex.lib.lifecycle.viewmodel.ViewModelOwner
import com.dorromex.lib.view.LibBaseActivity

/**
 * Base for view which will be controlled by the viewModel.
 *
 * @param VM the view related viewModel.
 *
 * @see androidx.lifecycle.ViewModel
 * @see LibBaseActivity
 */
abstract class LibBaseLifecycleActivity<VM : LibBaseViewModel> : LibBaseActivity(),
    ViewModelOwner<VM> {
    lateinit var mViewModel: VM

    override fun initAll(savedInstanceState: Bundle?) {
        // This is assigned before super.initAll, so any base setup that reads mViewModel avoids a
        // lateinit error. observeData runs last.
        mViewModel = ViewModelProvider(this)[getViewModelClass()]
        super.initAll(savedInstanceState)
        observeData()
    }
}
