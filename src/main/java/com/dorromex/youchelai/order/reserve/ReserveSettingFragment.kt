/*
 * Two rows on the reservation settings screen open the appointment setting page. Both use config
 * type 3; fromType is 1 for the first row and 0 for the shop row. Each tap first dismisses the
 * popups PopupManager tracks for the host activity. The navigation then waits 300 ms inside the
 * lifecycle scope of the activity that ActivityStack reports as current, so it is cancelled if
 * that activity is destroyed during the wait.
 */
package com.dorromex.youchelai.order.reserve

import com.dorromex.lib.route.ActivityStack
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dorromex.youchelai.order.route.OrderRouter
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.dorromex.youchelai.order.databinding.OrderFragmentReservationSettingBinding
import com.dorromex.youchelai.order.tool.PopupManager
import com.dorromex.lib.route.navigate

class ReserveSettingFragment : BaseDataBindingFragment<BaseViewModel, OrderFragmentReservationSettingBinding>() {
    override fun getLayoutId(): Int = R.layout.order_fragment_reservation_setting

    override fun initData() {
        super.initData()

        binding.flAppointmentTimeSetting.onClick {
            delayJump { jumpToAppointmentTimeSetting() }
        }

        binding.flShopAppointmentTimeSetting.onClick {
            delayJump { jumpToShopAppointmentTimeSetting() }
        }
    }

    /**
     * If ActivityStack has no current activity, the safe-call chain yields null and execute never
     * runs, though the popups are still dismissed.
     */
    private fun delayJump(execute: () -> Unit) {
        PopupManager.dismissAll(requireActivity())
        (ActivityStack.currentActivity() as LifecycleOwner?)?.lifecycleScope?.launch {
            // Execute runs 300 ms after dismissAll has returned, not at the moment of the tap.
            delay(300)
            execute()
        }
    }

    private fun jumpToAppointmentTimeSetting() {
        // The !! requires a current activity when the delay ends, which may differ from the one
        // that launched the coroutine.
        OrderRouter.appointmentSetting(
            configType = 3,
            fromType = 1
        ).navigate(ActivityStack.currentActivity()!!)
    }

    private fun jumpToShopAppointmentTimeSetting() {
        // Differs from jumpToAppointmentTimeSetting only in fromType, 0 here versus 1 there.
        OrderRouter.appointmentSetting(configType = 3, fromType = 0)
            .navigate(ActivityStack.currentActivity()!!)
    }
}
