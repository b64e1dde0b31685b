/*
 * Frames the warranty card list with a title bar, a more button and a bottom bar. It embeds the
 * list fragment, filtered by the plate number and phone read from its arguments. When both values
 * are empty, the bottom bar shows, the back slot shows a search icon, and tapping it opens the
 * shell screen. Otherwise the bottom bar is hidden and back finishes the host activity. Both
 * initViews and the back handler read the fields that initParams sets, so initParams must run
 * first.
 */
package com.dorromex.youchelai.customer.list

import android.os.Bundle
import androidx.core.view.isVisible
import com.dorromex.youchelai.common.route.AppointmentRouter
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.customer.databinding.CustomerFragmentWarrantyCardListBinding
import com.dorromex.lib.route.ActivityNavigator
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ArgumentUtils
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.youchelai.customer.route.CustomerRouter


class WarrantyCardListParentFragment :
    BaseDataBindingFragment<BaseViewModel, CustomerFragmentWarrantyCardListBinding>() {
    @JvmField
    var plateNo: String = ""

    @JvmField
    var phone: String = ""

    override fun getLayoutId() = R.layout.customer_fragment_warranty_card_list

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        plateNo = ArgumentUtils.getString(reader, "plate_no")
        phone = ArgumentUtils.getString(reader, "phone")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        with(binding) {
            // This check matches the one in the back handler, so the icon shown and the action
            // taken stay in step.
            if (plateNo.isEmpty() && phone.isEmpty()) {
                llBottom.isVisible = true
                titleBar.setBackImage(R.drawable.common_search_white_40)
            } else {
                llBottom.isVisible = false
                titleBar.setBackImage(R.drawable.common_back_white)
            }
        }
        // The child list gets the same filters this fragment received.
        childFragmentManager.beginTransaction().also {
            it.replace(
                R.id.containerView,
                CustomerRouter.warrantyCardListFragment(plateNo = plateNo, phone = phone)
            )
            it.commit()
        }
    }

    override fun initData() {
        super.initData()
        with(binding) {
            ivMore.setOnMoreClick {
                // The safe call means nothing happens when no AppointmentRouter service is found.
                ServiceLocator.getService(AppointmentRouter::class.java)?.navigate(
                    this@WarrantyCardListParentFragment,
                    AppCodeEnum.ELECTRONIC_WARRANTY
                )
            }

            titleBar.setOnBackClickListener {
                if (plateNo.isEmpty() && phone.isEmpty()) {
                    // This branch runs only when both values are empty, so the shell screen is
                    // opened unfiltered.
                    ActivityNavigator.navigate(
                        CustomerRouter.warrantyCardShellFromPlate(plateNo = plateNo, phone = phone),
                        this@WarrantyCardListParentFragment
                    )
                } else {
                    // With a filter set, back closes the whole host activity, not just this
                    // fragment.
                    requireActivity().finish()
                }
            }

            btnEnter.onClick{
                // Without the shop-operate permission for electronic warranty, the tap does
                // nothing here.
                if (PermissionChecker.hasPermission(
                        AppCodeEnum.ELECTRONIC_WARRANTY,
                        PermissionCodeEnum.SHOP_OPERATE
                    )
                ) {
                    ActivityNavigator.navigate(
                        CustomerRouter.warrantyCardSearch(),
                        this@WarrantyCardListParentFragment
                    )
                }
            }
        }
    }
}
