/*
 * Hosts four commission fragments behind one radio group and keeps the checked tab and the visible
 * fragment in step. The start tab comes from the launching intent in initParams. It sets both the
 * FragmentChangeManager default and an initial click on the matching tab. onNewIntent reads the
 * argument again and clicks that tab. Clicks reach the fragment manager only through the
 * checked-change listener, which maps a checked id to its child position.
 */
package com.dorromex.youchelai.staff

import android.content.Intent
import android.os.Bundle
import androidx.core.view.children
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.databinding.StaffActivityCommissionBinding as ActivityCommissionBinding

import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.staff.route.CatalogRouter
import com.dorromex.youchelai.common.tool.FragmentChangeManager
import com.dorromex.lib.route.ArgumentReader
class CommissionActivity : BaseDataBindingActivity<BaseViewModel, ActivityCommissionBinding>() {
    /**
     * Position of the tab to open, read from the default_tab_index argument and also passed to the
     * detail fragment.
     */
    @JvmField
    var tabIndex = 0

    private lateinit var mFragmentChangeManager: FragmentChangeManager

    private fun setupTabs() {
        mFragmentChangeManager =
            FragmentChangeManager(
                obtainFragmentManager(),
                R.id.fragmentContainerView,
                arrayListOf(
                    CatalogRouter.getCommissionTodayFragment(),
                    CatalogRouter.getCommissionDetailFragment(
                        UserManager.getUser()!!.uid,
                        UserManager.getUser()!!.name,
                        tabIndex
                    )!!,
                    CatalogRouter.getCommissionOverviewFragment(false),
                    CatalogRouter.getCommissionOverviewFragment(true),
                ),
                defaultIndex = tabIndex
            )

        selectTab(tabIndex)
    }

    private fun readTabIndex(intent: Intent) {
        val reader = ArgumentReader(intent)
        tabIndex = reader.getInt("default_tab_index")
    }

    /**
     * Counts every child of rgTab, not only radio buttons, the same way the listener does. An
     * index outside the range, such as 4 with four children, finds nothing and clicks nothing.
     */
    fun selectTab(index: Int) {
        binding.rgTab.children.toList().getOrNull(index)?.performClick()
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        readTabIndex(intent)
    }

    override fun getLayoutId(): Int {
        return R.layout.staff_activity_commission
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        setupTabs()
    }

    override fun initData() {
        super.initData()

        binding.rgTab.setOnCheckedChangeListener { group, checkedId ->
            val index = group.children.indexOfFirst { it.id == checkedId }
            // A checked id that matches no child, such as the -1 sent when the group is cleared,
            // is ignored.
            if (index == -1) return@setOnCheckedChangeListener

            mFragmentChangeManager.showFragment(index)
        }
    }

    override fun shouldSlideOutOnFinish() = true

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        readTabIndex(intent)
        selectTab(tabIndex)
    }
}
