/*
 * Hosts three tab fragments behind a radio group and switches between them through a
 * FragmentChangeManager. initParams reads the start tab from the intent's "default_tab_index"
 * extra. initViews then builds the manager with that tab as default and clicks the matching radio
 * button. Checking a tab shows the fragment at that button's child position. onNewIntent reads the
 * index again and clicks again, so a reused activity jumps to the newly requested tab.
 */
package com.dorromex.youchelai.business

import android.content.Intent
import android.os.Bundle
import androidx.core.view.children
import com.dorromex.youchelai.business.R
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.tool.FragmentChangeManager
import com.dorromex.youchelai.business.databinding.BusinessActivityBusinessBinding
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.business.extension.obtainFragmentManager
import com.dorromex.youchelai.business.route.BusinessFragments

class BusinessActivity : BaseDataBindingActivity<BaseViewModel, BusinessActivityBusinessBinding>() {
    /**
     * Assigned in initFragments. The checked-change listener calls it, so it must exist before any
     * tab is checked.
     */
    private lateinit var mFragmentChangeManager: FragmentChangeManager

    private var tabIndex: Int = 0

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        val intent = intent
        readTabIndex(intent)
    }

    override fun getLayoutId(): Int {
        return R.layout.business_activity_business
    }

    /**
     * 加载 Fragment
     */
    private fun initFragments() {
        // List order must match the radio buttons' child order, because a button's child index is
        // used as the fragment index.
        val fragments = arrayListOf(
            BusinessFragments.createFirstTabFragment(),
            BusinessFragments.createSecondTabFragment(),
            BusinessFragments.createThirdTabFragment(),
        )
        mFragmentChangeManager =
            FragmentChangeManager(
                obtainFragmentManager(),
                R.id.fragmentContainerView,
                fragments,
                defaultIndex = tabIndex
            )
    }

    private fun readTabIndex(intent: Intent) {
        tabIndex = ArgumentReader(intent).getInt("default_tab_index")
    }

    private fun selectDefaultTab() {
        // elementAtOrNull gives null for an index past the last child, for example 5 when there
        // are three buttons, so nothing is clicked.
        val tabView = binding.rgTab.children.run {
            elementAtOrNull(tabIndex)
        }
        // Clicking the radio button checks it, which fires the checked-change listener to show
        // that fragment.
        tabView?.performClick()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initFragments()
        selectDefaultTab()
    }

    override fun initData() {
        super.initData()

        binding.rgTab.setOnCheckedChangeListener { _, checkedId ->
            val tabIndex =
                binding.rgTab.children.indexOfFirst { tab -> tab.id == checkedId }
            // RadioGroup reports -1 as the id when the check is cleared, so no child matches and
            // no fragment is changed.
            if (tabIndex == -1) {
                return@setOnCheckedChangeListener
            }
            mFragmentChangeManager.showFragment(tabIndex)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The index must be read before selecting, or the previous tab would be clicked.
        readTabIndex(intent)
        selectDefaultTab()
    }

    override fun shouldSlideOutOnFinish() = true

    companion object
}
