package com.dorromex.youchelai.common.tool

import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2

/**
 * Keeps a ViewPager2 and its row of tabs (the children of [tabs]) in step: tapping a tab turns to
 * its page, and turning a page selects its tab.
 */
object ViewPagerHelper {
    fun attach(viewPager: ViewPager2, tabs: ViewGroup) {
        for (index in 0 until tabs.childCount) {
            tabs.getChildAt(index).setOnClickListener { viewPager.setCurrentItem(index, false) }
        }
        // A tab row that chooses its tab itself (DslTabLayout.setCurrentItem) turns the pages too.
        (tabs as? com.angcyo.tablayout.DslTabLayout)?.observeIndexChange { _, toIndex, _, _ ->
            if (viewPager.currentItem != toIndex) viewPager.setCurrentItem(toIndex, false)
        }
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                for (index in 0 until tabs.childCount) {
                    tabs.getChildAt(index).isSelected = index == position
                }
            }
        })
    }
}

/** Selects the tab at [index] among the children of this row of tabs (the page shown first). */
fun ViewGroup.setTabDefaultIndex(index: Int) {
    for (i in 0 until childCount) {
        getChildAt(i).isSelected = i == index
    }
}

/** The tab selected among the children of this row of tabs (0 when none is; [setTabDefaultIndex] selects one). */
val ViewGroup.tabDefaultIndex: Int
    get() = (0 until childCount).firstOrNull { getChildAt(it).isSelected } ?: 0
