/*
 * Shows a bottom dialog that embeds a routed product page and relays its result. newInstance packs
 * the service, vehicle and switch into arguments, and initViews hands that same bundle to the
 * page. On each BillingEvent.selectedServiceChangedEvent, the dialog passes the service to its
 * listener and dismisses, so the listener must be set before the page saves.
 */
package com.dorromex.youchelai.billing.choose

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.databinding.DialogServiceBinding
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.event.BillingEvent
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel

/**
 * 服务的商品选择弹框: holds the service's product page (ChooseProductFragment, route
 * /billing/serviceOrder), which posts the service with its chosen products when it is saved;
 * the dialog hands that service to its listener and closes. The page closes this dialog itself
 * when a product goes on to its specifications.
 */
class ServiceDialog : DataBindingBottomDialog<BaseViewModel, DialogServiceBinding>() {
    /**
     * Held only by this instance, not in arguments; while it is null, an event still dismisses the
     * dialog with nothing reported.
     */
    private var chosenListener: ((BillingServiceEntity) -> Unit)? = null

    override fun getLayoutId() = R.layout.billing_dialog_service

    override fun getDialogHeight() = -1

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // A page already in the container, such as one the fragment manager restored, is kept
        // rather than replaced by a fresh one.
        if (childFragmentManager.findFragmentById(R.id.flContainer) == null) {
            childFragmentManager.commit {
                // Inside apply, arguments would mean the page's own, so the qualifier is needed;
                // the page reads the keys newInstance sets.
                replace(R.id.flContainer, productPage().apply { arguments = this@ServiceDialog.arguments })
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // No filtering by tag here: every emission while observing reaches the listener, which
        // runs before dismissal.
        observe(BillingEvent.selectedServiceChangedEvent) {
            chosenListener?.invoke(it)
            dismissSafely()
        }
    }

    private fun productPage(): Fragment = RouteNavigation(PRODUCT_PAGE).getFragment()

    fun setOnServiceChosenListener(listener: (BillingServiceEntity) -> Unit) {
        chosenListener = listener
    }

    companion object {
        private const val PRODUCT_PAGE = "/billing/serviceOrder"
        fun newInstance(
            service: BillingServiceEntity,
            vehicleInfo: TopVehicleInfoEntity,
            showLowerSwitch: Boolean
        ) = ServiceDialog().apply {
            // The tag is the service object's identity hash as a decimal string, so equal but
            // separate service objects get different tags.
            arguments = bundleOf(
                "billing_Service" to service,
                "vehicle_info" to vehicleInfo,
                "is_need_show_advance_pricing" to showLowerSwitch,
                "tag" to "${System.identityHashCode(service)}"
            )
        }
    }
}
