package com.dorromex.youchelai.common.widget

import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.dorromex.lib.util.AppUtil
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BannerPageChangeListenerTest {
    @Test
    fun onlyADragPastTheLastPageOpensTheContent() {
        AppUtil.context = ApplicationProvider.getApplicationContext()
        val banner = Banner<BannerItem, BannerAdapter>(AppUtil.context)
        banner.setAdapter(BannerAdapter()).setDatas(listOf(BannerItem("a"), BannerItem("b")))
        var opened = 0
        val listener = BannerPageChangeListener(banner) { opened++ }

        // The banner loops, so its pages sit one place on: 1 is the first page, 2 the last.
        banner.setCurrentItem(1, false)
        listener.onPageScrollStateChanged(ViewPager2.SCROLL_STATE_DRAGGING)
        listener.onPageScrollStateChanged(ViewPager2.SCROLL_STATE_IDLE)
        assertEquals(0, opened)

        banner.setCurrentItem(2, false)
        listener.onPageScrollStateChanged(ViewPager2.SCROLL_STATE_DRAGGING)
        listener.onPageScrollStateChanged(ViewPager2.SCROLL_STATE_IDLE)
        assertEquals(1, opened)

        // A drag from the last page that turns to another page is no drag past the end.
        listener.onPageScrollStateChanged(ViewPager2.SCROLL_STATE_DRAGGING)
        listener.onPageSelected(1)
        listener.onPageScrollStateChanged(ViewPager2.SCROLL_STATE_IDLE)
        assertEquals(1, opened)
    }
}
