/*
 * Account screen that switches among four routed tab fragments through a radio group, and shows
 * either those tabs or a balance layout depending on the settlement type. The fragment manager is
 * built in initViews, before initData installs the tab listener that uses it. The second and third
 * tabs need one of two settlement-account permissions. selectedTab remembers the last accepted
 * choice so that a refused choice can be undone.
 */
package com.dorromex.youchelai.user

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.extension.isPositive
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.user.account.AccountViewModel
import databinding.UserActivityAccountBinding
import livedata.LiveDataObserver
import fragment.FragmentChangeManager
import provider.RouterProvider
import permission.PermissionChecker

/**
 * 账户页
 *
 */
class AccountActivity : BaseDataBindingActivity<BaseViewModel, UserActivityAccountBinding>() {
    /**
     * Holds the checked radio button's view id, not a tab index; initData sets it to the first
     * child's id.
     */
    private var selectedTab = 0

    private lateinit var mFragmentChangeManager: FragmentChangeManager

    private val accountViewModel: AccountViewModel by viewModels()

    private fun setupFragments() {
        val fragmentList: MutableList<Fragment> = mutableListOf()
        fragmentList.add(RouterProvider.getFirstTabFragment())
        fragmentList.add(RouterProvider.getSecondTabFragment())
        // Throws if the router returns null for the third tab, so the screen cannot open without
        // that fragment.
        fragmentList.add(RouterProvider.getThirdTabFragment()!!)
        fragmentList.add(RouterProvider.getFourthTabFragment())
        mFragmentChangeManager = FragmentChangeManager(
            supportFragmentManager, R.id.fragmentContainerView, fragmentList
        )
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        setupFragments()
    }

    override val shouldSlideOutOnFinish: Boolean = true

    override fun getLayoutId() = R.layout.user_activity_account

    override fun initListeners() {
        super.initListeners()
        accountViewModel.loadBalance()
    }

    override fun initData() {
        super.initData()
        // Starting from the first child means a refused choice made before any accepted one goes
        // back to the first tab.
        selectedTab = binding.rgTab.getChildAt(0).id
        binding.rgTab.setOnCheckedChangeListener { group, checkedId ->
            val index = group.children.indexOfFirst { it.id == checkedId }
            // Ignores ids that match no child, such as the -1 a group reports when its check is
            // cleared.
            if (index == -1) return@setOnCheckedChangeListener

            if (index == 1 || index == 2) {
                val hasMerchantView = PermissionChecker.checkPermission(
                    AppCodeEnum.SETTLEMENT_ACCOUNT, PermissionCodeEnum.MERCHANT_VIEW, false
                )
                // Either permission is enough; access is refused only when both checks fail.
                if (!hasMerchantView && !PermissionChecker.checkPermission(
                        AppCodeEnum.SETTLEMENT_ACCOUNT, PermissionCodeEnum.SHOP_VIEW, false
                    )
                ) {
                    showToastResId(R.string.common_no_permission)
                    // 无权限时恢复之前选中的标签
                    group.check(selectedTab)
                    return@setOnCheckedChangeListener
                }
            }

            mFragmentChangeManager.setCurrentTab(index)
            // Updated only after the switch goes through, so a refused choice never replaces the
            // remembered tab.
            selectedTab = checkedId
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The loading state stays until the first settlementType value arrives.
        binding.iconSetting.showLoading()
        LiveDataObserver.observe(this, accountViewModel.settlementType) { settlementType ->
            binding.iconSetting.showContent()

            // A positive settlement type shows the tabs and fragment container and hides the
            // balance layout; zero or below does the reverse.
            binding.rgTab.visibility = if (settlementType > 0) View.VISIBLE else View.GONE
            binding.balanceLayout.root.visibility = if (settlementType > 0) View.GONE else View.VISIBLE
            binding.fragmentContainerView.visibility = if (settlementType > 0) View.VISIBLE else View.GONE
            if (settlementType.isPositive()) {
                for (fragment in supportFragmentManager.fragments) {
                    supportFragmentManager.p().apply {
                        r(fragment)
                    }.k()
                }
            }
        }
    }
}
