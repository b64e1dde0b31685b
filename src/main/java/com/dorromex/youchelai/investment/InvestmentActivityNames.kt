package com.dorromex.youchelai.investment

import androidx.fragment.app.FragmentManager
import com.dorromex.lib.businessweak.view.BaseView

/** [BaseView.getBaseFragmentManager] under the name the franchise app's screen calls it by. */
fun BaseView.obtainFragmentManager(): FragmentManager = getBaseFragmentManager()
