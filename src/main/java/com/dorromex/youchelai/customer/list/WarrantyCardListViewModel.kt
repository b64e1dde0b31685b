/*
 * Builds the warranty card page request from the plate number, phone and search keyword held in
 * its fields.
 */
package com.dorromex.youchelai.customer.list

import com.dorromex.youchelai.customer.api.CustomerApi
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.customer.entity.WarrantyCardEntity
import com.dorromex.youchelai.customer.entity.WarrantyCardPageEntity

class WarrantyCardListViewModel :
    BasePagingViewModel<WarrantyCardPageEntity, WarrantyCardEntity>() {
    var plateNo: String = ""
    var phone: String = ""
    var searchKeyword: String = ""
    var type: Int = 0
    var isFirstLoad: Boolean = true

    /**
     * Every request, whether a first load or a load-more, is built from the current plateNo, phone
     * and searchKeyword, so those must be set before a load starts.
     */
    override fun createRequest(loadMore: Boolean): RequestInfo<WarrantyCardPageEntity> {
        return CustomerApi.warrantyCards(
            plateNo = plateNo,
            phone = phone,
            key = searchKeyword
        )
    }
}
