package com.dorromex.youchelai.revisit.list

import com.dorromex.youchelai.revisit.entity.RevisitFilterItem

/*
 * RevisitListViewModel's fields under the names the list page sets them by. The list type goes
 * into `pageNo`, the field the request sends as the list type and the service picker reads.
 */

fun RevisitListViewModel.setRevisitType(type: Int) {
    pageNo = type
}

fun RevisitListViewModel.setKeyword(plateNo: String) {
    keyword = plateNo
}

fun RevisitListViewModel.setHasMore(showSearchLayout: Boolean) {
    hasMore = showSearchLayout
}

/** The filter menu's state options (`getStatusOptions`). */
val RevisitListViewModel.statusOptions: ArrayList<RevisitFilterItem> get() = getStatusOptions()

/**
 * The revisit home's tab pages in the form it builds them: [pagerCount] pages, each made by
 * [createFragment] (common's `AttendancePagerAdapter`).
 */
fun <T : androidx.fragment.app.Fragment> AttendancePagerAdapter(
    fragment: androidx.fragment.app.Fragment,
    pagerCount: Int,
    createFragment: (Int) -> T
): com.dorromex.youchelai.common.widget.AttendancePagerAdapter =
    com.dorromex.youchelai.common.widget.AttendancePagerAdapter(fragment, pagerCount, createFragment)
