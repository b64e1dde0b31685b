package com.dorromex.youchelai.vehicle.event

import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.vehicle.entity.InspectionInfo
import com.dorromex.youchelai.vehicle.entity.VehicleModelEntity
import com.dorromex.youchelai.vehicle.entity.ChooseItemEntity
import com.dorromex.youchelai.vehicle.entity.BlacklistEntity
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.lib.lifecycle.bus.EventChannel

/**
 * Each channel is created on first access and then shared for the whole process, so every sender
 * and receiver of an event reach the same instance.
 */
object VehicleEvent {
    val ocrPlateNoOrVinResultEvent: EventChannel<Pair<Int, String>> by lazy { EventChannelFactory.create() }

    val chooseDealItemEvent: EventChannel<ChooseItemEntity> by lazy { EventChannelFactory.create() }

    val chooseItemEvent: EventChannel<ChooseItemEntity> by lazy { EventChannelFactory.create() }

    val confirmItemEvent: EventChannel<ArrayList<InspectionInfo>> by lazy { EventChannelFactory.create() }

    val submitReportSuccessEvent: EventChannel<Int> by lazy { EventChannelFactory.create() }

    val updateVehicleInfoSuccessEvent: EventChannel<TopVehicleInfoEntity> by lazy { EventChannelFactory.create() }

    val updateVehicleGroupSuccessEvent: EventChannel<Pair<String, String?>> by lazy { EventChannelFactory.create() }

    /**
     * The Unit payload tells subscribers only that the update happened, not which vehicle changed.
     */
    val updateVehicleFollowStateSuccessEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }

    val deleteVehicleSuccessEvent: EventChannel<String> by lazy { EventChannelFactory.create() }

    val recoveryVehicleSuccessEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }

    val updateVehicleModelSuccessEvent: EventChannel<Pair<String, ArrayList<VehicleModelEntity>>> by lazy { EventChannelFactory.create() }

    val addVehicleSuccessEvent: EventChannel<String> by lazy { EventChannelFactory.create() }

    /** The vehicle groups were added to or changed. */
    val groupListChangedEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }

    /** The blacklist as the blacklist screen leaves it. */
    val updateBlacklistEvent: EventChannel<List<BlacklistEntity>> by lazy { EventChannelFactory.create() }

    /** The vehicle insurance page closed. */
    val insuranceCloseEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }

    /** 添加客户: a customer was added for a vehicle (plate, phone); the vehicle index page reloads. */
    val customerAddEvent: EventChannel<Pair<String, String>> by lazy { EventChannelFactory.create() }

    /** A vehicle's cards, coupons or photos changed: the pages showing them reload (common's EventService). */
    val refreshEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }
}
