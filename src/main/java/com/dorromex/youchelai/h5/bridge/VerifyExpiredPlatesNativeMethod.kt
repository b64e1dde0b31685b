/*
 * Handles the web page's verifyExpiredPlates call by passing a plate to the vehicle service.
 * Without a VIN, it opens the service's verification screen for a result and refreshes the bridge
 * when that screen returns OK. With a VIN, it verifies directly and shows loading, toast and
 * delete steps on the view. The plate stored by onInvoke is compared with each plate-verified
 * event, and a match finishes the host activity.
 */
package com.dorromex.youchelai.h5.bridge

import android.app.Activity
import android.content.Intent
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.h5.base.BaseNativeMethod
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.lib.lifecycle.bindLifecycle
import com.dorromex.youchelai.h5.tool.H5Context
import org.json.JSONObject

class VerifyExpiredPlatesNativeMethod(context: H5Context) : BaseNativeMethod(context) {

    /**
     * Holds the plate from the most recent onInvoke; the observer in init reads it, so only the
     * latest call's plate can close the page.
     */
    private var plateNo = ""

    override fun getMethodName(): String {
        return "verifyExpiredPlates"
    }

    /**
     * Registers once per instance against the view's lifecycle owner, so observation ends with
     * that lifecycle; if the service is absent, nothing is observed.
     */
    init {
        // Close the page once the plate number handled here has been verified
        ServiceLocator.getService(IVehicleService::class.java)?.getPlateVerifiedEvent()
            ?.observe(context.view.getLifecycleOwner()) {
                if (plateNo != it) {
                    return@observe
                }
                context.activity?.finish()
            }
    }

    override fun onInvoke(args: JSONObject) {
        // getString throws JSONException when plateNo or vin is missing, so both keys are required
        // even on the navigation path.
        plateNo = args.getString("plateNo")
        val vin = args.getString("vin")
        if (vin.isEmpty()) {
            ServiceLocator.getService(IVehicleService::class.java)
                ?.toVerifyVehicle(plateNo)
                ?.let {
                    // Request code 1003 must match the check in onActivityResult, or the refresh
                    // after this screen never happens.
                    context.navigateForResult(it, 1003)
                }
        } else {
            ServiceLocator.getService(IVehicleService::class.java)?.run {
                verifyVehicle(plateNo, vin)
                    .onStart {
                        context.view.showLoading()
                    }.onFinish {
                        context.view.dismissLoading()
                    }.onSuccess {
                        deleteVehicle(context.view, it) {
                            deleteVehicle(context.view, it)
                        }
                    }.onFailed { _, msg ->
                        context.view.showToast(msg)
                    }.execute()?.let {
                        // Binding the request to the view's lifecycle ties its callbacks to the
                        // page; if execute returns null, nothing is bound.
                        it.bindLifecycle(context.view.getLifecycleOwner())
                    }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the screen started with 1003 refreshes the bridge; cancellations
        // and other request codes are ignored.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            context.bridge?.notifyRefresh()
        }
    }
}
