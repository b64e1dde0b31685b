package com.dorromex.youchelai.common.widget

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The pages of a tabbed screen in a ViewPager2: [count] pages, each made by [createPage] from its
 * index when first shown.
 */
class AttendancePagerAdapter : FragmentStateAdapter {
    private val count: Int
    private val createPage: (Int) -> Fragment

    constructor(fragment: Fragment, count: Int, createPage: (Int) -> Fragment) : super(fragment) {
        this.count = count
        this.createPage = createPage
    }

    constructor(activity: FragmentActivity, count: Int, createPage: (Int) -> Fragment) : super(activity) {
        this.count = count
        this.createPage = createPage
    }

    override fun getItemCount() = count

    override fun createFragment(position: Int): Fragment = createPage(position)
}
