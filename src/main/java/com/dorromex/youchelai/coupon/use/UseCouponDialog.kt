/*
 * A dialog for choosing a coupon during billing. showDialog loads the vehicle, current coupon,
 * service list and billing mode into the view model through a callback, stores the caller's
 * listener and shows itself. Taps and scan results feed the view model. Its billingEvent asks for
 * confirmation in a prompt, while its confirmEvent delivers the coupon directly; both paths, and
 * the "not use" button, dismiss the dialog and pass a coupon or null to the listener. The listener
 * is lateinit, so showDialog must be called before any of these can fire.
 */
package com.dorromex.youchelai.coupon.use

import android.app.Activity
import android.content.Intent
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.PermissionUtil
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.coupon.R
import com.dorromex.youchelai.coupon.entity.CouponEntity
import com.dorromex.youchelai.scan.provider.IScanService

import com.dorromex.youchelai.coupon.databinding.CouponDialogUseCouponBinding
import com.dorromex.youchelai.coupon.R.style as CouponStyles
import com.dorromex.lib.lifecycle.observe
class UseCouponDialog : BaseDataBindingDialog<UseCouponViewModel, CouponDialogUseCouponBinding>() {
    companion object {
        /**
         * Ties the scanner launch to the result check in onActivityResult.
         */
        private const val REQUEST_CODE_SCAN_COUPON = 1001
    }

    private lateinit var mSelectedListener: (CouponEntity?) -> Unit

    fun getThemeStyle(): Int = CouponStyles.coupon_dialog_style

    /** The sheet's theme ([getThemeStyle]) is set before its window is made. */
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment applies the style when it builds the dialog, which happens after
        // onCreate.
        setStyle(STYLE_NORMAL, getThemeStyle())
    }

    override fun getLayoutId(): Int = R.layout.coupon_dialog_use_coupon

    override fun observeViewModel() {
        super.observeViewModel()
        // A billing event adds a confirmation step, while a confirm event returns the coupon
        // without one.
        observe(viewModel.billingEvent) {
            showConfirmUseCouponDialog(it)
        }
        observe(viewModel.confirmEvent) {
            // The dialog is dismissed before the listener runs, so the caller acts on a closed
            // dialog.
            dismiss()
            mSelectedListener.invoke(it)
        }
    }

    private fun showConfirmUseCouponDialog(item: CouponEntity) {
        PromptDialog.Builder(this)
            .setTitleRes(R.string.common_prompt)
            .setMessageRes(R.string.coupon_confirm_use_coupon_message)
            .setPositiveButtonRes(R.string.common_confirm) {
                dismiss()
                mSelectedListener(item)
            }
            .setNegativeButtonRes(R.string.common_cancel)
            .show()
    }

    override fun initListeners() {
        super.initListeners()

        mBinding.ibScan.onClick {
            // The scanner opens only after camera permission is granted. If no IScanService is
            // registered or it has no navigator, the tap does nothing.
            PermissionUtil.requestPermissions(arrayOf(PermissionUtil.PermissionEnum.CAMERA), {
                val scanService = ServiceLocator.getService(IScanService::class.java)
                scanService?.getNavigator()?.let {
                    it.startForResult(this, REQUEST_CODE_SCAN_COUPON)
                }
            })
        }

        mBinding.clCoupon.onClick {
            viewModel.confirmUse()
        }

        mBinding.tvNotUseCoupon.onClick {
            dismiss()
            mSelectedListener.invoke(null)
        }
    }

    fun showDialog(
        baseView: BaseView,
        vehicleInfo: TopVehicleInfoEntity,
        coupon: CouponEntity?,
        serviceList: ArrayList<BillingServiceEntity>,
        isSelectedCard: Boolean,
        listener: (CouponEntity?) -> Unit
    ) {
        setViewModelCallback {
            this.vehicleInfo = vehicleInfo
            // A null coupon leaves the view model's coupon and code as they were.
            coupon?.let {
                this.coupon.set(it)
                couponCode.set(it.code)
            }
            this.serviceList = serviceList
            setBillingMode(isSelectedCard)
        }
        this.mSelectedListener = listener

        showDialog(baseView.getBaseFragmentManager())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SCAN_COUPON && resultCode == Activity.RESULT_OK) {
            // Only an OK result from the scan request that carries a "coupon_code" extra updates
            // the code; a cancelled scan changes nothing.
            data?.getStringExtra("coupon_code")?.let {
                viewModel.couponCode.set(it)
            }
        }
    }
}
