package com.dorromex.youchelai.business.entity

import androidx.annotation.Keep
import com.dorromex.lib.businessweak.paging.PagingData
import com.google.gson.annotations.SerializedName

/**
 * One page of the business-opportunity list as the server sends it: the rows, the counts of all
 * opportunities and of those that arrived (with the arrival share, text), the type filter with
 * each type's count, and the page number and number of pages.
 */
@Keep
class BusinessPageData(
    var list: MutableList<BusinessEntity> = arrayListOf(),
    var all: Int = 0,
    var arrival: Int = 0,
    @SerializedName("arrival_percent")
    var arrivalPercent: String = "",
    var filter: ArrayList<BusinessFilterItem> = arrayListOf(),
    var page: Int = 1,
    @SerializedName("total_page")
    var totalPage: Int = 0
) : PagingData<BusinessEntity> {
    override fun listData(): MutableList<BusinessEntity> = list

    override fun hasMore(): Boolean = page < totalPage

    override fun getMorePageParam(params: MutableMap<String, String>) {
        params["page"] = (page + 1).toString()
    }
}
