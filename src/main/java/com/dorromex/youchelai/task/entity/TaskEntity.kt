package com.dorromex.youchelai.task.entity

import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.parcelize.IgnoredOnParcel
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Must stay Parcelable, because VehicleIndexTaskEntity parcels a list of these.
 */
@Parcelize
class TaskEntity(
    var type: Int = 0,
    var content: String = "",
    @SerializedName("task_id") var taskId: Int = 0,
    @SerializedName("executor_name") var executorName: String = ""
): Parcelable, MultiItemEntity {
    /*
     * The rows of the task lists (TaskAdapter, AllTaskAdapter) read the fields below as well: a
     * row is either a group heading (itemType 1, written by the list itself) or a task (2). They
     * are not parcelled.
     */

    /** The row kind (itemType): 1 a group heading, 2 a task. */
    @IgnoredOnParcel
    @SerializedName("item_type")
    var rowType: Int = 2

    override fun getItemType(): Int = rowType

    /** The heading's text (a heading row). */
    @IgnoredOnParcel
    @SerializedName("group_name")
    var groupName: String = ""

    /** The heading's text as a string resource (the task picker's headings). */
    @IgnoredOnParcel
    @SerializedName("group_res_id")
    var groupResId: Int = 0

    /** Whether the heading shows how many tasks its group holds, and that number. */
    @IgnoredOnParcel
    @SerializedName("is_show_group_task_count")
    var isShowGroupTaskCount: Boolean = false

    @IgnoredOnParcel
    @SerializedName("group_task_count")
    var groupTaskCount: Int = 0

    /** The task's id in the task lists (taskId is the id the business rows carry). */
    @IgnoredOnParcel
    var id: Int = 0

    /** The task's state (TaskStatusEnum). */
    @IgnoredOnParcel
    var status: Int = 0

    /** The executor's name. */
    @IgnoredOnParcel
    var executor: String = ""

    /** 1 when the task is the current user's own. */
    @IgnoredOnParcel
    @SerializedName("is_self")
    var isSelf: Int = 0

    /** Percent done (0..100). */
    @IgnoredOnParcel
    var progress: Int = 0

    /** The deadline in seconds, 0 for none. */
    @IgnoredOnParcel
    var deadline: Long = 0L

    /** The priority (TaskPriorityEnum.priority). */
    @IgnoredOnParcel
    @SerializedName("level")
    var priority: Int = 0

    /** 1 when the user collected the task. */
    @IgnoredOnParcel
    var collected: Int = 0

    @IgnoredOnParcel
    var customer: String = ""

    @IgnoredOnParcel
    var phone: String = ""

    @IgnoredOnParcel
    @SerializedName("plate_no")
    var plateNo: String = ""

    @IgnoredOnParcel
    @SerializedName("member_level")
    var memberLevel: Int = 0

    /** The member card's colour (MemberColorEnum.color). */
    @IgnoredOnParcel
    @SerializedName("member_color")
    var memberColor: Int = 0

    /** 1 when the vehicle holds a card. */
    @IgnoredOnParcel
    @SerializedName("has_card")
    var hasCard: Int = 0

    /** When the task was created, in milliseconds (the list formats it as such). */
    @IgnoredOnParcel
    @SerializedName("created_at")
    var createTime: Long = 0L
}
