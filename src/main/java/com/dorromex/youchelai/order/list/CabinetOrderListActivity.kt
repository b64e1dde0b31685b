/*
 * Hosts the cabinet order list, reached by the route path /order/cabinetOrder. It uses the shared
 * shell layout and a plain BaseViewModel, and when its views are built it puts the order list
 * fragment for OrderTypeEnum.CABINET into the shell's container.
 */
package com.dorromex.youchelai.order.list

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.constant.OrderTypeEnum
import com.dorromex.youchelai.common.databinding.CommonActivityShellBinding
import com.dorromex.youchelai.order.route.OrderRouter as OrderRoute

@Route(path = "/order/cabinetOrder")
class CabinetOrderListActivity : BaseDataBindingActivity<BaseViewModel, CommonActivityShellBinding>() {
    /**
     * This layout must hold R.id.container for the transaction below.
     */
    override fun getLayoutId(): Int = R.layout.common_activity_shell

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        supportFragmentManager.beginTransaction().apply {
            // Replace swaps out any fragment already in the container; savedInstanceState is not
            // checked, so each call installs a new fragment.
            replace(
                R.id.container,
                OrderRoute.getOrderListFragment(OrderTypeEnum.CABINET)
            )
        }.commit()
    }
}
