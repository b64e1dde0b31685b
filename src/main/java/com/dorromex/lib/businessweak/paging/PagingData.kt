package com.dorromex.lib.businessweak.paging

/**
 * 一页列表数据
 */
interface PagingData<T> {
  /**
   * The rows of this page.
   */
  fun listData(): MutableList<T>

  /**
   * Whether a further page exists.
   */
  fun hasMore(): Boolean

  /**
   * Puts the parameters that ask for the page after this one.
   */
  fun getMorePageParam(params: MutableMap<String, String>)
}
