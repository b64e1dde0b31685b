/*
 * Holds the unified commission screen's state as observable fields that the layout binds and
 * UnifiedActivity writes. pricingName and unitText are derived on each read from the other fields,
 * and validateInput decides whether saving may proceed.
 */
package com.dorromex.youchelai.staff.setting

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.constant.PricingTypeEnum

internal class UnifiedViewModel : BaseViewModel() {
    val isCard = ObservableBoolean(false)

    // 11 按比例提成，12 固定金额提成
    val commissionType = ObservableInt(11)

    val catalogFlag = ObservableInt(0)

    val pricingType = ObservableInt(1)

    /**
     * Notifies when pricingType changes. A type with no PricingTypeEnum entry, such as 0, yields
     * an empty name.
     */
    val pricingName = object : ObservableField<String>(pricingType) {
        override fun get(): String {
            return PricingTypeEnum.entries.find { it.type == pricingType.get() }
                ?.pricingName ?: ""
        }
    }

    val pricingPrice = ObservableInt(0)

    val level = ObservableInt(0)

    val pricingAmount = ObservableInt(0)

    /**
     * Only commissionType is a dependency, so bindings refresh on a type change but not when
     * isCard or catalogFlag changes. A card takes precedence over catalogFlag 2, and other types
     * fall back to the item unit.
     */
    var unitText = object : ObservableField<String>(commissionType) {
        override fun get(): String {
            return if (commissionType.get() == 11 && isCard.get()) {
                getString(R.string.staff_open_item)
            } else if (commissionType.get() == 12 && isCard.get()) {
                getString(R.string.staff_open_yuan)
            } else if (commissionType.get() == 11 && (catalogFlag.get() == 2)) {
                "%/个"
            } else if (commissionType.get() == 12 && (catalogFlag.get() == 2)) {
                "元/个"
            } else if (commissionType.get() == 11) {
                getString(R.string.staff_unified_item)
            } else if (commissionType.get() == 12) {
                getString(R.string.staff_unified_yuan)
            } else {
                getString(R.string.staff_unified_item)
            }
        }
    }

    /**
     * When catalogFlag is 2, pricingType is forced to 3, so that case passes the pricing-type
     * check. An empty amount fails first.
     */
    fun validateInput(): Boolean {
        if (catalogFlag.get() == 2) {
            pricingType.set(3)
        }
        if (pricingAmount.get() == 0) {
            showMessage("请输入提成")
            return false
        }
        if (pricingType.get() == 0 && !isCard.get() && commissionType.get() == 11) {
            showMessage("请选择定价方式")
            return false
        }
        return true
    }
}
