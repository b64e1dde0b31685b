/*
 * Parcelable service category with a selection flag, where the id alone decides its kind.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class BillingServiceCategoryEntity(
    var id: Int = 0,
    var icon: String = "",
    var name: String = "",
    var style: Int = 0,
    var isSelected: Boolean = false
) : Parcelable {
    // Category id reserved for the "commonly used" group
    fun isCommonlyUse() = id == -10000

    /**
     * The default id of 0 makes a no-argument instance count as custom.
     */
    fun isCustomService() = id == 0
}
