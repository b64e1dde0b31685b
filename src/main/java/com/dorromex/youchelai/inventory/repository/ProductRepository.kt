package com.dorromex.youchelai.inventory.repository

import com.dorromex.lib.net.HttpRequest
import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.net.converter.Converter
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.common.tool.StringParser
import com.dorromex.youchelai.inventory.entity.ProductListEntity

/**
 * The product list's requests (`product.ProductViewModel`). The tree names no path for them: they
 * are guessed in the app's "v1/<thing>/<action>" style (README, Module inventory).
 */
object ProductRepository {
    private fun <T> withHeaders(request: HttpRequest<*>, converter: Converter<T>) =
        request.also { HttpTool.addRequestHeaders(it, true) }.let { RequestInfo(it, converter) }

    /**
     * One page of the shop's products in the order [sort], narrowed to the categories [c3Ids], the
     * brands [brandIds] and the shelf status [status] (-1 any), searched for [keyword]. The paging
     * helper adds the page.
     */
    fun getProductList(sort: Int, c3Ids: ArrayList<Int>, brandIds: ArrayList<Int>, keyword: String, status: Int): RequestInfo<ProductListEntity> =
        withHeaders(
            HttpUtil.get("v1/inventory/products")
                .addParam("sort", sort)
                .addParam("c3_ids", c3Ids.toString())
                .addParam("brand_ids", brandIds.toString())
                .addParam("search", keyword)
                .addParam("status", status),
            ObjectParser(ProductListEntity::class.java)
        )

    /** Puts the product [commodityId] on the shelf ([status] 1) or takes it off (0). */
    fun modifyProductStatus(commodityId: Int, status: Int): RequestInfo<String> =
        withHeaders(
            HttpUtil.postJson("v1/inventory/product/status").addParam("commodity_id", commodityId).addParam("status", status),
            StringParser()
        )
}
