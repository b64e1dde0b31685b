/*
 * Switches between a live fragment and a playback fragment, driven by a radio group. initViews
 * builds the manager on the child fragment manager, so both tabs are nested in this fragment.
 * initData attaches the listener that maps a checked radio to a fragment index.
 */
package com.dorromex.youchelai.order.list

import android.os.Bundle
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.common.tool.FragmentChangeManager
import com.dorromex.youchelai.order.databinding.OrderFragmentCabinetMonitorBinding
import com.dorromex.youchelai.order.route.OrderRouter

class CabinetMonitorFragment : BaseDataBindingFragment<BaseViewModel, OrderFragmentCabinetMonitorBinding>() {
    private lateinit var mFragmentChangeManager: FragmentChangeManager

    override fun getLayoutId(): Int = R.layout.order_fragment_cabinet_monitor

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initTabs()
    }

    override fun initData() {
        super.initData()
        mBinding.rgTab.setOnCheckedChangeListener { group, checkedId ->
            onTabChecked(group, checkedId)
        }
    }

    private fun initTabs() {
        // The order must match the radio order in rgTab: the first radio shows live and the second
        // shows playback.
        val fragments = mutableListOf<Fragment>()

        fragments.add(OrderRouter.liveFragment())
        fragments.add(OrderRouter.playbackFragment())

        mFragmentChangeManager = FragmentChangeManager(
            childFragmentManager,
            R.id.fragmentContainerView,
            fragments
        )
    }

    private fun onTabChecked(group: RadioGroup, checkedId: Int) {
        // Every child is counted, visible or not, and no selection is rolled back, unlike the
        // activities' tab handlers.
        val index = mBinding.rgTab.children.indexOfFirst { it.id == checkedId }
        if (index == -1) return

        mFragmentChangeManager.showFragment(index)
    }
}
