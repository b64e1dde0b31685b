/*
 * Shows reward rule, task and statistics fragments under a radio group. It opens on the tab named
 * by the default_index intent argument at creation and again on each new intent. Tab clicks become
 * fragment switches through the checked-change listener. The add button opens the rank editor only
 * for users holding a merchant or shop setting permission.
 */
package com.dorromex.youchelai.staff

import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton
import androidx.core.view.children
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.databinding.StaffActivityRewardBinding as ActivityRewardBinding

import com.dorromex.youchelai.staff.route.CatalogRouter
import com.dorromex.youchelai.common.tool.FragmentChangeManager
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.lib.route.ArgumentReader
class RewardActivity : BaseDataBindingActivity<BaseViewModel, ActivityRewardBinding>() {
    @JvmField
    var tabIndex = 0

    /**
     * Assigned in setupTabs. The checked-change listener calls it, so it must be set before any
     * tab is checked.
     */
    private lateinit var mFragmentChangeManager: FragmentChangeManager

    private fun setupTabs() {
        mFragmentChangeManager =
            FragmentChangeManager(
                obtainFragmentManager(),
                R.id.fragmentContainerView,
                arrayListOf(
                    CatalogRouter.getRewardRuleFragment(),
                    CatalogRouter.getRewardTaskFragment(),
                    CatalogRouter.getRewardStatisticsFragment(),
                ),
            )
    }

    private fun readTabIndex(intent: Intent) {
        val reader = ArgumentReader(intent)
        tabIndex = reader.getInt("default_index")
    }

    private fun selectTab() {
        // Only RadioButton children count, so a non-button child in rgTab does not shift
        // positions. An index of 2 clicks the third button, which the listener maps to the
        // statistics fragment.
        binding.rgTab.children.filter { it is RadioButton }.toList().getOrNull(tabIndex)?.performClick()
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        readTabIndex(intent)
    }

    override fun getLayoutId(): Int {
        return R.layout.staff_activity_reward
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        setupTabs()

        selectTab()
    }

    override fun initData() {
        super.initData()

        binding.rgTab.setOnCheckedChangeListener { group, checkedId ->
            val index = group.children.filter { it is RadioButton }.indexOfFirst { it.id == checkedId }
            if (index == -1) return@setOnCheckedChangeListener

            mFragmentChangeManager.showFragment(index)
        }

        binding.llAdd.onClick{
            // Either permission is enough. Without both, a no-permission toast is shown instead.
            if (
                PermissionChecker.hasPermission(AppCodeEnum.REWARD, PermissionCodeEnum.MERCHANT_SETTING, false)
                || PermissionChecker.hasPermission(AppCodeEnum.REWARD, PermissionCodeEnum.SHOP_SETTING, false)
            ) {
                // The router result is nullable, and on null nothing opens.
                CatalogRouter.getRewardRankEditActivity()?.navigate(this)
            } else {
                showToast(R.string.common_no_permission)
            }
        }
    }

    override fun shouldSlideOutOnFinish() = true

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        readTabIndex(intent)
        selectTab()
    }
}
