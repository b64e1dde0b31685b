/*
 * Shell activity that reads a plate number and a phone from its launch arguments and hosts the
 * reservation list fragment, with search shown and selection disabled. initParams has to run
 * before initViews because the fragment is built from those two fields.
 */
package com.dorromex.youchelai.order.reserve

import android.os.Bundle
import android.view.View
import com.dorromex.youchelai.order.route.OrderRouter as AppRouter
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.databinding.CommonActivityShellBinding
import com.dorromex.lib.route.ArgumentReader

class VehicleReserveListActivity : BaseDataBindingActivity<BaseViewModel, CommonActivityShellBinding>() {
    private var plateNo = ""

    private var phone = ""

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        val reader = ArgumentReader(this)
        // Both values are passed unchanged to reserveListFragment in initViews.
        plateNo = reader.getString("plate_no")
        phone = reader.getString("phone")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.titleLayout.visibility = View.VISIBLE
        binding.titleLayout.setTitleText("\u5feb\u901f\u9884\u7ea6")

        // The fragment is replaced on every initViews call. commitAllowingStateLoss lets the
        // transaction commit even after state has been saved, at the cost of it possibly being
        // lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                AppRouter.reserveListFragment(phone, isShowSearch = true, isSelect = false, plateNo = plateNo)
            )
            .commitAllowingStateLoss()
    }

    override fun getLayoutId(): Int = R.layout.common_activity_shell
}
