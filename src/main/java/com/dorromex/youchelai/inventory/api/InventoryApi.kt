package com.dorromex.youchelai.inventory.api

import com.dorromex.lib.net.HttpRequest
import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.net.converter.Converter
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.common.tool.StringParser
import com.dorromex.youchelai.inventory.constant.InventoryProcessEnum
import com.dorromex.youchelai.inventory.entity.CategoryListEntity
import com.dorromex.youchelai.inventory.entity.CompleteEntity
import com.dorromex.youchelai.inventory.entity.HistoryListEntity
import com.dorromex.youchelai.inventory.entity.InventoryListEntity
import com.dorromex.youchelai.inventory.entity.ProductBrandEntity
import com.dorromex.youchelai.inventory.entity.QuotationRuleItem
import com.dorromex.youchelai.inventory.entity.QuotationRulesEntity
import com.dorromex.youchelai.inventory.entity.ScanResultEntity
import com.dorromex.youchelai.inventory.entity.WithdrawalDetailEntity

/**
 * The inventory module's requests. The tree names none of their paths: they are guessed in the
 * app's "v1/<thing>/<action>" style (listed in the README, Module inventory).
 */
object InventoryApi {
    private fun <T> withHeaders(request: HttpRequest<*>, converter: Converter<T>) =
        request.also { HttpTool.addRequestHeaders(it, true) }.let { RequestInfo(it, converter) }

    /** One stock record (in, out or check) by its [sn], with its products. */
    fun getDetail(sn: String): RequestInfo<WithdrawalDetailEntity> =
        withHeaders(
            HttpUtil.get("v1/inventory/detail").addParam("inventory_sn", sn),
            ObjectParser(WithdrawalDetailEntity::class.java)
        )

    /** Saves the record [sn] with each product's changed quantity (`return`) and the [remark]. */
    fun saveWithdrawal(sn: String, list: ArrayList<ScanResultEntity>, remark: String): RequestInfo<String> =
        withHeaders(
            HttpUtil.postJson("v1/inventory/withdrawal")
                .addParam("inventory_sn", sn)
                .addParam("commodity_list", list)
                .addParam("remark", remark),
            StringParser()
        )

    /** The quotation (mark-up) rules: each first-level category with its second and third levels. */
    fun getQuotationRules(): RequestInfo<ArrayList<QuotationRulesEntity>> =
        withHeaders(HttpUtil.get("v1/inventory/quotationRules"), ListParser(QuotationRulesEntity::class.java))

    /** Saves the mark-up [ratio] of the category [c1Id] (-1 none) and its third-level ones [list]. */
    fun saveQuotationRules(c1Id: Int, ratio: Int, list: ArrayList<QuotationRuleItem>): RequestInfo<String> =
        withHeaders(
            HttpUtil.postJson("v1/inventory/quotationRules/save")
                .addParam("c1_id", c1Id)
                .addParam("increase_ratio", ratio)
                .addParam("list", list),
            StringParser()
        )

    /**
     * One page of the stock list, narrowed to the categories [c3Ids], the brands [brandIds], the
     * stock status [inventoryStatus] and the product status [productStatus] (-1 any), searched for
     * [keyword] and in the order [sort]. The paging helper adds the page.
     */
    fun getInventoryList(
        c3Ids: List<Int>,
        brandIds: List<Int>,
        inventoryStatus: Int,
        productStatus: Int,
        keyword: String,
        sort: Int
    ): RequestInfo<InventoryListEntity> =
        withHeaders(
            HttpUtil.get("v1/inventory/list")
                .addParam("c3_ids", c3Ids.toString())
                .addParam("brand_ids", brandIds.toString())
                .addParam("inventory_status", inventoryStatus)
                .addParam("status", productStatus)
                .addParam("search", keyword)
                .addParam("sort", sort),
            ObjectParser(InventoryListEntity::class.java)
        )

    /** Puts the product [id] on the shelf (1), takes it off (2) or deletes it (3). */
    fun modifyInventory(id: Int, type: Int): RequestInfo<String> =
        withHeaders(
            HttpUtil.postJson("v1/inventory/modify").addParam("id", id).addParam("type", type),
            StringParser()
        )

    /** One page of the stock records of the kind [type] (1 in, 2 out, 3 check). The paging helper adds the page. */
    fun fetchPage(type: Int): RequestInfo<HistoryListEntity> =
        withHeaders(HttpUtil.get("v1/inventory/records").addParam("type", type), ObjectParser(HistoryListEntity::class.java))

    /**
     * The stock records the filter asks for: the kind [type] (-1 any), the [operator] ("" any), from
     * [startTime] to [endTime] (seconds as text, "" open).
     */
    fun fetchList(type: Int, operator: String, startTime: String, endTime: String): RequestInfo<HistoryListEntity> =
        withHeaders(
            HttpUtil.get("v1/inventory/records")
                .addParam("type", type)
                .addParam("operator", operator)
                .addParam("start_time", startTime)
                .addParam("end_time", endTime),
            ObjectParser(HistoryListEntity::class.java)
        )

    /** Sends the stock records report (出入库报表) to the shop. */
    fun submitRecord(): RequestInfo<String> =
        withHeaders(HttpUtil.postJson("v1/inventory/records/report"), StringParser())

    /** The names of the staff who made stock records (the filter's operators). */
    fun operators(): RequestInfo<ArrayList<String>> =
        withHeaders(HttpUtil.get("v1/inventory/operators"), ListParser(String::class.java))

    /**
     * Completes a stock in/out/check of [type]: the products [list] with their counts and prices,
     * the uploaded [pictures], the [operator], the [note] and the [reason]. Answers the record's sn.
     */
    fun operateInventory(
        type: InventoryProcessEnum,
        pictures: ArrayList<String>,
        list: ArrayList<ScanResultEntity>,
        operator: String,
        note: String,
        reason: String
    ): RequestInfo<CompleteEntity> =
        withHeaders(
            HttpUtil.postJson("v1/inventory/operate")
                .addParam("type", type.type)
                .addParam("pictures", pictures)
                .addParam("commodity_list", list)
                .addParam("operator", operator)
                .addParam("remark", note)
                .addParam("reason", reason),
            ObjectParser(CompleteEntity::class.java)
        )

    /** The product with the bar code [barCode], as the stock [type] sees it (its counts and prices). */
    fun scanBarCode(barCode: String, type: InventoryProcessEnum): RequestInfo<ScanResultEntity> =
        withHeaders(
            HttpUtil.get("v1/inventory/scan").addParam("bar_code", barCode).addParam("type", type.type),
            ObjectParser(ScanResultEntity::class.java)
        )

    /**
     * The categories the stock is filed under (the list filter's category picker), from the level
     * [type] down: each first-level category with its second and third levels.
     */
    fun categories(type: Int): RequestInfo<ArrayList<CategoryListEntity>> =
        withHeaders(HttpUtil.get("v1/inventory/categories").addParam("type", type), ListParser(CategoryListEntity::class.java))

    /** The brands of the shop's products, grouped by initial (the list filter's brand picker). */
    fun brands(): RequestInfo<ArrayList<ProductBrandEntity>> =
        withHeaders(HttpUtil.get("v1/inventory/brands"), ListParser(ProductBrandEntity::class.java))
}
