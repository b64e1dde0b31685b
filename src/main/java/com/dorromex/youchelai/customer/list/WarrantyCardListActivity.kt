/*
 * Shows a warranty-card list for the plate number and phone passed in the route arguments, or an
 * unfiltered list page when both are empty. initParams reads the two values into fields, and
 * initViews and the back button then use them to pick the layout and the back action. The list
 * itself is a fragment from CustomerRouter placed into fragmentContainerView. initViews relies on
 * initParams having run first, or it would treat every launch as having no plate and phone.
 */
package com.dorromex.youchelai.customer.list

import com.dorromex.lib.route.navigate
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.constant.UserPermissionEnum
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.user.tool.UserTool
import com.dorromex.youchelai.customer.databinding.CustomerActivityWarrantyCardListBinding
import com.dorromex.youchelai.customer.route.CustomerRouter

@Route(path = "/customer/warrantyCardList")
class WarrantyCardListActivity :
    BaseDataBindingActivity<BaseViewModel, CustomerActivityWarrantyCardListBinding>() {
    /**
     * Both values start empty and change only in initParams; the pair decides which of the two
     * page modes is shown.
     */
    private var plateNo = ""
    private var phone = ""

    override fun getLayoutId(): Int = R.layout.customer_activity_warranty_card_list

    /**
     * True only when both values are empty; for example, an empty plate with a non-empty phone
     * gives false, so the page acts as a filtered list.
     */
    fun isPlateNoEmpty(): Boolean = plateNo.isEmpty() && phone.isEmpty()

    override fun initListeners() {
        super.initListeners()
        mBinding.apply {
            // Without a plate number the back button opens the search instead of closing
            titleBar.setOnBackClickListener {
                if (!isPlateNoEmpty()) {
                    finish()
                } else {
                    CustomerRouter.toWarrantyCardByPlateAndPhone(
                        plateNo,
                        phone
                    ).navigate(this@WarrantyCardListActivity)
                }
            }

            btnEnter.onClick{
                // When the ELECTRON_WARRANTY check fails, the click ends here and no screen opens.
                if (!UserTool.checkPermission(UserPermissionEnum.ELECTRON_WARRANTY)) {
                    return@onClick
                }

                CustomerRouter.toElectronWarranty().navigate(this@WarrantyCardListActivity)
            }
        }
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val routeArgs = ArgumentReader(this)
        // These reads overwrite the empty defaults, so they must happen before anything reads
        // plateNo or phone.
        plateNo = routeArgs.getString("plate_no")
        phone = routeArgs.getString("phone")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mBinding.run {
            // This uses the same test as the back listener, so the search icon appears exactly
            // when pressing back opens the search.
            if (isPlateNoEmpty()) {
                llBottom.visibility = View.VISIBLE
                titleBar.setBackImage(R.drawable.common_search_white_40)
            } else {
                llBottom.visibility = View.GONE
                titleBar.setBackImage(R.drawable.common_back_white)
            }
        }
        // The fragment gets the same plateNo and phone, and replace keeps a single list fragment
        // in the container.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainerView,
                CustomerRouter.toWarrantyCardList(plateNo, phone)
            )
            .commit()
    }
}
