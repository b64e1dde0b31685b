/*
 * Screen that runs the base initView, then fills fragmentContainerView with a fragment from
 * VehicleWashOrderFragmentFactory.newInstance(1). It also asks for a light status bar.
 */
package com.dorromex.youchelai.construction.list

import android.os.Bundle
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.construction.R
import com.dorromex.youchelai.construction.databinding.ConstructionActivityVehicleWashOrderBinding
import washorder.VehicleWashOrderFragmentFactory

class VehicleWashOrderActivity : BaseDataBindingActivity<BaseViewModel, ConstructionActivityVehicleWashOrderBinding>() {
    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        // Uses replace rather than add, so running initView again swaps out any fragment already
        // in the container instead of stacking a second one.
        val beginTransaction = baseFragmentManager.beginTransaction()
        beginTransaction.replace(
            R.id.fragmentContainerView,
            VehicleWashOrderFragmentFactory.newInstance(1)
        )
        beginTransaction.commit()
    }

    override fun getLayoutId(): Int = R.layout.construction_activity_vehicle_wash_order

    override fun isLightStatusBar(): Boolean = true

    override fun getStatusBarColor(): Int = -1
}
