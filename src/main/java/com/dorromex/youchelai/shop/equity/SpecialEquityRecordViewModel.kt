/*
 * Supplies the paging base class with the request for special equity records. The refresh flag is
 * not used, so refreshing and loading more build the same request from the repository.
 */
package com.dorromex.youchelai.shop.equity

import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.shop.repository.KanbanAdsRepository
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.shop.entity.SpecialEquityRecord
import com.dorromex.youchelai.shop.entity.SpecialEquityRecordResponse

class SpecialEquityRecordViewModel : BasePagingViewModel<SpecialEquityRecordResponse, SpecialEquityRecord>() {
  override fun createRequest(refresh: Boolean): RequestInfo<SpecialEquityRecordResponse> {
    return KanbanAdsRepository.specialEquityRecords()
  }
}
