package com.dorromex.lib.businessweak.paging

import com.dorromex.lib.net.RequestInfo

/**
 * 分页数据来源：创建每一页的请求并处理结果
 */
interface PagingHandler<D : PagingData<T>, T> {
  /**
   * The request for the first page when isRefresh, otherwise for the next one; PagingHelper adds
   * the next page's parameters.
   */
  fun createRequest(isRefresh: Boolean): RequestInfo<D>

  /**
   * True when the page was consumed here, so the adapter is not fed with it.
   */
  fun handlePageData(isRefresh: Boolean, data: D): Boolean = false

  /**
   * True when the failure was handled here, so no error view is shown; a failed load-more still
   * ends in its retry footer.
   */
  fun handlePageError(isRefresh: Boolean, code: Int, message: String): Boolean = false
}
