/*
 * Handles the page's updateTireInfo call by opening the native vehicle record screen for the
 * vehicle it sends, then tells the page when a vehicle info update succeeds. onInvoke stores the
 * callback name that the observer registered in init reads, so nothing is emitted before the first
 * call.
 */
package com.dorromex.youchelai.h5.bridge

import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.JsonUtil
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.h5.base.BaseNativeMethod
import com.dorromex.youchelai.receptionvehicle.provider.IReceptionVehicleService
import com.dorromex.youchelai.vehicle.provider.IVehicleService

import com.dorromex.youchelai.h5.tool.H5Context
import org.json.JSONObject

class UpdateTireInfoNativeMethod(context: H5Context) : BaseNativeMethod(context) {
    private var mEmit: String? = null

    init {
        // Report back to the page once the vehicle info has been updated
        ServiceLocator.getService(IVehicleService::class.java)?.updateVehicleInfoSuccessEvent()?.let { event ->
            context.view.getLifecycleOwner().observe(event) {
                mEmit ?: return@observe // the page never asked for the tyres
                context.bridge?.emit(mEmit!!, JSONObject().toString())
            }
        }
    }

    override fun getMethodName(): String {
        return "updateTireInfo"
    }

    override fun onInvoke(args: JSONObject) {
        mEmit = args.getString("emit")
        // If the payload cannot be parsed into a vehicle, no navigation happens, but the callback
        // name stored above is still kept for the observer.
        val vehicle = JsonUtil.parseObject(args.getJSONObject("topVehicleInfo").toString(), TopVehicleInfoEntity::class.java)
        if (vehicle != null) {
            ServiceLocator.getService(IReceptionVehicleService::class.java)?.navigateToVehicleRecord(vehicle)?.let {
                context.navigate(it)
            }
        }
    }
}
