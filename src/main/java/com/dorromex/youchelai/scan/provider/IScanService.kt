/*
 * Declares the scan-page entry points: the two abstract methods each open the scanner with a
 * specific action, while getNavigator defaults to the plain /scan/scan route.
 */
package com.dorromex.youchelai.scan.provider

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import org.json.JSONException

interface IScanService : IServiceProvider {
    fun readCard(cardType: Int): RouteNavigation

    @Throws(JSONException::class)
    fun openCabinetBox(orderId: String, isSaveKey: Boolean): RouteNavigation

    /** 扫码页（`/scan/scan`）：扫到的码以 RESULT_OK 交回 */
    fun getNavigator(): RouteNavigation = RouteNavigation("/scan/scan")
}
