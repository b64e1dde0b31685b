package com.dorromex.youchelai.common.paging

/** A list page's pull-to-refresh as its pages call it: [autoRefresh] reloads the list with the spinner showing */
fun interface PagingRefresh {
    fun autoRefresh()
}
