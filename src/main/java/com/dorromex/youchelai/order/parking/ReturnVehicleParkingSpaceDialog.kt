/*
 * Bottom dialog that collects a parking lot and a parking space number for returning a vehicle on
 * an order. show seeds the view model with the order id and prefilled values, keeps the success
 * callback, then opens the dialog. Confirm hands off to the view model's submit. The dialog closes
 * and runs the callback only when the view model posts its success event; cancel just closes it.
 */
package com.dorromex.youchelai.order.parking

import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.order.R

import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.order.databinding.OrderDialogReturnVehicleParkingSapceBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.lifecycle.observe
class ReturnVehicleParkingSpaceDialog : DataBindingBottomDialog<ReturnVehicleParkingSpaceViewModel, OrderDialogReturnVehicleParkingSapceBinding>() {
    /**
     * Set only in show and read when the success event arrives, so the dialog has to be opened
     * through show or that read throws for an uninitialized lateinit property.
     */
    lateinit var mSubmitSuccessListener: () -> Unit

    fun show(baseView: BaseView, orderId: String, parkingLot: String, parkingSpaceNo: String, listener: () -> Unit) {
        // The order id and the two prefilled fields go in through the view model callback, so the
        // form opens with the values the caller passed.
        setViewModelCallback {
            this.orderId = orderId
            this.parkingLot.set(parkingLot)
            this.parkingSpaceNo.set(parkingSpaceNo)
        }

        mSubmitSuccessListener = listener

        showDialog(baseView.getBaseFragmentManager())
    }

    override fun getDialogHeight(): Int {
        return Dimens.DialogConfigHolder.dialogHeight()
    }

    override fun getLayoutId(): Int {
        return R.layout.order_dialog_return_vehicle_parking_sapce
    }

    override fun getBackgroundColor(): Int {
        return ResourcesUtil.getColor(R.color.common_white)
    }

    override fun initData() {
        super.initData()

        binding.btnCancel.onClick{
            dismissSafely()
        }

        binding.btnConfirm.onClick{
            viewModel.submit()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        observe(viewModel.submitSuccessEvent) {
            // Dismiss comes before the callback, so the caller's follow-up runs after the dialog
            // has closed.
            dismissSafely()

            mSubmitSuccessListener.invoke()
        }
    }
}
