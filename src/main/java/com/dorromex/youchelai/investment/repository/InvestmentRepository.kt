package com.dorromex.youchelai.investment.repository

import androidx.lifecycle.LifecycleOwner
import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.net.converter.Converter
import com.dorromex.lib.util.JsonUtil
import com.dorromex.youchelai.common.entity.BaseListEntity
import com.dorromex.youchelai.common.extension.addFields
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.investment.constant.BrandJoinedStatusEnum
import com.dorromex.youchelai.investment.constant.BrandJoinedTypeEnum
import com.dorromex.youchelai.investment.entity.FranchiseeEntity
import com.dorromex.youchelai.investment.entity.InvestmentInformationEntity
import com.dorromex.youchelai.investment.entity.InvestmentProjectEntity
import com.dorromex.youchelai.investment.entity.JoinedBrandListParam
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The franchise ("招商") requests. The tree names none of these paths: each follows the app's
 * "v1/<thing>/<action>" naming and is a guess (README).
 */
object InvestmentRepository {
    /**
     * 招商市场: one page of the brands recruiting franchisees, of the join types [types] (all when
     * empty, sent as a JSON array of their codes), in the joined state [status] (null: any, sent as
     * 0), whose topic matches [topic].
     */
    fun getJoinedBrands(
        types: List<BrandJoinedTypeEnum>,
        status: BrandJoinedStatusEnum?,
        topic: String
    ): RequestInfo<JoinedBrandListParam> =
        HttpUtil.get("v1/investment/market")
            .addParam("types", JsonUtil.gson.toJson(types.map { it.type }))
            .addParam("status", status?.status ?: 0)
            .addParam("topic", topic)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(JoinedBrandListParam::class.java)) }

    /** 已加盟品牌: one page of the brands the shop has joined. */
    fun getJoinedBrandList(): RequestInfo<JoinedBrandListParam> =
        HttpUtil.get("v1/investment/joinedList")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(JoinedBrandListParam::class.java)) }

    /** 加盟商: one page of the franchisees of the list [type] whose name or contact matches [keyword]. */
    fun fetchFranchisees(type: Int, keyword: String): RequestInfo<BaseListEntity<FranchiseeEntity>> =
        HttpUtil.get("v1/investment/franchiseeList")
            .addParam("type", type)
            .addParam("keyword", keyword)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, FranchiseePageParser) }

    /**
     * The franchise relation of the franchisee [id]: both the agree-to-join sheet and the list's
     * delete send it (the pages post the joined or not-joined state after it).
     */
    fun joinBrand(id: Int): RequestInfo<String> =
        HttpUtil.postJson("v1/investment/join")
            .addParam("id", id)
            .asStringRequest()

    /**
     * 加盟项目: the service tree of the brand [franchiserId] as the franchisee [franchiseeId] has
     * it (0 for the shop's own).
     */
    fun getProject(franchiseeId: Int, franchiserId: Int): RequestInfo<InvestmentProjectEntity> =
        HttpUtil.get("v1/investment/project")
            .addParam("franchisee_id", franchiseeId)
            .addParam("franchiser_id", franchiserId)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(InvestmentProjectEntity::class.java)) }

    /** The service tree of the brand [id] as the modify page edits it. */
    fun getProjectDetail(id: Int): RequestInfo<InvestmentProjectEntity> =
        HttpUtil.get("v1/investment/projectDetail")
            .addParam("id", id)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(InvestmentProjectEntity::class.java)) }

    /** 招商信息: the shop's own franchise information (its state, review and terms). */
    fun fetchInformation(): RequestInfo<InvestmentInformationEntity> =
        HttpUtil.get("v1/investment/info")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(InvestmentInformationEntity::class.java)) }

    /** [fetchInformation] under the name the management tab calls it by. */
    fun fetchInvestmentInfo(): RequestInfo<InvestmentInformationEntity> = fetchInformation()

    /**
     * Sends the franchise information [info] (its fields under their JSON names): published first
     * when [isRelease], else changed (its type says what: 1 the information, 3 the projects).
     */
    fun save(isRelease: Boolean, info: InvestmentInformationEntity): RequestInfo<String> =
        HttpUtil.postJson(if (isRelease) "v1/investment/release" else "v1/investment/update")
            .addFields(info)
            .asStringRequest()

    /** [save] under the name the modify page calls it by. */
    fun saveInformation(isRelease: Boolean, info: InvestmentInformationEntity): RequestInfo<String> =
        save(isRelease, info)

    /** One page of franchisees as the server sends it. */
    class FranchiseePage : BaseListEntity<FranchiseeEntity>()

    /** Reads a page as its concrete class (Gson needs it) and hands it on as the list's type. */
    private object FranchiseePageParser : Converter<BaseListEntity<FranchiseeEntity>> {
        private val parser = ObjectParser(FranchiseePage::class.java)

        override fun convert(lifecycleOwner: LifecycleOwner?, response: Response<ResponseBody>): BaseListEntity<FranchiseeEntity>? =
            parser.convert(lifecycleOwner, response)
    }
}
