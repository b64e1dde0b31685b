/*
 * Shows three count labels above a three-page ViewPager of order lists, all pages filtered by the
 * current category. Two event streams drive it. A countsChanged event only rewrites the labels. A
 * categoryChanged event stores the new category and installs a fresh pager adapter. Pages read
 * category only when they are created, so the adapter is rebuilt to make every page pick up the
 * new value.
 */
package com.dorromex.youchelai.construction.list

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.tool.ViewPagerHelper
import com.dorromex.youchelai.construction.entity.ConstructionCounts
import com.dorromex.youchelai.construction.event.OrderDetailEvents
import com.dorromex.youchelai.construction.event.ConstructionEvent
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.construction.R
import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.youchelai.construction.route.ConstructionNavigator as OrderNavigator
import com.dorromex.youchelai.common.widget.AttendancePagerAdapter
import com.dorromex.youchelai.construction.databinding.ConstructionFragmentListBinding

class ConstructionFragment : BaseDataBindingFragment<BaseViewModel, ConstructionFragmentListBinding>() {

    companion object

    /**
     * Category handed to every page; it stays 0 until the first categoryChanged event arrives.
     */
    private var category = 0

    private fun onCountsChanged(counts: ConstructionCounts) {
        showCounts(counts)
    }
    private fun onCategoryChanged(category: Int) {
        this.category = category
        setupViewPager()
    }

    override fun getLayoutId(): Int = R.layout.construction_fragment_list

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        setupViewPager()
    }

    /**
     * A new adapter is created on every call, and the tab layout is attached again so its tabs
     * follow the new adapter.
     */
    private fun setupViewPager() {
        binding.viewPager.adapter = AttendancePagerAdapter(
            fragment = this,
            count = 3,
            createPage = ::createTabFragment
        )
        ViewPagerHelper.attach(
            binding.viewPager,
            binding.tabLayout
        )
    }

    /**
     * Maps pager position to order status: position 0 gives status 1 and position 1 gives status
     * 2. Any other position gives status 0, and with a count of 3 that means only position 2.
     */
    private fun createTabFragment(position: Int): Fragment = when (position) {
        0 -> OrderNavigator.createOrderFragment(
            category = category,
            orderStatus = 1
        )
        1 -> OrderNavigator.createOrderFragment(
            category = category,
            orderStatus = 2
        )
        else -> OrderNavigator.createOrderFragment(
            category = category,
            orderStatus = 0
        )
    }
    @SuppressLint("SetTextI18n")
    fun showCounts(counts: ConstructionCounts) {
        binding.tvUnfinished.text = "${counts.unfinishedCount}\n${getString(R.string.construction_tab_unfinished)}"
        binding.tvCompleted.text = "${counts.finishedCount}\n${getString(R.string.construction_tab_completed)}"
        binding.tvAll.text = "${counts.count}\n${getString(R.string.construction_tab_all)}"
    }
    override fun observeViewModel() {
        super.observeViewModel()
        // A counts change touches only the three labels, while a category change rebuilds the
        // whole pager.
        LiveDataObserver.observe(this, OrderDetailEvents.countsChanged,::onCountsChanged)
        LiveDataObserver.observe(this, OrderDetailEvents.categoryChanged,::onCategoryChanged)
    }

}
