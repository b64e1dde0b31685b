/*
 * Hosts three order tabs in the activity container, switched by a radio group: a reserve list, an
 * appointment order list and statistics. initViews builds the FragmentChangeManager in tab order,
 * and initData stores the checked radio and attaches the listener. Each check maps the radio's
 * position among visible radios to a fragment index. The statistics tab is refused and rolled back
 * when the shop-view permission is missing.
 */
package com.dorromex.youchelai.order.list

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.OrderTypeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.common.tool.FragmentChangeManager
import com.dorromex.youchelai.order.databinding.OrderActivityOrderBinding
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.youchelai.order.route.OrderRouter

class AppointmentOrderListActivity : BaseDataBindingActivity<BaseViewModel, OrderActivityOrderBinding>() {
    private lateinit var mFragmentChangeManager: FragmentChangeManager

    // Last valid tab ID
    private var selectedTabId: Int = 0

    override fun getLayoutId(): Int = R.layout.order_activity_order

    override fun shouldSlideOutOnFinish(): Boolean = true

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initTabs()
    }

    override fun initData() {
        super.initData()
        // This is seeded here so a refused check can roll back to the radio checked at start; if
        // no radio is checked, the value is -1.
        selectedTabId = mBinding.rgTab.checkedRadioButtonId
        mBinding.rgTab.setOnCheckedChangeListener { group, checkedId ->
            onTabChecked(group, checkedId)
        }
    }

    private fun initTabs() {
        // The list order is the index order onTabChecked uses: 0 is reserve, 1 is appointment and
        // 2 is statistics.
        val fragments = mutableListOf<Fragment>()

        fragments.add(OrderRouter.newReserveListFragment(hasTitle = false, autoload = true, listHasRadio = false))
        fragments.add(OrderRouter.orderTypeListFragment(OrderTypeEnum.APPOINTMENT))
        fragments.add(OrderRouter.statisticsFragment())

        mFragmentChangeManager = FragmentChangeManager(
            supportFragmentManager,
            R.id.fragmentContainerView,
            fragments,
        )
    }

    /**
     * Hidden radios are skipped when counting. With children [A, hidden B, C], checking C gives
     * index 1 and shows the second fragment.
     */
    private fun onTabChecked(group: RadioGroup, checkedId: Int) {
        // Find visible tabs only
        val visibleIndex = mBinding.rgTab.children
            .filter { isVisibleTab(it) }
            .indexOfFirst { it.id == checkedId }

        // If tab is not visible, don't proceed
        if (visibleIndex == -1) return

        // Check permissions for statistics tab
        if (checkedId == R.id.rbStatistics &&
            !PermissionChecker.hasPermission(AppCodeEnum.ORDER, PermissionCodeEnum.SHOP_VIEW)) {
            // Restore the last valid tab selection
            group.check(selectedTabId)
            return
        }

        // selectedTabId changes only after a tab is accepted, so it names the last shown tab. The
        // rollback's own check re-enters this method with that id and calls showFragment for it.
        mFragmentChangeManager.showFragment(visibleIndex)
        selectedTabId = checkedId
    }

    private fun isVisibleTab(view: View): Boolean {
        return view.visibility == View.VISIBLE
    }
}
