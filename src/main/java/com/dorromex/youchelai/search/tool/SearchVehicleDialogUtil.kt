package com.dorromex.youchelai.search.tool

import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.search.SearchVehicleDialog
import com.dorromex.youchelai.search.constant.SearchVehiclePurpose

/**
 * Opens the vehicle search sheet ([SearchVehicleDialog]) on [BaseView] for a purpose: the sheet
 * searches [plateNo] at once when one is given; for the billing service list the service type
 * [type] and the first of [categories] (the service the billing opens on) go with the found plate.
 */
object SearchVehicleDialogUtil {
    fun showSearchVehicleDialog(
        baseView: BaseView,
        purpose: SearchVehiclePurpose,
        plateNo: String,
        categories: ArrayList<BillingServiceCategoryEntity>,
        type: Int
    ) {
        SearchVehicleDialog().initWithParams(
            baseView,
            purpose,
            plateNo,
            plateNo.isNotEmpty(),
            type,
            categories.firstOrNull()?.id ?: 0
        )
    }
}
