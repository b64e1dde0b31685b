/*
 * Shows the replay section as a view pager with one page per radio button in rgTab, kept in sync
 * with the tabs through ViewPagerHelper. Page 0 holds the shop camera replay fragment and every
 * other page holds the record fragment.
 */
package com.dorromex.youchelai.hardware.live

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.tool.ViewPagerHelper
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.databinding.HardwareFragmentShopLiveReplyBinding
import com.dorromex.youchelai.common.widget.AttendancePagerAdapter
import com.dorromex.youchelai.hardware.route.LiveFragmentFactory

class ShopLiveReplayFragment: BaseDataBindingFragment<BaseViewModel, HardwareFragmentShopLiveReplyBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.hardware_fragment_shop_live_reply
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        initViewPager()
    }

    private fun initViewPager() {
        // The page count follows the radio group's child count, so adding a button adds a page.
        binding.viewPager.adapter = AttendancePagerAdapter(this, binding.rgTab.childCount) {
            createFragment(it)
        }
        ViewPagerHelper.attach(binding.viewPager, binding.rgTab)
    }

    private fun createFragment(position: Int): Fragment {
        // Any position other than 0 gets a record fragment; with three buttons, pages 1 and 2
        // would both be record fragments.
        return if (position == 0) {
            LiveFragmentFactory.createCameraReplayFragment(HardwareTypeEnum.SHOP_LIVE_CAMERA)
        } else {
            LiveFragmentFactory.createRecordFragment()!!
        }
    }
}
