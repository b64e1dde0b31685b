package com.dorromex.lib.businessweak.view

import androidx.fragment.app.FragmentManager

/** [BaseView.getBaseFragmentManager] in property form. */
val BaseView.fragmentManager: FragmentManager
    get() = getBaseFragmentManager()
