/*
 * Shows order statistics for one order type. initParams reads the order_type extra into orderType,
 * then initViews puts the fragment that OrderRouter.statisticsFragment builds for that type into
 * R.id.container of the shared shell layout.
 */
package com.dorromex.youchelai.order.statistics

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.constant.OrderTypeEnum
import com.dorromex.youchelai.order.route.OrderRouter
import com.dorromex.youchelai.common.databinding.CommonActivityShellBinding

/**
 * 订单统计页面：
 * <p>
 * 布局固定为 [R.layout.common_activity_shell]，<br>
 * 业务内容由 [OrderStatisticsFragments.create] 创建的 Fragment 承载，<br>
 * 通过 order_type（[OrderTypeEnum]）区分。
 */
@Route(path = "/order/statistics")
class OrderStatisticsActivity : BaseDataBindingActivity<BaseViewModel, CommonActivityShellBinding>() {

    /** order_type 通过 Activity extras 传递。 */
    private var orderType = OrderTypeEnum.ALL

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        // The !! throws if the reader returns null, so every caller must pass order_type. The ALL
        // default only stands until this line runs.
        orderType = ArgumentReader(this).get<OrderTypeEnum>("order_type")!!
    }

    override fun getLayoutId() = R.layout.common_activity_shell

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        // Uses orderType, so it relies on initParams having run before initViews.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, OrderRouter.statisticsFragment(orderType))
            .commit()
    }
}
