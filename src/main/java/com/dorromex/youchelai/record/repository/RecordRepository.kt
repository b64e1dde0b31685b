package com.dorromex.youchelai.record.repository

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.record.entity.RecordPageData

/**
 * Requests of the record module. The paths follow the app's "v1/<thing>/<action>" naming; the
 * real server's paths are not known.
 */
object RecordRepository {
    /**
     * 车辆数据查询记录，分页：车牌 [plateNo]（空为全部），[condition] 空为全部、"1" 失败、"2" 成功，
     * [ascription] 空为所有人的、"myself" 仅自己创建的。
     */
    fun queryRecords(plateNo: String, condition: String, ascription: String): RequestInfo<RecordPageData> =
        HttpUtil.get("v1/record/query")
            .addParam("plate_no", plateNo)
            .addParam("condition", condition)
            .addParam("ascription", ascription)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(RecordPageData::class.java)) }

    /** 报价记录，分页：车牌 [plateNo]，[condition] "5" 全部、"1" 已报价、"2" 已支付、"3" 已过期 */
    fun fetchQuoteRecords(plateNo: String, condition: String): RequestInfo<RecordPageData> =
        HttpUtil.get("v1/record/quote")
            .addParam("plate_no", plateNo)
            .addParam("condition", condition)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(RecordPageData::class.java)) }
}
