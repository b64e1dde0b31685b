/*
 * Shows two tabs, an overview fragment and a detail fragment, and swaps between them when a radio
 * button in the tab group is checked. initView creates the FragmentChangeManager through
 * initFragments, and the checked-change listener turns the checked id into a tab position for
 * switchFragment.
 */
package com.dorromex.youchelai.staff.commission

import android.os.Bundle
import android.widget.RadioButton
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.R
import databinding.CommissionActivityBinding
import fragment.FragmentChangeManager
import navigation.CommissionNavigator

class CommissionActivity : BaseDataBindingActivity<BaseViewModel, CommissionActivityBinding>() {
    private lateinit var mFragmentChangeManager: FragmentChangeManager

    override fun getLayoutId(): Int = R.layout.staff_activity_commission

    override fun initListener() {
        super.initListener()

        // The position counts only RadioButton children, so other views in the group do not shift
        // it; checking the second radio button gives position 1, the detail fragment.
        mBinding.rgTab.setOnCheckedChangeListener { group, checkedId ->
            val position = group.children.filter {
                it is RadioButton
            }.indexOfFirst {
                it.id == checkedId
            }
            // No RadioButton carries checkedId, as when the group is cleared and reports -1, so no
            // fragment is switched.
            if (-1 == position) {
                return@setOnCheckedChangeListener
            }
            mFragmentChangeManager.switchFragment(position)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        super.initView(savedInstanceState)
        initFragments()
    }

    private fun initFragments() {
        val fragments = mutableListOf<Fragment>().apply {
            add(CommissionNavigator.getOverviewFragment())
            add(CommissionNavigator.getDetailFragment())
        }

        // The order of this list sets the tab positions: index 0 is the overview and index 1 is
        // the detail, matching the radio buttons' order.
        mFragmentChangeManager = FragmentChangeManager(
            supportFragmentManager,
            R.id.fragmentContainerView,
            fragments
        )
    }

    override fun isTitleBarVisible(): Boolean = true

    override fun getTitleBarHeight(): Int = -1
}
