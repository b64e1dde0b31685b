/*
 * Hosts four cabinet tabs in the activity container: live, playback, cabinet orders and settings.
 * Intent extras choose the start tab and request an automatic jump to the cabinet list.
 * parseIntent fills defaultTabIndex and autoToCabinetList, initFragments hands them to the manager
 * and the settings fragment, and resetIntentState then clears them. onNewIntent re-reads the
 * extras on a running activity and asks the existing settings fragment to jump. The second tab is
 * refused with a toast and rolled back.
 */
package com.dorromex.youchelai.order.list

import android.content.Intent
import android.os.Bundle
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.constant.OrderTypeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.setting.CabinetSettingFragment
import com.dorromex.youchelai.common.tool.FragmentChangeManager
import com.dorromex.youchelai.order.databinding.OrderActivityCabinetOrderBinding
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.order.route.OrderRouter

class CabinetOrderActivity : BaseDataBindingActivity<BaseViewModel, OrderActivityCabinetOrderBinding>() {
    private lateinit var mFragmentChangeManager: FragmentChangeManager

    private var currentTabId: Int = 0

    /**
     * This indexes both rgTab's children and the fragment list, which share one order.
     */
    private var defaultTabIndex = 0

    private var autoToCabinetList = false

    private var settingFragment: CabinetSettingFragment? = null

    override fun getLayoutId(): Int = R.layout.order_activity_cabinet_order

    override fun shouldSlideOutOnFinish(): Boolean = true

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        parseIntent(intent)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initFragments()
        // getOrNull makes an out-of-range index do nothing. The click keeps the radio selection in
        // step with the defaultIndex the manager was given.
        mBinding.rgTab.children.toList().getOrNull(defaultTabIndex)?.performClick()
        currentTabId = mBinding.rgTab.checkedRadioButtonId
        // This clears the flags after cabinetSettingFragment has already received
        // autoToCabinetList.
        resetIntentState()
    }

    override fun initData() {
        super.initData()
        mBinding.rgTab.setOnCheckedChangeListener { group, checkedId ->
            onTabChecked(group, checkedId)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        parseIntent(intent)
        mBinding.rgTab.children.toList().getOrNull(defaultTabIndex)?.performClick()
        if (autoToCabinetList) {
            // 保持直接跳转到列表，跳转后，复位参数，防止二次跳转
            resetIntentState()
            settingFragment?.delayToCabinetList()
        }
    }

    private fun initFragments() {
        val fragments = mutableListOf<Fragment>()

        fragments.add(OrderRouter.liveFragment())
        fragments.add(OrderRouter.playbackFragment())
        fragments.add(OrderRouter.orderTypeListFragment(OrderTypeEnum.CABINET))
        settingFragment = OrderRouter.cabinetSettingFragment(autoToCabinetList)
        fragments.add(settingFragment!!)

        mFragmentChangeManager = FragmentChangeManager(
            supportFragmentManager,
            R.id.fragmentContainerView,
            fragments,
            defaultIndex = defaultTabIndex
        )
    }

    private fun onTabChecked(group: RadioGroup, checkedId: Int) {
        val index = mBinding.rgTab.children.indexOfFirst { it.id == checkedId }
        // This is tested before the -1 case. Choosing the second radio shows the toast and checks
        // currentTabId again, which re-enters here with that id and shows its fragment.
        if (index == 1) {
            showToast("即将上线")
            group.check(currentTabId)
            return
        }
        if (index == -1) return
        mFragmentChangeManager.showFragment(index)
        currentTabId = checkedId
    }

    private fun parseIntent(intent: Intent) {
        val reader = ArgumentReader(intent)
        defaultTabIndex = reader.getInt("default_tab_index")
        autoToCabinetList = reader.getBoolean("auto_to_cabinet_list")
    }

    private fun resetIntentState() {
        defaultTabIndex = 0
        autoToCabinetList = false
    }

    companion object
}
