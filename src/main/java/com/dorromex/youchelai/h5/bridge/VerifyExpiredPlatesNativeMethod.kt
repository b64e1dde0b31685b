package com.dorromex.youchelai.h5.bridge

import android.app.Activity
import android.content.Intent
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.h5.base.BaseNativeMethod
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.lib.lifecycle.bindLifecycle
import hybrid.NativeMethodContext
import org.json.JSONObject

/**
 * Bridges the H5 "verifyExpiredPlates" call to vehicle verification and closes the page once that
 * plate is verified.
 */
class VerifyExpiredPlatesNativeMethod(context: NativeMethodContext) : BaseNativeMethod(context) {

    /**
     * Set by onInvoke; the plate-verified observer compares events against it.
     */
    private var plateNo = ""

    override fun getName(): String {
        return "verifyExpiredPlates"
    }

    init {
        // Close the page once the plate number handled here has been verified
        ServiceLocator.getService(IVehicleService::class.java)?.getPlateVerifiedEvent()
            ?.observe(context.getView().getLifecycleOwner()) {
                // Only the plate this page asked to verify closes it; events for other plates are
                // ignored.
                if (plateNo != it) {
                    return@observe
                }
                context.getActivity()?.finish()
            }
    }

    override fun onInvoke(args: JSONObject) {
        // JSONObject.getString throws if "plateNo" or "vin" is missing.
        plateNo = args.getString("plateNo")
        val vin = args.getString("vin")
        // Without a VIN, the native verify page is opened for a result; with one, verification
        // runs here directly.
        if (vin.isEmpty()) {
            ServiceLocator.getService(IVehicleService::class.java)
                ?.toVerifyVehicle(plateNo)
                ?.let {
                    // Request code 1003 must match the check in onActivityResult.
                    context.navigateForResult(it, 1003)
                }
        } else {
            ServiceLocator.getService(IVehicleService::class.java)?.run {
                verifyVehicle(plateNo, vin)
                    .onStart {
                        context.getView().showLoading()
                    }.onComplete {
                        context.getView().hideLoading()
                    }.onSuccess {
                        handleVerifyResult(context.getView(), it) {
                            verifyByPlateNo(context.getView(), it)
                        }
                    }.onFailed { _, msg ->
                        context.getView().showToast(msg)
                    }.execute()?.let {
                        bindLifecycle(it, context.getView().getLifecycleOwner())
                    }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the verify page triggers a refresh of the H5 content.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            context.getBridgeH5()?.notifyRefresh()
        }
    }
}
