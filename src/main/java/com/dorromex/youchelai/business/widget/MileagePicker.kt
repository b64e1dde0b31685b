package com.dorromex.youchelai.business.widget

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.business.input.InputMileageDialog

/** Asking for a mileage in km: the mileage sheet ([InputMileageDialog]). */
object MileagePicker {
    /**
     * Shows the sheet over [fragment] filled with [mileage] (empty for 0); [onResult] gets the
     * whole, nonzero mileage confirmed.
     */
    fun show(fragment: Fragment, mileage: Int, onResult: (Int) -> Unit) {
        InputMileageDialog().apply {
            arguments = bundleOf("mileage" to mileage)
            setResultCallback(onResult)
        }.showDialog(fragment.childFragmentManager)
    }
}
