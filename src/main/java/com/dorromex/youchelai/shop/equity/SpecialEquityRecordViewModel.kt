package com.dorromex.youchelai.shop.equity

import com.dorromex.youchelai.common.paging.BasePagingViewModel
import nf.KanbanAdsRepository
import com.dorromex.lib.net.RequestInfo
import sf.SpecialEquityRecord
import sf.SpecialEquityRecordResponse

class SpecialEquityRecordViewModel : BasePagingViewModel<SpecialEquityRecordResponse, SpecialEquityRecord>() {
  /**
   * The refresh flag is ignored, so every load sends the same request.
   */
  override fun createRequest(refresh: Boolean): RequestInfo<SpecialEquityRecordResponse> {
    return KanbanAdsRepository.specialEquityRecords()
  }
}
