/*
 * Shows special customers in a two-page pager: page 0 is the customer list and page 1 the
 * statistics, both built through the fragment factory when the adapter asks for them. initParams
 * reads the starting page before initViews builds the pager and jumps to it.
 */
package com.dorromex.youchelai.shop.equity

import android.os.Bundle
import com.dorromex.youchelai.common.tool.ViewPagerHelper
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.common.widget.AttendancePagerAdapter
import com.dorromex.youchelai.shop.databinding.ShopFragmentSpecialCustomerParentBinding as SpecialCustomerParentFragmentBinding
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.shop.route.ShopFragmentFactory

/**
 * @desc 特殊客户Fragment
 * 包含特殊客户列表、特殊客户统计
 */
class SpecialCustomerParentFragment :
    BaseDataBindingFragment<BaseViewModel, SpecialCustomerParentFragmentBinding>() {

    @JvmField
    var defaultIndex = 0

    override fun getLayoutId() = R.layout.shop_fragment_special_customer_parent

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        // Must run before initViews, which uses defaultIndex as the first visible page.
        defaultIndex = ArgumentReader(this).getInt("default_index")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // The page count is the tab layout's child count, so the tabs in the layout and the cases
        // in createPage must stay in step.
        mBinding.viewPager.adapter =
            AttendancePagerAdapter(this, mBinding.tabLayout.childCount) { createPage(it) }
        ViewPagerHelper.attach(mBinding.viewPager, mBinding.tabLayout)

        // Jumps straight to the requested page without scrolling; this works only after the
        // adapter is set above.
        mBinding.viewPager.setCurrentItem(defaultIndex, false)
    }

    private fun createPage(position: Int) =
        when (position) {
            // The !! throws if the factory returns null; any position above 1 falls back to the
            // list page.
            0 -> ShopFragmentFactory.getCustomerListFragment()!!
            1 -> ShopFragmentFactory.getCustomerStatisticFragment()!!
            else -> ShopFragmentFactory.getCustomerListFragment()!!
        }

    companion object
}
