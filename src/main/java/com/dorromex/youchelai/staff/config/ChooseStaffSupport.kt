package com.dorromex.youchelai.staff.config

import com.dorromex.youchelai.common.paging.BasePagingDialog

// The paging dialog base's calls under the names the technician picker uses.

/** Reloads the list from its first page, the rows shown kept until it arrives. */
fun BasePagingDialog<*, *, *, *>.refreshData() = mPagingHelper.refresh()

/** Clears the rows and reloads the first page with the spinner showing. */
fun BasePagingDialog<*, *, *, *>.refreshList() = refreshList(false)
