/*
 * Embeds an order list for order source 3 in this fragment. The title bar's back click opens a
 * full order list page for the same source with every order type.
 */
package com.dorromex.youchelai.order.list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import com.dorromex.youchelai.common.constant.OrderTypeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.databinding.OrderFragmentAppletOrderListBinding
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.order.route.OrderRouter as AppRouter
import com.dorromex.youchelai.order.route.OrderRouter

class AppletOrderListFragment : BaseDataBindingFragment<BaseViewModel, OrderFragmentAppletOrderListBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.order_fragment_applet_order_list
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // The child fragment manager ties the embedded list to this fragment's lifecycle, and
        // replace keeps a single list in the container even if this runs again.
        childFragmentManager.commit {
            replace(R.id.fragmentContainerView, OrderRouter.orderListFragment(orderSource = 3))
        }
    }

    override fun initData() {
        super.initData()
        // The title view's back-click listener calls openFilter, which navigates to the order list
        // page.
        mBinding.titleView.setOnBackClickListener {
            openFilter(it)
        }
    }

    private fun openFilter(view: View) {
        AppRouter.orderListPage(
            orderType = OrderTypeEnum.ALL,
            orderSource = 3
        ).navigate(this)
    }
}
