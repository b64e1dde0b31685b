/*
 * Hosts the warranty card list for a given plate number and phone, inside the shared shell layout
 * with its title bar shown. initParams reads both values from the launch arguments. initViews then
 * builds the list fragment from them, so the two steps must run in that order.
 */
package com.dorromex.youchelai.customer.list

import android.os.Bundle
import androidx.core.view.isVisible
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.databinding.CommonActivityShellBinding
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ArgumentUtils
import com.dorromex.youchelai.customer.route.CustomerRouter

class VehicleWarrantyCardListActivity : BaseDataBindingActivity<BaseViewModel, CommonActivityShellBinding>() {
    /**
     * It is filled from the "plate_no" argument and passed on as the list filter.
     */
    @JvmField
    var plateNo: String = ""

    /**
     * It is filled from the "phone" argument and passed on as the second list filter.
     */
    @JvmField
    var phone: String = ""

    override fun getLayoutId() = R.layout.common_activity_shell

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        
        val reader = ArgumentReader(this)
        plateNo = ArgumentUtils.getString(reader, "plate_no")
        phone = ArgumentUtils.getString(reader, "phone")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        
        binding.titleLayout.apply {
            isVisible = true
            setTitleText("电子质保")
        }
        
        // replace swaps out any fragment already in the container, and commit schedules the change
        // without running it immediately.
        supportFragmentManager.beginTransaction().also {
            it.replace(
                R.id.container,
                CustomerRouter.warrantyCardListFragment(
                    plateNo = plateNo,
                    phone = phone
                )
            )
            it.commit()
        }
    }
}
