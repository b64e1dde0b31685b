package com.dorromex.youchelai.revisit.repository

import androidx.lifecycle.LifecycleOwner
import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.net.converter.Converter
import okhttp3.ResponseBody
import retrofit2.Response
import com.dorromex.lib.util.JsonUtil
import com.dorromex.youchelai.common.entity.BaseListEntity
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.revisit.entity.RevisitDetailEntity
import com.dorromex.youchelai.revisit.entity.RevisitEntity

/**
 * The revisit list and a revisit's detail. The paths follow the naming of the app's other
 * requests; the real server's paths are not known.
 */
object RevisitRepository {
    /**
     * One page of revisits of list [type] (the revisit home's tab; 1 also the list of one
     * vehicle): matching [search], of the services [serviceIds], created between [startTime] and
     * [endTime] (seconds, 0 for open), in the states [states] (empty: all), of the plate [plateNo]
     * ("" all).
     */
    fun getRevisitPage(
        search: String,
        type: Int,
        serviceIds: List<Int>,
        startTime: Long,
        endTime: Long,
        states: List<Int>,
        plateNo: String
    ): RequestInfo<BaseListEntity<RevisitEntity>> =
        HttpUtil.get("v1/revisit/list")
            .addParam("search", search)
            .addParam("type", type)
            .addParam("service_ids", JsonUtil.gson.toJson(serviceIds))
            .addParam("start_time", startTime)
            .addParam("end_time", endTime)
            .addParam("status", JsonUtil.gson.toJson(states))
            .addParam("plate_no", plateNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, PageParser) }

    /** The revisit [id]. */
    fun getDetail(id: Int): RequestInfo<RevisitDetailEntity> =
        HttpUtil.get("v1/revisit/detail")
            .addParam("id", id)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(RevisitDetailEntity::class.java)) }

    /** One page of revisits as the server sends it. */
    class RevisitPage : BaseListEntity<RevisitEntity>()

    /** Reads a page as its concrete class (Gson needs it) and hands it on as the list's type. */
    private object PageParser : Converter<BaseListEntity<RevisitEntity>> {
        private val parser = ObjectParser(RevisitPage::class.java)

        override fun convert(lifecycleOwner: LifecycleOwner?, response: Response<ResponseBody>): BaseListEntity<RevisitEntity>? =
            parser.convert(lifecycleOwner, response)
    }
}
