/*
 * Shows cabinet orders on two pages, the current list and the history, under a tab layout.
 * setupViewPager builds one page per tab child and links the pager to the tabs. initViews then
 * jumps to the tab layout's default index. The search icon opens a destination that depends on
 * which page is showing.
 */
package com.dorromex.youchelai.order.list

import com.dorromex.youchelai.common.widget.AttendancePagerAdapter
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.OrderTypeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.databinding.OrderFragmentKeycabinetListBinding
import com.dorromex.youchelai.order.route.OrderRouter as AppRouter
import com.dorromex.youchelai.order.route.OrderRouter
import com.dorromex.youchelai.common.tool.ViewPagerHelper
import com.dorromex.youchelai.common.tool.tabDefaultIndex
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.common.route.AppointmentRouter

/**
 * 钥匙柜订单页面
 */
class KeyCabinetOrderFragment : BaseDataBindingFragment<BaseViewModel, OrderFragmentKeycabinetListBinding>() {

    private fun setupViewPager() {
        // With swiping turned off, pages change only through the tabs.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.animation = null
        binding.viewPager.adapter = AttendancePagerAdapter(
            this,
            binding.tabLayout.childCount
        ) { position ->
            createTabFragment(position)
        }
        ViewPagerHelper.attach(binding.viewPager, binding.tabLayout)
    }

    /**
     * 创建Tab对应的Fragment
     * @param index Tab索引
     */
    private fun createTabFragment(index: Int): Fragment {
        // Index 0 is the cabinet order list; every other index, including any extra tab, gets the
        // history page.
        return if (index == 0) {
            AppRouter.orderList(OrderTypeEnum.CABINET)
        } else {
            AppRouter.orderHistory()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        setupViewPager()
        // This must follow setupViewPager so the adapter exists; false jumps to the page without a
        // scroll animation.
        binding.viewPager.setCurrentItem(binding.tabLayout.tabDefaultIndex, false)
    }

    override fun getLayoutId(): Int = R.layout.order_fragment_keycabinet_list

    override fun initData() {
        super.initData()
        binding.moreButton.setOnMoreClick {
            ServiceLocator.getService(AppointmentRouter::class.java)?.navigate(this, AppCodeEnum.CABINET)
        }

        binding.ivSearch.onClick {
            // OrderRouter and AppRouter name the same object, so both branches use one router:
            // page 0 opens the cabinet order list route, and any other page opens the cabinet
            // search route.
            if (binding.viewPager.currentItem == 0) {
                AppRouter.cabinetOrderList(OrderTypeEnum.CABINET).navigate(this)
            } else {
                OrderRouter.cabinetOrderSearch().navigate(this)
            }
        }
    }
}
