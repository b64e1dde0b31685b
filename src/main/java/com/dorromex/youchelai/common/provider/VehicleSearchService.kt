package com.dorromex.youchelai.common.provider

import androidx.fragment.app.FragmentActivity
import com.dorromex.lib.route.IServiceProvider
import com.dorromex.youchelai.search.constant.SearchVehiclePurpose

/** The vehicle search, opened for a purpose (billing, quick appointment …). */
interface VehicleSearchService : IServiceProvider {
    fun openSearch(activity: FragmentActivity, purpose: SearchVehiclePurpose)
}
