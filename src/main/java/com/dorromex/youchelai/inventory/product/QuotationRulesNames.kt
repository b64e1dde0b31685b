package com.dorromex.youchelai.inventory.product

import com.angcyo.tablayout.DslTabLayout
import com.dorromex.youchelai.inventory.entity.QuotationRulesEntity

/*
 * Members the quotation rules pages call under other names than the ones their classes declare:
 * each is the declared member.
 */

/** [QuotationRulesViewModel.isModified]: whether a category has unsaved changes. */
var QuotationRulesViewModel.modified: Boolean
    get() = isModified
    set(value) {
        isModified = value
    }

/** [QuotationRulesEntity.C1Name], the first-level category's name. */
val QuotationRulesEntity.c1Name: String get() = C1Name

/** [QuotationRulesAdapter.setOnModifyListener]. */
fun QuotationRulesAdapter.setModifyListener(listener: (Boolean) -> Unit) = setOnModifyListener(listener)

/** The tab row's [DslTabLayout.itemAutoEquWidth], in its setter's form. */
fun DslTabLayout.setItemAutoEquWidth(equal: Boolean) {
    itemAutoEquWidth = equal
}
