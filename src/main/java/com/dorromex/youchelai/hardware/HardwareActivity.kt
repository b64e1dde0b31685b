/*
 * Shows the hardware screen as two tabbed pages, status and settings, switched inside one
 * container. initViews builds the fragment list and its FragmentChangeManager. initData then maps
 * each checked tab to a fragment by its position.
 */
package com.dorromex.youchelai.hardware

import android.os.Bundle
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.databinding.HardwareActivityMainBinding
import com.dorromex.youchelai.common.tool.FragmentChangeManager
import com.dorromex.youchelai.hardware.route.HardwareFragments

class HardwareActivity : BaseDataBindingActivity<BaseViewModel, HardwareActivityMainBinding>() {
    private lateinit var mFragmentChangeManager: FragmentChangeManager

    override fun getLayoutId(): Int {
        return R.layout.hardware_activity_main
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        initFragments()
    }

    override fun initData() {
        super.initData()

        // The checked child's position in the tab group is used as the fragment index. The tab
        // order must therefore match the list built in initFragments, with status at 0 and
        // settings at 1. A checked id that matches no child gives -1 and is ignored.
        binding.tabGroup.setOnCheckedChangeListener { group, checkedId ->
            when (val index = group.children.indexOfFirst { it.id == checkedId }) {
                -1 -> {}
                else -> {
                    mFragmentChangeManager.showFragment(index)
                }
            }
        }
    }

    override fun shouldSlideOutOnFinish(): Boolean = true

    private fun initFragments() {
        val fragments = arrayListOf<Fragment>().apply {
            val statusFragment = HardwareFragments.createStatusFragment()
            add(statusFragment)

            val settingFragment = HardwareFragments.createSettingFragment()
            add(settingFragment)
        }

        mFragmentChangeManager = FragmentChangeManager(supportFragmentManager, R.id.fragmentContainerView, fragments)
    }
}
