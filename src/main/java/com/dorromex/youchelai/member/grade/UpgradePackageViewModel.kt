/*
 * Holds bindable state for choosing upgrade packages, with package, coupon and selected-package
 * lists. It has no methods, so every change comes from callers.
 */
package com.dorromex.youchelai.member.grade

import androidx.databinding.ObservableField

import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.member.entity.PackageCouponEntity
import com.dorromex.youchelai.member.entity.UpgradePackageEntity

class UpgradePackageViewModel : BaseViewModel() {
    /**
     * A plain field, not observable, so changing it does not notify bindings.
     */
    var selected = false

    val visible = ObservableField(false)

    val enabled = ObservableField(false)

    val packages = arrayListOf<UpgradePackageEntity>()

    var coupons = arrayListOf<PackageCouponEntity>()

    var selectedPackages = arrayListOf<UpgradePackageEntity>()

    val expanded = ObservableField(false)

    val priceText = ObservableField<String>()

    val checkedAll = ObservableField<Boolean>(false)
}
