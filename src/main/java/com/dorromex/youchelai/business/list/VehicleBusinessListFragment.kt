package com.dorromex.youchelai.business.list

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * The opportunities of one vehicle: the list tab's page given a plate number (`plate_no`), which
 * puts it in its search mode. `VehicleBusinessListActivity` shows it.
 */
object VehicleBusinessListFragment {
    fun newInstance(plateNo: String): Fragment =
        BusinessListFragment().apply { arguments = bundleOf("plate_no" to plateNo) }
}
