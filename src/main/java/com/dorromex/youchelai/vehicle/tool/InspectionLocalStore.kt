package com.dorromex.youchelai.vehicle.tool

import com.dorromex.lib.util.JsonUtil
import com.dorromex.youchelai.common.tool.CacheTool
import com.dorromex.youchelai.vehicle.entity.InspectionMenuEntity
import com.dorromex.youchelai.vehicle.entity.VehicleTireEntity

/**
 * The inspection drafts kept on the device: the inspection form ([InspectionMenuEntity]) of a
 * vehicle for one inspection type, stored under its plate and type until it is submitted.
 */
object InspectionLocalStore {
    private fun menuKey(plateNo: String, inspectionType: Int) = "vehicle_inspection_menu_${plateNo}_$inspectionType"

    /** The draft of [plateNo] for [inspectionType], null when none is kept. */
    fun get(plateNo: String, inspectionType: Int): InspectionMenuEntity? {
        val json = CacheTool.globalCache.getString(menuKey(plateNo, inspectionType), "")
        if (json.isEmpty()) return null
        return JsonUtil.parseObject(json, InspectionMenuEntity::class.java)
    }

    /** Keeps [menu] as the draft of its plate for [inspectionType]. */
    fun save(menu: InspectionMenuEntity, inspectionType: Int) {
        CacheTool.globalCache.putString(menuKey(menu.plateNo, inspectionType), JsonUtil.toJson(menu))
    }

    /** Drops the draft of [plateNo] for [inspectionType] (it was submitted). */
    fun remove(plateNo: String, inspectionType: Int) {
        CacheTool.globalCache.remove(menuKey(plateNo, inspectionType))
    }

    fun getMenuEntity(plateNo: String, inspectionType: Int) = get(plateNo, inspectionType)

    fun saveMenuEntity(menu: InspectionMenuEntity, inspectionType: Int) = save(menu, inspectionType)
    private fun tireKey(plateNo: String) = "vehicle_inspection_tire_$plateNo"

    /** The tyre inspection draft of [plateNo] (its four tyres and mileage), null when none is kept. */
    fun load(plateNo: String): VehicleTireEntity? {
        val json = CacheTool.globalCache.getString(tireKey(plateNo), "")
        if (json.isEmpty()) return null
        return JsonUtil.parseObject(json, VehicleTireEntity::class.java)
    }

    /** Keeps [vehicle] as the tyre inspection draft of its plate. */
    fun save(vehicle: VehicleTireEntity) {
        CacheTool.globalCache.putString(tireKey(vehicle.plateNo), JsonUtil.toJson(vehicle))
    }

    /** Drops the tyre inspection draft of [plateNo] (its report was submitted). */
    fun clear(plateNo: String) {
        CacheTool.globalCache.remove(tireKey(plateNo))
    }

    fun getVehicleTire(vehicleNo: String) = load(vehicleNo)

    fun saveVehicleTire(vehicle: VehicleTireEntity) = save(vehicle)

    private fun checkKey(plateNo: String) = "vehicle_update_check_$plateNo"

    /** When (ms) the registered information of [plateNo] was last offered for update (0: never). */
    fun getLastCheckTime(plateNo: String): Long =
        CacheTool.globalCache.getString(checkKey(plateNo), "0").toLongOrNull() ?: 0L

    /** Notes now as the time the registered information of [plateNo] was offered for update. */
    fun save(plateNo: String) {
        CacheTool.globalCache.putString(checkKey(plateNo), System.currentTimeMillis().toString())
    }
}
