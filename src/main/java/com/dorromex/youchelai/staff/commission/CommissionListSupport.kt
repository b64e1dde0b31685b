package com.dorromex.youchelai.staff.commission

import com.dorromex.lib.lifecycle.viewmodel.LibBaseViewModel
import io.reactivex.rxjava3.disposables.Disposable

// What the plans' ranking (CommissionListFragment, CommissionListViewModel) calls beside its
// bases' members, under the names it calls.

/** Keeps the request's subscription until the view model is cleared. */
fun LibBaseViewModel.addRequest(disposable: Disposable) = addDisposable(disposable)

/** The error layout's retry: the first load again. */
fun CommissionListFragment.retry() = loadInitialData()
