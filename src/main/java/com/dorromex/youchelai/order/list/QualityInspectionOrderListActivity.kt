/*
 * Shows an order list inside the shared shell layout. It places one fragment from
 * OrderRouter.orderListFragment, built with the ALL order type and a true flag, into the container
 * view.
 */
package com.dorromex.youchelai.order.list

import android.os.Bundle
import com.dorromex.youchelai.common.constant.OrderTypeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.common.databinding.CommonActivityShellBinding
import com.dorromex.youchelai.order.route.OrderRouter

class QualityInspectionOrderListActivity :
    BaseDataBindingActivity<BaseViewModel, CommonActivityShellBinding>() {
    override fun getLayoutId() = R.layout.common_activity_shell

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Runs on each initViews call without checking savedInstanceState, so a recreated activity
        // replaces any restored fragment with a new one.
        supportFragmentManager.beginTransaction().run {
            replace(
                R.id.container, OrderRouter.orderListFragment(
                    OrderTypeEnum.ALL, true
                )
            )
            commit()
        }
    }
}
