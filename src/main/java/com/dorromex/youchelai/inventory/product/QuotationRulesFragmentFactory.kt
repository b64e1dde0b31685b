package com.dorromex.youchelai.inventory.product

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.inventory.entity.QuotationRulesEntity

/** Makes the quotation rules page of one first-level category, with the arguments the page reads. */
object QuotationRulesFragmentFactory {
    fun createFragment(entity: QuotationRulesEntity, source: Int): Fragment =
        QuotationRulesFragment().apply {
            arguments = bundleOf(
                QuotationRulesFragment.KEY_QUOTATION_ENTITY to entity,
                QuotationRulesFragment.KEY_SOURCE to source
            )
        }
}
