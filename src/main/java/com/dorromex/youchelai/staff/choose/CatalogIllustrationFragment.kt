/*
 * Shows one page of the commission illustration as a single text view. The factory `of` stores the
 * commission type in the fragment's arguments, and onCreateView reads it back to choose the
 * explanation string.
 */
package com.dorromex.youchelai.staff.choose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.staff.R

/**
 * A page of the commission illustration (IllustrateDialog): how the construction (1), order (2)
 * or card (3) commissions are set.
 */
class CatalogIllustrationFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            // Any type other than 1 or 2 falls through to the card text.
            text = getString(
                when (ArgumentReader(this@CatalogIllustrationFragment).getInt("param_type")) {
                    1 -> R.string.staff_illustrate_construction
                    2 -> R.string.staff_illustrate_order
                    else -> R.string.staff_illustrate_card
                }
            )
            setTextColor(ResourcesUtil.getColor(R.color.common_black_1F))
        }

    companion object {
        /**
         * The type goes through the arguments bundle rather than a field, so it is still there
         * when the system recreates the fragment.
         */
        fun of(type: Int) = CatalogIllustrationFragment().apply { arguments = bundleOf("param_type" to type) }
    }
}
