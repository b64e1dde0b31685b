package com.dorromex.youchelai.scan.api

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.extension.asStringRequest

/**
 * The scan module's requests. The path follows the naming of the app's other requests
 * ("v1/<thing>/<action>"); the real server's path is not known.
 */
object ScanApi {
    /** Opens box [saNo] of key cabinet [sid] (type 0 the save-key box) for order [orderId] */
    fun openBox(orderId: String, sid: Int, saNo: String, type: Int): RequestInfo<String> =
        HttpUtil.postJson("v1/cabinet/openBox")
            .addParam("order_id", orderId)
            .addParam("sid", sid)
            .addParam("sa_no", saNo)
            .addParam("type", type)
            .asStringRequest()
}
