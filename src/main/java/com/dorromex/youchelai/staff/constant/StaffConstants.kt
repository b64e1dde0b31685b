package com.dorromex.youchelai.staff.constant

import com.dorromex.youchelai.BR
import com.dorromex.youchelai.staff.R

/** Constants the staff screens share. */
object StaffConstants {
    /** The binding variable every staff screen's layout names its view model by. */
    @JvmField
    val VIEW_MODEL = BR.viewModel

    /** [VIEW_MODEL] under the name the group editor reads it by. */
    @JvmField
    val viewModel = BR.viewModel

    /** The theme of the staff pickers that slide in from the side (the service picker's drawer). */
    @JvmField
    val DIALOG_THEME = R.style.StaffDrawerDialog

    /** The plans' ranking's key among the commission pages (CommissionListFragment.getPageKey). */
    const val COMMISSION_LIST = "commission_list"
}
