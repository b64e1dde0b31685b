package com.dorromex.youchelai.staff.event

import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.youchelai.staff.entity.StaffDetailEntity.ImageEntity
import com.dorromex.youchelai.staff.entity.StarLevelEntity
import com.dorromex.youchelai.staff.entity.StationEntity

object StaffEvent {
    /**
     * Created on first access, then the same channel is shared by every sender and receiver.
     */
    val editFaceSuccessEvent: EventChannel<Pair<Int, String>> by lazy { EventChannelFactory.create() }

    /** A staff member was added: the new id. */
    val addStaffEvent: EventChannel<Int> by lazy { EventChannelFactory.create() }

    /** A staff member's shops or state changed: the list reloads. */
    val updateStaffEvent: EventChannel<Int> by lazy { EventChannelFactory.create() }

    /** (uid, avatar) after an avatar edit. */
    val updateStaffIconEvent: EventChannel<Pair<Int, String>> by lazy { EventChannelFactory.create() }

    /** (uid, stations) after the stations of a staff member were saved. */
    val updateStaffStationEvent: EventChannel<Pair<Int, List<StationEntity>>> by lazy { EventChannelFactory.create() }

    /** (uid, job title certificates). */
    val jobTitleChangedEvent: EventChannel<Pair<Int, List<ImageEntity>>> by lazy { EventChannelFactory.create() }

    /** (uid, shop id). */
    val staffShopChangedEvent: EventChannel<Pair<Int, Int>> by lazy { EventChannelFactory.create() }

    /** The uid of a staff member who left. */
    val deleteStaffEvent: EventChannel<Int> by lazy { EventChannelFactory.create() }

    /** A star level was saved. */
    val starLevelChangedEvent: EventChannel<StarLevelEntity> by lazy { EventChannelFactory.create() }

    /** The id of a deleted star level. */
    val starLevelDeletedEvent: EventChannel<Int> by lazy { EventChannelFactory.create() }

    /** A station was saved or deleted. */
    val stationChangedEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }

    /** The card setting of a catalog was saved. */
    val cardSettingSavedEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }

    /** The catalog setting was saved. */
    val catalogSettingSavedEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }

    /** (id, level, parent id) of a service picked in the copy-service tree. */
    val serviceSelectedEvent: EventChannel<Triple<Int, Int, Int>> by lazy { EventChannelFactory.create() }

    /** A group was added, edited, deleted or a staff member moved between groups. */
    val groupListChangedEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }

    /** (category id, group id) a staff member was moved to. */
    val staffGroupSwitchedEvent: EventChannel<Pair<Int, Int>> by lazy { EventChannelFactory.create() }
}
