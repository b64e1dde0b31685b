/*
 * Gives the paging base class its request for system notices. createRequest ignores isRefresh and
 * returns CameraRepository.fetchNoticeList() every time, so refresh and load-more build the same
 * request here, with no page argument added.
 */
package com.dorromex.youchelai.home.notice

import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.home.entity.SystemNoticeEntity
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.home.repository.CameraRepository
import com.dorromex.youchelai.home.entity.SystemNoticePageEntity

/**
 * 系统公告列表ViewModel
 */
class SystemNoticeListViewModel : BasePagingViewModel<SystemNoticePageEntity, SystemNoticeEntity>() {

    override fun createRequest(isRefresh: Boolean): RequestInfo<SystemNoticePageEntity> {
        return CameraRepository.fetchNoticeList()
    }
}
