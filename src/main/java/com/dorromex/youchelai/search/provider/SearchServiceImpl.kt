package com.dorromex.youchelai.search.provider

import com.dorromex.lib.businessweak.view.BaseView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.search.constant.SearchVehiclePurpose
import com.dorromex.youchelai.search.tool.SearchVehicleDialogUtil
import java.util.ArrayList
import android.app.Activity
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.search.constant.SearchIntentEnum
import com.dorromex.youchelai.search.route.SearchNavigator
import com.dorromex.youchelai.searchapi.route.SearchRouter

@Route(path = "/search/service")
class SearchServiceImpl : ISearchService, SearchRouter,
    com.dorromex.youchelai.common.provider.VehicleSearchService {
    override fun showSearchVehicleDialog(
        baseView: BaseView,
        purpose: SearchVehiclePurpose,
        plateNo: String,
        categories: ArrayList<BillingServiceCategoryEntity>,
        type: Int
    ) {
        // Passes every argument through unchanged. Defaults come from the interface, since
        // overrides cannot redeclare them.
        SearchVehicleDialogUtil.showSearchVehicleDialog(baseView, purpose, plateNo, categories, type)
    }

    /**
     * The search page ([SearchNavigator.searchPage]) with the purpose as `search_intent` and
     * [value] as `card_type`, the extras the page reads.
     */
    override fun buildIntent(intent: SearchIntentEnum, value: Int): RouteNavigation =
        SearchNavigator.searchPage()
            .putSerializable("search_intent", intent)
            .putInt("card_type", value)

    /** The vehicle search sheet on [activity] (a page of the app) for [purpose], with no plate yet */
    override fun navigateToSearch(activity: Activity, purpose: SearchVehiclePurpose) {
        (activity as? BaseView)?.let { showSearchVehicleDialog(it, purpose, "", ArrayList(), 0) }
    }

    /** common's VehicleSearchService: the same search sheet as [navigateToSearch] */
    override fun openSearch(activity: androidx.fragment.app.FragmentActivity, purpose: SearchVehiclePurpose) =
        navigateToSearch(activity, purpose)
}
