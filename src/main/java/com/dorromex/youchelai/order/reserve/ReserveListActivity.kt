/*
 * Hosts two tabs, the reservation list and the reservation settings, and switches fragments when
 * the checked button in the radio group changes. The fragment manager is created in initViews,
 * before initData installs the listener that uses it. The add button opens vehicle search for a
 * quick appointment.
 */
package com.dorromex.youchelai.order.reserve

import android.os.Bundle
import android.widget.RadioButton
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.search.constant.SearchVehiclePurpose
import com.dorromex.youchelai.order.databinding.OrderActivityQuickReserveListBinding
import com.dorromex.youchelai.common.tool.FragmentChangeManager
import com.dorromex.youchelai.order.route.OrderRouter
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.provider.VehicleSearchService

class ReserveListActivity :
    BaseDataBindingActivity<BaseViewModel, OrderActivityQuickReserveListBinding>() {
    private lateinit var mFragmentChangeManager: FragmentChangeManager

    private fun initFragmentManager() {
        val list = mutableListOf<Fragment>()
        // The fragment order must match the order of the RadioButtons in rgTab, because the tab
        // index selects the fragment.
        list.add(OrderRouter.newReserveListFragment(hasTitle = false, autoload = true, listHasRadio = false))
        list.add(ReserveSettingFragment())
        mFragmentChangeManager = FragmentChangeManager(
            supportFragmentManager,
            R.id.fragmentContainerView,
            list
        )
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // This must run before any tab change, or the listener would touch mFragmentChangeManager
        // before it is initialized.
        initFragmentManager()
    }

    override fun shouldSlideOutOnFinish() = true

    override fun getLayoutId() = R.layout.order_activity_quick_reserve_list

    override fun initData() {
        super.initData()
        binding.rgTab.setOnCheckedChangeListener { group, checkedId ->
            val index = group.children.filter { it is RadioButton }.indexOfFirst {
                it.id == checkedId
            }
            // An id that matches no radio button is ignored, such as the -1 a RadioGroup reports
            // when the check is cleared.
            if (index == -1) {
                return@setOnCheckedChangeListener
            }
            mFragmentChangeManager.showFragment(index)
        }

        binding.llAdd.onClick{
            ServiceLocator.getService(VehicleSearchService::class.java)?.openSearch(this, SearchVehiclePurpose.QUICK_APPOINTMENT)
        }
    }
}
