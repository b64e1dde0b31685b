package com.dorromex.lib.lifecycle.view

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.dorromex.lib.lifecycle.viewmodel.LibBaseViewModel
import com.dorromex.lib.lifecycle.viewmodel.ViewModelOwner
import com.dorromex.lib.view.LibBaseFragment

/**
 * Base for view which will be controlled by the viewModel.
 *
 * @param VM the view related viewModel.
 *
 * @see androidx.lifecycle.ViewModel
 * @see LibBaseFragment
 */
abstract class LibBaseLifecycleFragment<VM : LibBaseViewModel> : LibBaseFragment(),
    ViewModelOwner<VM> {
    lateinit var mViewModel: VM

    override fun initAll(savedInstanceState: Bundle?) {
        // Scoping the view model to this fragment means it is not shared with the host activity.
        // Assign it before super.initAll, then call observeData last.
        mViewModel = ViewModelProvider(this)[getViewModelClass()]
        super.initAll(savedInstanceState)
        observeData()
    }
}
