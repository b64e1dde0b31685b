/*
 * Holds one business record. Gson fills it, mapping snake_case JSON keys through SerializedName.
 * It also serves as a multi-type list item and as a Parcelable. getItemType treats any record with
 * a group name as a group header and every other record as content. writeToParcel and CREATOR must
 * keep the same field order: id, type, createdTime, content, report, task, vehicle, groupName.
 */
package com.dorromex.youchelai.business.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.common.entity.VehicleEntity
import com.google.gson.annotations.SerializedName
import com.chad.library.adapter.base.entity.MultiItemEntity

data class BusinessEntity(
    var id: Int = 0,
    var type: Int = 0,
    @SerializedName("created_time")
    var createdTime: Long = 0,
    var content: String = "",
    var report: ReportEntity = ReportEntity(),
    var task: TaskEntity = TaskEntity(),
    var vehicle: VehicleEntity = VehicleEntity(),
    var groupName: String = "",
    /** The task type ([com.dorromex.youchelai.task.constant.TaskTypeEnum] code) a new task for it gets; not parcelled. */
    var executor: Int = 0,
) : Parcelable, MultiItemEntity {

    /**
     * A business opened from a task: the event [eventId] of the kind [eventType] (the id and
     * type), with its report, its content [info] and its vehicle.
     */
    constructor(
        eventId: Int,
        eventType: Int,
        report: ReportEntity = ReportEntity(),
        info: String = "",
        vehicle: VehicleEntity = VehicleEntity()
    ) : this(id = eventId, type = eventType, content = info, report = report, vehicle = vehicle)

    /**
     * A non-empty groupName marks a header row (type 1); an empty one marks a content row (type
     * 2).
     */
    override fun getItemType(): Int {
        return if (groupName.isEmpty()) {
            ITEM_TYPE_CONTENT
        } else {
            ITEM_TYPE_GROUP
        }
    }

    companion object {
        const val ITEM_TYPE_GROUP = 1
        const val ITEM_TYPE_CONTENT = 2

        @JvmField
        val CREATOR: Parcelable.Creator<BusinessEntity> =
            object : Parcelable.Creator<BusinessEntity> {
                // Arguments follow the primary constructor order, so the eighth value fills
                // groupName and executor keeps its default of 0. The non-null asserts on strings
                // rely on the writer always writing non-null content and groupName.
                override fun createFromParcel(source: Parcel): BusinessEntity = BusinessEntity(
                    source.readInt(),
                    source.readInt(),
                    source.readLong(),
                    source.readString()!!,
                    ReportEntity.CREATOR.createFromParcel(source),
                    TaskEntity.CREATOR.createFromParcel(source),
                    source.readParcelable<VehicleEntity>(BusinessEntity::class.java.classLoader)!!,
                    source.readString()!!
                )

                override fun newArray(size: Int): Array<BusinessEntity?> = arrayOfNulls(size)
            }
    }

    /**
     * Parcels as two ints, id then type, read back in the same order.
     */
    data class ReportEntity(
        var id: Int = 0,
        var type: Int = 0
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeInt(type)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ReportEntity> = object : Parcelable.Creator<ReportEntity> {
                override fun createFromParcel(source: Parcel): ReportEntity =
                    ReportEntity(source.readInt(), source.readInt())

                override fun newArray(size: Int): Array<ReportEntity?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Parcels taskId, then executorName. Its non-null executorName is what lets createFromParcel
     * assert the string read.
     */
    data class TaskEntity(
        @SerializedName("task_id")
        var taskId: Int = 0,
        @SerializedName("executor_name")
        var executorName: String = ""
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(taskId)
            dest.writeString(executorName)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TaskEntity> = object : Parcelable.Creator<TaskEntity> {
                override fun createFromParcel(source: Parcel): TaskEntity =
                    TaskEntity(source.readInt(), source.readString()!!)

                override fun newArray(size: Int): Array<TaskEntity?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    /**
     * report and task are written inline through their own writeToParcel, with no class name, so
     * the reader calls their CREATORs directly. vehicle goes through writeParcelable, which
     * records its class, so reading uses readParcelable with a class loader.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(type)
        dest.writeLong(createdTime)
        dest.writeString(content)
        report.writeToParcel(dest, flags)
        task.writeToParcel(dest, flags)
        dest.writeParcelable(vehicle, flags)
        dest.writeString(groupName)
    }
}
