/*
 * Answers the page's vehicle model choice without an emit: the plate number and an update flag
 * come from the hosting activity's route arguments, and the page's list is parsed into
 * VehicleModelEntity objects. In update mode the first model is saved through the vehicle service
 * first. Both paths then post the pair (plateNo, list) on the service's success event and finish
 * the activity.
 */
package com.dorromex.youchelai.h5.bridge

import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.JsonUtil
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.h5.base.BaseNativeMethod
import com.dorromex.youchelai.vehicle.entity.VehicleModelEntity
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.youchelai.h5.tool.H5Context
import org.json.JSONObject

/**
 * 修改车型、选择车型Bridge
 *
 * 输入参数: list, level
 * 该Bridge比较特殊，需要通过activity的finish来返回
 */
class SelectedVehicleModelNativeMethod(context: H5Context) : BaseNativeMethod(context) {

    override fun getMethodName(): String = "selectedVehicleModel"

    override fun onInvoke(args: JSONObject) {
        // Without an activity there are no route arguments to read and nothing to finish, so the
        // call is dropped.
        val activity = context.activity ?: return
        val routeSource = ArgumentReader(activity)
        val plateNo = routeSource.getString("plate_no")
        val isUpdateVehicleModel = routeSource.getBoolean("is_update_vehicle_model_in_h5_view")
        val level = args.getInt("level")
        // If parsing yields null, nothing is posted and the activity stays open.
        JsonUtil.parseList(args.getJSONArray("list").toString(), VehicleModelEntity::class.java)?.let { list ->
            if (isUpdateVehicleModel) {
                // Only the first model is saved, but the whole list is posted; an empty list posts
                // nothing and leaves the activity open.
                list.firstOrNull()?.let {
                    ServiceLocator.getService(IVehicleService::class.java)?.updateVehicleModel(context.view, plateNo, it) {
                        // Posting and finishing run inside the callback passed to
                        // updateVehicleModel, so the activity stays open until that callback is
                        // invoked.
                        ServiceLocator.getService(IVehicleService::class.java)?.updateVehicleModelSuccessEvent()?.post(Pair(plateNo, list))
                        activity.finish()
                    }
                }
            } else {
                ServiceLocator.getService(IVehicleService::class.java)?.updateVehicleModelSuccessEvent()?.post(Pair(plateNo, list))
                activity.finish()
            }
        }
    }
}
