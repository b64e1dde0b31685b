/*
 * Resolves the vehicle model for the plate number sent by the page and emits its model_id to the
 * page's callback. When the service finds no model, the user is sent to manual model selection. A
 * subscription to the model update event, added on the first such failure, reports the chosen
 * model back, but only when its plate matches the plate most recently requested.
 */
package com.dorromex.youchelai.h5.bridge

import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.h5.base.BaseNativeMethod
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.youchelai.h5.tool.H5Context
import org.json.JSONObject

class UpdateVehicleModelNativeMethod(context: H5Context) : BaseNativeMethod(context) {
    private lateinit var mEmit: String
    private var mPlateNo = ""
    /**
     * Keeps later failed lookups from adding a second observer; once set, it is never cleared.
     */
    private var mObserving = false

    override fun getMethodName(): String {
        return "updateVehicleModel"
    }

    override fun onInvoke(args: JSONObject) {
        mEmit = args.getString("emit")
        mPlateNo = args.getString("plate_no")

        ServiceLocator.getService(IVehicleService::class.java)?.queryVehicleModels(context.view, args.getString("plate_no"), {
            context.bridge?.emit(mEmit, JSONObject().put("model_id", it.modelId).toString())
        }, {
            // No model could be resolved: let the user choose one and report it back
            if (!mObserving) {
                mObserving = true
                ServiceLocator.getService(IVehicleService::class.java)?.updateVehicleModelSuccessEvent()?.observe(context.view.getLifecycleOwner(), {
                    if (mPlateNo == it.first) {
                        val modelId = it.second.first().modelId
                        context.bridge?.emit(mEmit, JSONObject().put("model_id", modelId).toString())
                    }
                })
            }

            ServiceLocator.getService(IVehicleService::class.java)?.toManualVehicleModel(mPlateNo, true)?.let {
                context.navigate(it)
            }
        })
    }
}
