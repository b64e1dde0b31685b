package com.dorromex.youchelai.scan.tool

import com.dorromex.lib.route.RouteNavigation
import org.json.JSONObject

object ScanRouteUtil {
    /** The scan page (`/scan/scan`) fixed on [action] (a ScanActionEnum value), with its [args] */
    fun toScan(action: String, args: JSONObject): RouteNavigation =
        RouteNavigation("/scan/scan")
            .putString("specify_action", action)
            .putString("specify_action_args", args.toString())
}
