package com.dorromex.youchelai.task.entity

import android.os.Parcelable
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectExecutorEntity(
    var type: TaskTypeEnum? = TaskTypeEnum.INTENTION_ORDER,
    var id: Int = 0,
    var phone: String = "",
    @SerializedName("plate_no")
    var plateNo: String = "",
    var shop: Int = 0,
    var isMultiSelect: Boolean = false,
    var selectedExecutors: List<TaskExecutorEntity> = mutableListOf(),
) : Parcelable {
    /** A record the assign sheet hands out: [recordId] its event id, [name] the customer's phone, [description] the plate. */
    constructor(
        type: TaskTypeEnum,
        recordId: Int,
        name: String,
        description: String,
        internalType: Int,
        selectExecutors: List<TaskExecutorEntity>
    ) : this(type, recordId, name, description, internalType, false, selectExecutors)

    /** The recommendation request's form: the record [eventId] of the kind [taskType], its phone and plate. */
    constructor(taskType: TaskTypeEnum, eventId: Int, phone: String, plateNo: String) :
        this(type = taskType, id = eventId, phone = phone, plateNo = plateNo)

    /** The assignment rule's form: no task, the staff chosen so far, one or several to choose. */
    constructor(
        taskId: Int?,
        selectedExecutors: List<TaskExecutorEntity>,
        isSingleSelection: Boolean,
        isFromRule: Boolean
    ) : this(type = null, id = taskId ?: 0, isMultiSelect = !isSingleSelection, selectedExecutors = selectedExecutors)
}
