// Stand-in for DslTabLayout's ViewPager2 delegate (not served): keeps a ViewPager2 and a tab row on
// the same page both ways (a swipe selects the tab, a tap on a tab turns the page).
package com.angcyo.tablayout.delegate2

import androidx.viewpager2.widget.ViewPager2
import com.angcyo.tablayout.DslTabLayout

class ViewPager2Delegate(private val viewPager: ViewPager2, private val tabLayout: DslTabLayout?) {
    init {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (tabLayout != null && tabLayout.currentItemIndex != position && position < tabLayout.childCount) {
                    tabLayout.setCurrentItem(position, false)
                }
            }
        })
        tabLayout?.observeIndexChange { _, toIndex, _, fromUser ->
            if (fromUser && viewPager.currentItem != toIndex) {
                viewPager.currentItem = toIndex
            }
        }
    }

    companion object {
        fun install(viewPager: ViewPager2, tabLayout: DslTabLayout?): ViewPager2Delegate =
            ViewPager2Delegate(viewPager, tabLayout)
    }
}
