/*
 * Hosts three case fragments, switched by a radio-button tab group, and a button that opens the
 * case editor once a permission check passes. initViews builds the fragment manager, and the tab
 * listener set in initData relies on it. The tab index is the position of the checked button among
 * the group's RadioButton children, so other child views in the group do not shift the mapping.
 */
package com.dorromex.youchelai.shop.cases

import com.dorromex.lib.route.navigate
import android.os.Bundle
import android.widget.RadioButton
import androidx.core.view.children
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.shop.databinding.ShopActivityConstructionCasesBinding
import com.dorromex.youchelai.common.tool.FragmentChangeManager
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.youchelai.shop.route.ShopFragmentFactory

class ConstructionCasesActivity :
    BaseDataBindingActivity<BaseViewModel, ShopActivityConstructionCasesBinding>() {
    /**
     * Assigned only in initFragments; reading it before initViews has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mFragmentChangeManager: FragmentChangeManager

    private fun initFragments() {
        // List order defines the tab indices: 0 is the case list, 1 the stats and 2 the other
        // fragment.
        mFragmentChangeManager = FragmentChangeManager(
            supportFragmentManager,
            R.id.fragmentContainerView,
            arrayListOf(
                ShopFragmentFactory.createCaseListFragment(),
                ShopFragmentFactory.createCaseStatsFragment(),
                ShopFragmentFactory.createCaseOtherFragment(),
            )
        )
    }

    override fun shouldSlideOutOnFinish(): Boolean = true

    override fun getLayoutId(): Int = R.layout.shop_activity_construction_cases

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initFragments()
    }

    override fun initData() {
        super.initData()

        with(binding) {
            // Tab index counts only the radio buttons inside the group
            rgTab.setOnCheckedChangeListener { group, checkedId ->
                group.children.filter { it is RadioButton }.indexOfFirst { it.id == checkedId }
                    .takeIf { it != -1 }?.let {
                        // For example, if the group holds a divider view followed by three
                        // buttons, checking the second button yields index 1 and shows the stats
                        // fragment. An id not found gives -1 and leaves the current fragment in
                        // place.
                        mFragmentChangeManager.showFragment(it)
                    }
            }

            flAddNewCase.onClick {
                // Without the shop operate permission for construction cases, the click does
                // nothing here.
                if (!PermissionChecker.hasPermission(
                        AppCodeEnum.CONSTRUCTION_CASES,
                        PermissionCodeEnum.SHOP_OPERATE
                    )
                ) return@onClick
                // Opens the edit fragment with the argument 0, navigated from this activity.
                ShopFragmentFactory.createEditCaseFragment(
                    0
                ).navigate(this@ConstructionCasesActivity)
            }
        }
    }
}
