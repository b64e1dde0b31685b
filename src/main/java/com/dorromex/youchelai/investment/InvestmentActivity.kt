/*
 * Hosts four investment tab fragments in one container and swaps them when a tab in the radio
 * group is checked. initViews builds the FragmentChangeManager, and initData registers the
 * listener that uses it. The listener turns the checked view id into the child's position and
 * shows the fragment at that position, so the order of the tab buttons must match the fragment
 * list.
 */
package com.dorromex.youchelai.investment

import android.os.Bundle
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.tool.FragmentChangeManager
import com.dorromex.youchelai.investment.databinding.InvestmentActivityInvestmentBinding as ActivityInvestmentBinding
import com.dorromex.youchelai.investment.route.InvestmentTabs

class InvestmentActivity : BaseDataBindingActivity<BaseViewModel, ActivityInvestmentBinding>() {
    /**
     * Assigned in initFragments; reading it before that throws, because it is lateinit.
     */
    lateinit var mFragmentChangeManager: FragmentChangeManager

    override fun getLayoutId(): Int = R.layout.investment_activity_investment

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initFragments()
    }

    override fun initData() {
        super.initData()
        // Show the fragment whose position matches the checked tab
        binding.rgTab.setOnCheckedChangeListener { _, id ->
            val index = binding.rgTab.children.indexOfFirst { it.id == id }
            // -1 means the checked id is not a direct child, for example when the check is
            // cleared. Checking the third child gives index 2 and shows thirdTab.
            if (index == -1) return@setOnCheckedChangeListener
            mFragmentChangeManager.showFragment(index)
        }
    }
    override fun shouldSlideOutOnFinish(): Boolean {
        return true
    }

    private fun initFragments() {
        val tabs = mutableListOf<Fragment>(
            InvestmentTabs.firstTab(),
            InvestmentTabs.secondTab(),
            InvestmentTabs.thirdTab(),
            InvestmentTabs.fourthTab()
        )

        mFragmentChangeManager = FragmentChangeManager(obtainFragmentManager(), R.id.fragmentContainerView, tabs)
    }
}
