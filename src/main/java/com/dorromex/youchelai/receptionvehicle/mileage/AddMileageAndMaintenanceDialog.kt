/*
 * Full-height bottom dialog for entering current mileage, next maintenance mileage and a next
 * maintenance date. Tapping outside the content and pressing back both go through tryDismiss. On
 * back it first hides an open keyboard; otherwise it asks for confirmation when any entry is
 * filled, or closes. The chosen date is kept in nextMaintenanceTime and shown formatted in a text
 * view. The save button runs validateInput, which checks the three entries in order.
 */
package com.dorromex.youchelai.receptionvehicle.mileage

import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import com.dorromex.lib.extension.isTextNotEmpty
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.widget.CustomTextView
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.receptionvehicle.R
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleDialogAddMileageAndMaintenanceBinding as ReceptionVehicleDialogAddMileageAndMaintennanceBinding
import org.joda.time.DateTime
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.KeyboardUtils

class AddMileageAndMaintenanceDialog : DataBindingBottomDialog<BaseViewModel, ReceptionVehicleDialogAddMileageAndMaintennanceBinding>() {
    var text: String = ""
    /**
     * Null until the date row is first tapped; after that it holds the picker's default or the
     * last confirmed date.
     */
    var nextMaintenanceTime: DateTime? = null

    override fun getLayoutId() = R.layout.reception_vehicle_dialog_add_mileage_and_maintennance

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        binding.etCurrentMileage.postDelayed({
            KeyboardUtils.showKeyboard(requireActivity(), binding.etCurrentMileage)
        }, 200)
    }

    override fun initData() {
        super.initData()
        CustomTextView.applyTypeface(binding.tvNextMaintenanceTime)
        // A tap on the root outside the content counts as a dismiss request, with close=false so
        // the keyboard check is skipped.
        binding.flRoot.onClick {
            tryDismiss(false)
        }
        // Consumes clicks on the content so they do not reach the dismissing root
        binding.llContent.onClick {

        }
        // Only the ACTION_UP of the back key is handled; returning true consumes it, so the dialog
        // does not act on that back event itself.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                tryDismiss(true)
                true
            } else {
                false
            }
        }
        binding.flNextMaintenanceTime.onClick {
            // The picker allows dates from now to ten years ahead. On first open the default is
            // now, and later it is the last confirmed date. Opening sets nextMaintenanceTime even
            // if the picker is then cancelled, while the text view stays empty.
            DateTime().run {
                if (nextMaintenanceTime == null)
                    nextMaintenanceTime = this
                TimePickerDialog.TimePickerBuilder(this@AddMileageAndMaintenanceDialog).setMillisRange(
                    this, plusYears(10)
                ).setDefaultDateTime(nextMaintenanceTime!!).setPositiveAction { _, date ->
                    nextMaintenanceTime = date
                    // The text view, not nextMaintenanceTime, is what tryDismiss and validateInput
                    // read, so a date counts only once it is confirmed.
                    binding.tvNextMaintenanceTime.text = DateFormatter.format(date.millis, "yyyy-MM-dd")
                }.show()
            }
        }
        binding.btnSaveInfo.onClick {
            validateInput()
        }
    }

    /**
     * After any view-state restore, only the two mileage fields are emptied; the date text is left
     * as it is.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        binding.etCurrentMileage.setText("")
        binding.etNextMaintenanceMileage.setText("")
    }

     /**
      * Both fields are covered because either one may hold focus.
      */
     fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(requireActivity(), binding.etCurrentMileage)
        KeyboardUtils.hideKeyboard(requireActivity(), binding.etNextMaintenanceMileage)
    }

    /**
     * close is true for the back key and false for a tap outside the content.
     */
    fun tryDismiss(close: Boolean) {
        // A back press with the keyboard open only hides the keyboard
        if (close&&com.blankj.utilcode.util.KeyboardUtils.isSoftInputVisible(requireActivity())){
            hideKeyboard()
            return
        }
        // A filled entry in any of the three, the date included, brings up the give-up prompt.
        if (binding.etCurrentMileage.isTextNotEmpty() || binding.etNextMaintenanceMileage.isTextNotEmpty() || binding.tvNextMaintenanceTime.isTextNotEmpty()) {
            showGiveUpDialog()
        } else {
            hideKeyboard()
            dismissSafely()
        }
    }

    private fun showGiveUpDialog() {
        PromptDialog.Builder(this)
            .setCancelable(false)
            .setCancelableOnTouchOutside(false)
            .setTitleRes(R.string.common_prompt)
            .setMessageRes(R.string.reception_vehicle_is_give_up_enter_info)
            .setNegativeButtonRes(R.string.common_negative)
            .setPositiveButtonRes(R.string.common_positive) {
                // Confirming dismisses the dialog directly, and none of the entered values are
                // kept.
                dismissSafely()
            }.show()
    }

    /**
     * The checks run in order and stop at the first failure with a toast: current mileage, next
     * mileage, date, then whether next exceeds current.
     */
    private fun validateInput(): Unit = with(binding) {
        if (etCurrentMileage.text.toString().isEmpty()) {
            showToast(R.string.reception_vehicle_please_enter_current_mileage)
            return
        }
        if (etNextMaintenanceMileage.text.toString().isEmpty()) {
            showToast(R.string.reception_vehicle_please_enter_next_mileage)
            return
        }
        if (tvNextMaintenanceTime.text.isEmpty()) {
            showToast(R.string.reception_vehicle_please_select_next_time)
            return
        }
        val current = etCurrentMileage.text.toString().toInt()
        // With current 30000, a next mileage of 30000 is rejected and 35000 passes.
        if (etNextMaintenanceMileage.text.toString().toInt() <= current) {
            showToast(R.string.reception_vehicle_next_mileage_must_greater_than_current_mileage)
            return
        }
    }
}
