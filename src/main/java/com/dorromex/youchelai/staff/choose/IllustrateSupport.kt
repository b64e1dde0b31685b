package com.dorromex.youchelai.staff.choose

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

// What the commission illustration (IllustrateDialog) calls beside its base's members.

/** The manager the dialog's page lives in: the dialog's own children. */
fun Fragment.obtainFragmentManager(): FragmentManager = childFragmentManager
