/*
 * Hosts two tab fragments from ShopFragmentFactory in one container and switches between them when
 * the radio group selection changes. The check listener dereferences the lateinit manager, so
 * initFragments must run before any check change. The fragment list order must match the radio
 * buttons, because the checked button's child position is the fragment index.
 */
package com.dorromex.youchelai.shop

import android.os.Bundle
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.tool.FragmentChangeManager
import com.dorromex.youchelai.shop.databinding.ShopActivityRevenueBinding as RevenueActivityBinding
import com.dorromex.youchelai.shop.route.ShopFragmentFactory

class RevenueActivity : BaseDataBindingActivity<BaseViewModel, RevenueActivityBinding>(){
    private lateinit var mFragmentChangeManager: FragmentChangeManager

    override fun shouldSlideOutOnFinish() = true

    override fun getLayoutId(): Int = R.layout.shop_activity_revenue

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initFragments()
    }

    override fun initData() {
        super.initData()
        binding.rgTab.setOnCheckedChangeListener { _, tabId ->
            val checkedIndex = binding.rgTab.children.indexOfFirst { it.id == tabId }
            if (checkedIndex == -1) {
                return@setOnCheckedChangeListener
            }
            mFragmentChangeManager.showFragment(checkedIndex)
        }
    }

    private fun initFragments() {
        val fragments: MutableList<Fragment> = mutableListOf()

        // The !! throws if the factory returns null.
        fragments.add(ShopFragmentFactory.createRevenueFirstTabFragment()!!)
        fragments.add(ShopFragmentFactory.createRevenueSecondTabFragment()!!)

        mFragmentChangeManager = FragmentChangeManager(
            supportFragmentManager,
            R.id.fragmentContainerView,
            fragments
        )
    }
}
