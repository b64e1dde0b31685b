/*
 * Hosts a tabbed pager of vehicle pages and a title bar action. initViews builds the pager adapter
 * with one page per tab child and links the pager to the tabs. initData wires the title bar's more
 * button to the appointment router found through ServiceLocator.
 */
package com.dorromex.youchelai.vehicle

import com.dorromex.youchelai.common.widget.AttendancePagerAdapter
import android.os.Bundle
import com.dorromex.youchelai.common.route.AppointmentRouter
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.databinding.VehicleFragmentVehicleBinding as VehicleFragmentBinding
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.vehicle.route.VehicleRouter as Navigator
import com.dorromex.youchelai.vehicle.route.VehicleRouter
import com.dorromex.youchelai.common.tool.ViewPagerHelper

class VehicleFragment : BaseDataBindingFragment<BaseViewModel, VehicleFragmentBinding>() {

    override fun getLayoutId() = R.layout.vehicle_fragment_vehicle

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.viewPager.adapter =
            AttendancePagerAdapter(this, binding.tabLayout.childCount) { position ->
                when (position) {
                    0 -> Navigator.vehicleListFragment()
                    1 -> Navigator.vehicleListFragment(isFavorite = true)
                    2 -> Navigator.vehicleCategoryFragment(false)
                    // Navigator is an import alias of VehicleRouter, so this is the same router as
                    // the other branches.
                    3 -> VehicleRouter.vehicleGroupFragment()
                    else -> Navigator.vehicleCategoryFragment(true)
                }
            }
        ViewPagerHelper.attach(
            binding.viewPager,
            binding.tabLayout
        )
    }

    override fun initData() {
        super.initData()
        with(binding) {
            titleBar.setOnMoreClick {
                // If no AppointmentRouter service is registered, the click does nothing.
                ServiceLocator.getService(AppointmentRouter::class.java)
                    ?.navigate(this@VehicleFragment, AppCodeEnum.CUSTOMER)
            }
        }
    }
}
