package com.dorromex.youchelai.common.entity

import com.dorromex.lib.businessweak.paging.PagingData
import com.google.gson.annotations.SerializedName

/**
 * One page of a list as the server sends it: the rows, the page number and the number of pages.
 * The next page is asked for with "page" = this page + 1 while pages remain.
 */
open class BaseListEntity<T> : PagingData<T> {
    var list: ArrayList<T> = arrayListOf()

    var page: Int = 1

    @SerializedName("total_page")
    var totalPage: Int = 0

    override fun listData(): MutableList<T> = list

    override fun hasMore(): Boolean = page < totalPage

    override fun getMorePageParam(params: MutableMap<String, String>) {
        params["page"] = (page + 1).toString()
    }
}
