/*
 * Shows the custom services chosen so far and lets the user delete them, add more, or send them to
 * a cart. Vehicle info, categories and the service list arrive as extras, and the adapter's data
 * then serves as the working list. Each route that passes the list on sends a new ArrayList copy
 * of it. Leaving with services still listed asks for confirmation first. Which cart opens depends
 * on whether the category list is empty.
 */
package com.dorromex.youchelai.billing.custom

import android.os.Bundle
import androidx.activity.addCallback
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.navigate
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.billing.databinding.ActivityAddCustomServiceListBinding as BillingActivityAddCustomServiceListBinding
import com.dorromex.youchelai.billing.tool.BillingPriceCalculator

class ServiceListActivity :
    BaseDataBindingActivity<BaseViewModel, BillingActivityAddCustomServiceListBinding>() {

    companion object {
        const val VEHICLE_INFO = "vehicle_info"
        const val CATEGORY_LIST = "category_list"
        const val CUSTOM_SERVICE_LIST = "custom_service_list"
    }

    private val adapter = ServiceListAdapter()
    private var vehicleInfo: TopVehicleInfoEntity = TopVehicleInfoEntity()
    private var categoryList = arrayListOf<BillingServiceCategoryEntity>()
    /**
     * Incoming services. Once they are shown, the routes below read the adapter's data rather than
     * this field.
     */
    private var customServiceList = arrayListOf<BillingServiceEntity>()

    override fun getLayoutId(): Int {
        return R.layout.billing_activity_add_custom_service_list
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.recycleView.apply {
            layoutManager = LinearLayoutManager(this@ServiceListActivity)
            adapter = this@ServiceListActivity.adapter
        }
        adapter.setNewData(customServiceList)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        ArgumentReader(this)
            .apply {
                // All three extras are forced with !!, so opening this screen without any of them
                // throws.
                vehicleInfo = getParcelable(VEHICLE_INFO)!!
                categoryList = getArrayList(CATEGORY_LIST)!!
                customServiceList = getArrayList(CUSTOM_SERVICE_LIST)!!
            }
    }

    override fun initData() {
        super.initData()
        // System back and the title-bar back below follow the same rule. With services listed, the
        // user is asked first; with none, the add screen reopens with an empty list and this
        // screen finishes.
        onBackPressedDispatcher.addCallback(this, true) {
            if (adapter.data.isNotEmpty()) {
                showReturnPrompt()
            } else {
                BillingPriceCalculator
                    .toAddCustomService(
                        vehicleInfo,
                        categoryList,
                        ArrayList(adapter.data))
                    .navigate(this@ServiceListActivity) { finish() }
            }
        }
        binding.titleBar.setOnBackClickListener {
            if (adapter.data.isNotEmpty()){
                showReturnPrompt()
            }else{
                BillingPriceCalculator
                    .toAddCustomService(vehicleInfo, categoryList, ArrayList(adapter.data))
                    .navigate(this) { finish() }
            }
        }
        // Delete removes the row at its adapter position, which changes the list every later route
        // sends.
        adapter.setOnItemChildClick { view, _, position ->
            when (view.id) {
                R.id.ivDelete ->{
                    adapter.remove(position)
                }
            }
        }
        // Reopens the add screen with a copy of the current list and finishes this one.
        binding.flAdd.onClick{
            BillingPriceCalculator
                .toAddCustomService(vehicleInfo, categoryList, ArrayList(adapter.data))
                .navigate(this) { finish() }
        }

        binding.btnAddCart.onClick{
            // At least one service is required. A non-empty category list routes to the billing
            // cart and an empty one to the service cart; both get a copy of the list.
            if (adapter.data.isEmpty()) {
                showToast(R.string.billing_add_a_service_at_least)
                return@onClick
            }
            if (categoryList.isNotEmpty()) {
                BillingPriceCalculator.toBillingCart(
                    vehicleInfo,
                    services = ArrayList(adapter.data)
                )
            } else {
                BillingPriceCalculator.toServiceCart(
                    vehicleInfo,
                    ArrayList(adapter.data)
                )
            }.navigate(this) {
                finish()
            }
        }
    }

    /**
     * The prompt cannot be dismissed by back or by an outside touch. Confirming reopens the add
     * screen with only vehicle info and categories, so the listed services are not passed on, and
     * then finishes this screen.
     */
    private fun showReturnPrompt(){
        PromptDialog.Builder(this)
            .setCancelable(false)
            .setCancelableOnTouchOutside(false)
            .setTitleRes(R.string.common_prompt)
            .setMessageRes(R.string.billing_return_prompt)
            .setNegativeButtonRes(R.string.common_cancel)
            .setPositiveButtonRes(R.string.common_confirm)
            {
                BillingPriceCalculator
                    .toAddCustomService(vehicleInfo, categoryList)
                    .navigate(this) {
                        finish()
                    }
            }
            .show()
    }
}
