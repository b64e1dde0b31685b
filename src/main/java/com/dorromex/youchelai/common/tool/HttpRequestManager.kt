package com.dorromex.youchelai.common.tool

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.api.CommonApi
import com.dorromex.youchelai.common.entity.ServiceItemEntity
import com.dorromex.youchelai.common.entity.ShopBasicEntity
import com.dorromex.youchelai.user.entity.VersionRecordEntity

/**
 * Requests several modules share: the shops of the merchant, the service tree, and the base
 * address relative H5 pages are loaded from.
 */
object HttpRequestManager {
    /** The shops of the merchant; [type] 0 lists all of them. */
    fun getShopList(type: Int): RequestInfo<ArrayList<ShopBasicEntity>> =
        HttpUtil.get("v1/shop/list")
            .addParam("type", type)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(ShopBasicEntity::class.java)) }

    /** The service categories and items of the shop for a vehicle type, as a tree. */
    fun getServiceTree(carTypeId: Int, level: Int, shared: Int, shopId: Int): RequestInfo<ArrayList<ServiceItemEntity>> =
        HttpUtil.get("v1/service/tree")
            .addParam("car_type_id", carTypeId)
            .addParam("level", level)
            .addParam("shared", shared)
            .addParam("shop_id", shopId)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(ServiceItemEntity::class.java)) }

    /**
     * The services whose name holds [keyword], as the service tree down to [level] (category,
     * service, its items).
     */
    fun queryServices(level: Int, keyword: String = ""): RequestInfo<ArrayList<ServiceItemEntity>> =
        HttpUtil.get("v1/service/tree")
            .addParam("level", level)
            .addParam("keyword", keyword)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(ServiceItemEntity::class.java)) }

    /**
     * The shop's services as a flat list: of [status] (1 in use), of [type] (1 the shop's own
     * services) and of the shop [shopId]. The path follows the naming of the app's other requests.
     */
    fun getServiceList(status: Int, type: Int, shopId: Int): RequestInfo<ArrayList<ServiceItemEntity>> =
        HttpUtil.get("v1/service/list")
            .addParam("status", status)
            .addParam("type", type)
            .addParam("shop_id", shopId)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(ServiceItemEntity::class.java)) }

    /**
     * The service tree a picker lists: services of [type], down to [level], [shared] 1 with the
     * shared services, of the shop [shopId] (0 the merchant's), whose name holds [keyword].
     */
    fun getServiceItems(type: Int, level: Int, shopId: Int, shared: Int, keyword: String): RequestInfo<ArrayList<ServiceItemEntity>> =
        HttpUtil.get("v1/service/tree")
            .addParam("type", type)
            .addParam("level", level)
            .addParam("shared", shared)
            .addParam("shop_id", shopId)
            .addParam("keyword", keyword)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(ServiceItemEntity::class.java)) }

    /** The app's released versions, newest first (版本记录). */
    fun getVersionRecords(): RequestInfo<ArrayList<VersionRecordEntity>> =
        HttpUtil.get("v1/version/records")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(VersionRecordEntity::class.java)) }

    /** The server root the API lives under; relative H5 paths are appended to it. */
    fun getBaseUrl(): String = CommonApi.API_URL.removeSuffix("api/")
}
