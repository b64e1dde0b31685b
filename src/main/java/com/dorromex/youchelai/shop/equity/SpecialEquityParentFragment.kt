/*
 * Shows special equity in a fixed two-page pager: the equity list at position 0 and its statistics
 * at position 1. The pages are built through the fragment factory. The title bar's more action
 * looks up an AppointmentRouter in the ServiceLocator and navigates with the special equity app
 * code; if no router is found, the ?. makes the click do nothing.
 */
package com.dorromex.youchelai.shop.equity

import android.os.Bundle
import com.dorromex.youchelai.common.tool.ViewPagerHelper
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.common.widget.AttendancePagerAdapter
import com.dorromex.youchelai.common.route.AppointmentRouter
import com.dorromex.youchelai.shop.databinding.ShopFragmentSpecialEquityParentBinding as SpecialEquityParentFragmentBinding
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.shop.route.ShopFragmentFactory

/**
 * @desc 特别优惠
 * 包含特别优惠的图表统计，特别优惠列表
 */
class SpecialEquityParentFragment :
    BaseDataBindingFragment<BaseViewModel, SpecialEquityParentFragmentBinding>() {

    override fun getLayoutId() = R.layout.shop_fragment_special_equity_parent

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Unlike the customer pager, the page count is fixed at 2, so the tab layout must hold two
        // tabs.
        mBinding.viewPager.adapter =
            AttendancePagerAdapter(this, 2) { createPage(it) }
        ViewPagerHelper.attach(mBinding.viewPager, mBinding.tabLayout)
    }

    override fun initData() {
        super.initData()

        mBinding.titleBar.setOnMoreClick {
            ServiceLocator.getService(AppointmentRouter::class.java)
                ?.navigate(this, AppCodeEnum.SPECIAL_EQUITY)
        }
    }

    /**
     * Any position above 1 falls back to the list page.
     */
    private fun createPage(position: Int) =
        when (position) {
            0 -> ShopFragmentFactory.getEquityListFragment()
            1 -> ShopFragmentFactory.getEquityStatisticFragment()
            else -> ShopFragmentFactory.getEquityListFragment()
        }
}
