package com.dorromex.youchelai.business.api

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.business.entity.BusinessPageData
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import org.json.JSONArray

/**
 * The business module's server calls. The tree names no path: `v1/business/list` is a guess in
 * the app's style (README).
 */
object BusinessApi {
    /**
     * 商机列表: one page of the opportunities of the business types [types] (all when empty, sent
     * as JSON array text, e.g. "[310,320]"), of the plate [plateNo] when it is not empty.
     */
    fun getBusinessList(types: List<Int>, plateNo: String): RequestInfo<BusinessPageData> {
        return HttpUtil.get("v1/business/list")
            .addParam("types", JSONArray(types).toString())
            .addParam("plate_no", plateNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(BusinessPageData::class.java)) }
    }
}
