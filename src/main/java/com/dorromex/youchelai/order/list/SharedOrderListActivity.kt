/*
 * Shows the shared order list fragment under a title bar and, when routed with action 1, goes
 * straight on to an order's detail page. initParams on launch and onNewIntent on a new intent both
 * parse the route arguments into actionType and routeJson. navigateToOrderDetail then acts on
 * those two fields, called from initData after the fragment is placed or right after parsing in
 * onNewIntent.
 */
package com.dorromex.youchelai.order.list

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.R

import org.json.JSONObject

import com.dorromex.youchelai.order.databinding.OrderActivitySharedOrderListBinding
import com.dorromex.youchelai.order.route.OrderRouter
import com.dorromex.youchelai.home.provider.IHomeService
import com.dorromex.lib.route.ServiceLocator

class SharedOrderListActivity :
    BaseDataBindingActivity<BaseViewModel, OrderActivitySharedOrderListBinding>() {
    @JvmField
    var actionType = 0

    @JvmField
    var routeJson = ""

    /**
     * This is created at construction, so each activity instance has exactly one list fragment for
     * initData to place.
     */
    @JvmField
    val orderListFragment: Fragment = OrderRouter.getSharedOrderListFragment(true)

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        parseRouteIntent(intent)

        navigateToOrderDetail()
    }

    override fun getLayoutId() = R.layout.order_activity_shared_order_list

    override fun shouldSlideOutOnFinish(): Boolean {
        return true
    }

    override fun initData() {
        super.initData()

        // Using replace rather than add means the container holds only this fragment afterwards.
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainerView, orderListFragment).commit()

        navigateToOrderDetail()
    }

    override fun initListeners() {
        super.initListeners()
        mBinding.mb.setOnMoreClick {
            OrderRouter.showMoreMenu(this)
        }
        mBinding.titleLayout.setOnBackClickListener {
            // Back goes to the main page instead of finishing. The ?. chain skips navigation when
            // no home service is registered.
            ServiceLocator.getService(IHomeService::class.java)?.navigateToMainPage()?.navigateActivity(this@SharedOrderListActivity)
        }
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)

        parseRouteIntent(intent)
    }

    // Action 1 opens the detail page of the order carried in the route json
    private fun navigateToOrderDetail() {
        // Any other action leaves the user on the list. With action 1, routeJson must parse as a
        // JSON object containing order_sn, otherwise JSONObject or getString throws.
        if (actionType == 1) {
            OrderRouter.toOrderDetail(
                JSONObject(routeJson).getString(
                    "order_sn"
                )
            ).navigateActivity(this)
        }
    }

    private fun parseRouteIntent(intent: Intent) {
        val routeBundle = ArgumentReader(intent)
        // Both fields are overwritten on every parse, so a new intent replaces the previous action
        // and json.
        actionType = routeBundle.getInt("action")
        routeJson = routeBundle.getString("json")
    }
}
