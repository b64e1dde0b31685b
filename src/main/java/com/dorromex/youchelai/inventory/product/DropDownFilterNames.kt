package com.dorromex.youchelai.inventory.product

import com.dorromex.lib.businessweak.view.BaseView

/** [BaseView.getBaseFragmentManager], as the sort drop-down's builder names it. */
val BaseView.fragmentManager get() = getBaseFragmentManager()
