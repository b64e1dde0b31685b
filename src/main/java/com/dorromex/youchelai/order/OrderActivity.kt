/*
 * Hosts the order screens as tabs, where each child of rgTab selects, by its position, the
 * fragment at the same index in the list built in initFragments. The tab to open comes from the
 * intent's default_tab_index, read in initParams and again on new intents. The statistics tab is
 * refused without the order shop-view permission, both at start and on each check change. A config
 * loaded by settingViewModel controls whether the abnormal tab is shown.
 */
package com.dorromex.youchelai.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.children
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.OrderTypeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.extension.isZero
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.setting.OrderSettingViewModel
import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.youchelai.common.tool.FragmentChangeManager
import com.dorromex.youchelai.order.databinding.OrderActivityOrderBinding
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ArgumentUtils
import com.dorromex.youchelai.order.route.OrderRouter

class OrderActivity : BaseDataBindingActivity<BaseViewModel, OrderActivityOrderBinding>() {
    /**
     * This is the position of the tab currently shown. The check listener reverts to it when
     * access is denied, so it is updated only after a fragment is shown.
     */
    var tabIndex = 0

    private lateinit var mFragmentChangeManager: FragmentChangeManager

    val settingViewModel by viewModels<OrderSettingViewModel>()
    override fun shouldSlideOutOnFinish(): Boolean = true

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        handleIntent(intent)
    }

    override fun initListeners() {
        super.initListeners()
        settingViewModel.loadConfig()
    }

    override fun getLayoutId(): Int = R.layout.order_activity_order

    override fun initData() {
        super.initData()
        // The listener calls mFragmentChangeManager, so it must not fire before initFragments has
        // run.
        mBinding.rgTab.setOnCheckedChangeListener { group, checkedId ->
            val index = group.children.indexOfFirst { it.id == checkedId }
            if (index == -1) {
                return@setOnCheckedChangeListener
            }
            if (checkedId == R.id.rbStatistics && !PermissionChecker.hasPermission(
                    AppCodeEnum.ORDER,
                    PermissionCodeEnum.SHOP_VIEW
                )
            ) {
                // Without permission, go back to the previously selected tab
                group.getChildAt(tabIndex)?.let { group.check(it.id) }
            } else {
                mFragmentChangeManager.showFragment(index)
                tabIndex = index
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The requested index is read, then tabIndex is put back, so a denied statistics request
        // makes the listener return to the tab that was really showing. An index beyond the tab
        // count clicks nothing and leaves the current tab in place.
        val previousIndex = tabIndex
        handleIntent(intent)
        val requestedIndex = tabIndex
        tabIndex = previousIndex
        mBinding.rgTab.children.toList().getOrNull(requestedIndex)?.performClick()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        LiveDataObserver.observe(this, settingViewModel.config) {
            mBinding.rbAbnormal.visibility =
                if (it.enterRemind.isZero() || it.constructionRemind.isZero()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Without shop-view permission, the statistics tab requested by the intent is not opened.
        if (mBinding.rgTab.children.indexOfFirst { it.id == R.id.rbStatistics } == tabIndex &&
            !PermissionChecker.hasPermission(AppCodeEnum.ORDER, PermissionCodeEnum.SHOP_VIEW)
        ) {
            tabIndex = 0
        }
        // Fragments are created with the possibly reset tabIndex as their default before the
        // matching radio button is clicked.
        initFragments()
        selectDefaultTab()
    }

    private fun handleIntent(intent: Intent) {
        val reader = ArgumentReader(intent)
        tabIndex = ArgumentUtils.getInt(reader, "default_tab_index")
        // The auto_to_cloud_printer_list flag is handed to settingViewModel.reloading; tabIndex is
        // overwritten on each call.
        settingViewModel.reloading.set(ArgumentUtils.getBoolean(reader, "auto_to_cloud_printer_list"))
    }

    private fun initFragments() {
        mFragmentChangeManager = FragmentChangeManager(
            supportFragmentManager,
            R.id.fragmentContainerView,
            arrayListOf(
                OrderRouter.orderListFragment(OrderTypeEnum.ALL),
                OrderRouter.orderListFragment(OrderTypeEnum.ALL, isAbnormal = true),
                OrderRouter.orderSettingFragment(),
                OrderRouter.statisticsFragment(),
            ),
            defaultIndex = tabIndex
        )
    }

    private fun selectDefaultTab() {
        // performClick checks the button and fires the listener only if it wasn't already checked;
        // an out-of-range tabIndex clicks nothing.
        mBinding.rgTab.children.toList().getOrNull(tabIndex)?.performClick()
    }
}
