package com.dorromex.youchelai.task.entity

import com.dorromex.youchelai.clue.entity.ClueEntity
import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.google.gson.annotations.SerializedName

/**
 * A task's detail as the server sends it: the task itself, the clue or order it follows up and
 * its time flow (records, newest first).
 */
class TaskDetailEntity(
    var basic: TaskDetailBasicEntity = TaskDetailBasicEntity(),
    var clue: ClueEntity = ClueEntity(),
    var order: OrderItemEntity? = null,
    @SerializedName("intention_order")
    var intentionOrder: OrderItemEntity? = null,
    var steam: ArrayList<TaskTimeFlowEntity> = arrayListOf()
)
