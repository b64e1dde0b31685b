package com.dorromex.youchelai.clue.tool

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.clue.choose.ChooseDistributionDialog

/** The clue settings' distribution mode picker, shown over a [Fragment]. */
object DistributionDialogHelper {
    /**
     * 分配规则: the modes of `AllocationTypeEnum`, [type] shown first; [onSelected] gets the type
     * chosen on confirm.
     */
    fun show(fragment: Fragment, type: Int, onSelected: (Int) -> Unit) {
        ChooseDistributionDialog().apply {
            arguments = bundleOf("param_type" to type)
            setOnTypeSelectedListener(onSelected)
        }.showDialog(fragment.childFragmentManager)
    }
}
