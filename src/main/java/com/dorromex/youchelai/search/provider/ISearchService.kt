/*
 * Declares the search service's way of showing the vehicle search dialog, with defaults so callers
 * need pass only a view and a purpose. searchVehicle is a default shortcut that forwards a plate
 * number to it.
 */
package com.dorromex.youchelai.search.provider

import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.route.IServiceProvider
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.search.constant.SearchVehiclePurpose
import java.util.ArrayList

interface ISearchService : IServiceProvider {
    /**
     * The defaults are an empty plate, an empty category list and type 0.
     */
    fun showSearchVehicleDialog(
        baseView: BaseView,
        purpose: SearchVehiclePurpose,
        plateNo: String = "",
        categories: ArrayList<BillingServiceCategoryEntity> = ArrayList(),
        type: Int = 0
    )

    /** [showSearchVehicleDialog] for the plate [plateNo], under the name the arrivals list calls it by */
    fun searchVehicle(baseView: BaseView, purpose: SearchVehiclePurpose, plateNo: String) =
        showSearchVehicleDialog(baseView, purpose, plateNo)
}
