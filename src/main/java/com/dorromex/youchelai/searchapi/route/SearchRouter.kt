package com.dorromex.youchelai.searchapi.route

import android.app.Activity
import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.search.constant.SearchIntentEnum
import com.dorromex.youchelai.search.constant.SearchVehiclePurpose

/**
 * The search module's pages as other modules open them, looked up through ServiceLocator: the
 * search page for a purpose ([SearchIntentEnum], with its value, e.g. the card type to search
 * opened cards of) and the vehicle search for a [SearchVehiclePurpose].
 */
interface SearchRouter : IServiceProvider {
    /** The search page for [intent]; [value] is what the purpose is about (a card type for OPEN_CARD) */
    fun buildIntent(intent: SearchIntentEnum, value: Int = 0): RouteNavigation

    /** Opens the vehicle search from [activity] for [purpose] */
    fun navigateToSearch(activity: Activity, purpose: SearchVehiclePurpose)
}
