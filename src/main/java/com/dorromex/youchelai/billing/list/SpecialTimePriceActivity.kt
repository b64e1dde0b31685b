/*
 * Shows a tabbed page of special-time price lists for the shop id read from the launch arguments,
 * plus a button to add a new entry. shopId is read in initParams and is then used by the title
 * choice, by every tab fragment and by the add action, so it must be set before those run. The
 * number of pages follows the number of tab views in the layout. Each fragment comes from
 * BillingPriceCalculator, which is given shopId and the tab index converted by toBoolean().
 */
package com.dorromex.youchelai.billing.list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.tool.ViewPagerHelper
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.SpecialTimePriceEntity
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.extension.toBoolean
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.billing.databinding.ActivitySpecialTimePriceBinding as BillingActivitySpecialTimePriceBinding
import com.dorromex.youchelai.common.widget.AttendancePagerAdapter
import com.dorromex.youchelai.billing.tool.BillingPriceCalculator
import com.dorromex.lib.route.ArgumentReader

class SpecialTimePriceActivity : BaseDataBindingActivity<BaseViewModel, BillingActivitySpecialTimePriceBinding>() {
    /**
     * Stays 0 until initParams reads the "shop" argument.
     */
    private var shopId: Int = 0

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.toolbar.setTitleText(
            if (shopId.isTrue()) {
                R.string.billing_holiday_special_time_price
            } else {
                R.string.billing_unify_holiday_special_time_price
            }
        )

        initViewPager()
    }

    private fun initViewPager() {
        // The page count equals the number of child views in tabs, so each tab in the layout gets
        // one page.
        binding.viewPager.adapter =
            AttendancePagerAdapter(this, binding.tabs.childCount) { createFragment(it) }
        binding.viewPager.let {
            ViewPagerHelper.attach(it, binding.tabs)
        }
    }

    private fun createFragment(index: Int): Fragment {
        return BillingPriceCalculator.getSpecialTimeFragment(shopId, index.toBoolean())
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        shopId = ArgumentReader(this).getInt("shop")
    }

    override fun getLayoutId() = R.layout.billing_activity_special_time_price

    override fun initData() {
        super.initData()

        binding.llAdd.onClick{ onAddClick(it) }
    }

    private fun onAddClick(view: View) {
        // Opens the editor with a new entry for this shop, passing 0 as the first argument.
        BillingPriceCalculator.navToSpecialTimePage(0, SpecialTimePriceEntity(shopId)).navigate(this)
    }

    companion object
}
