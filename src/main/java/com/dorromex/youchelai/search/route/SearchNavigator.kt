package com.dorromex.youchelai.search.route

import androidx.fragment.app.FragmentActivity
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.search.SearchVehicleDialog
import com.dorromex.youchelai.search.constant.SearchVehiclePurpose
import com.dorromex.youchelai.search.tool.VoiceInputUtils
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.search.SearchActivity
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem

/**
 * What the search page opens: the voice input (its text comes back to [startVoiceInput]'s
 * listener) and the vehicle search sheet for a plate.
 */
object SearchNavigator {
    /** 语音搜索: name, phone or plate spoken; [listener] gets the text */
    fun startVoiceInput(activity: FragmentActivity, listener: (String) -> Unit) =
        VoiceInputUtils.startVoiceInput(activity, false, listener)

    /**
     * The vehicle search sheet on [activity] for [purpose] with the plate [plateNo]; with
     * [autoSearch] the plate is searched at once.
     */
    fun openVehicleInfo(activity: BaseView, purpose: SearchVehiclePurpose, plateNo: String, autoSearch: Boolean) {
        SearchVehicleDialog().initWithParams(activity, purpose, plateNo, autoSearch, 0, 0)
    }

    /** The path the search page is opened by: the module's own, handed to TheRouter when this object is first used */
    private const val SEARCH_PAGE = "/search/searchPage"

    init {
        addRouteItem(RouteItem(SEARCH_PAGE, SearchActivity::class.java.name, "", ""))
    }

    /**
     * The search page as a [RouteNavigation]: no route table names it (its module's tables hold
     * only the provider), so its path is handed to TheRouter, which RouteNavigation opens pages by.
     */
    fun searchPage(): RouteNavigation = RouteNavigation(SEARCH_PAGE)
}
