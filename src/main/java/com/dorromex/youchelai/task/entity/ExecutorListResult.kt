package com.dorromex.youchelai.task.entity

import com.google.gson.annotations.SerializedName

/**
 * The executors a task can be given to: the recommended ones and, by [type], either one flat list
 * (2) or the staff grouped by shop (1).
 */
class ExecutorListResult(
    var type: Int = 0,
    var recommend: ArrayList<TaskExecutorEntity> = arrayListOf(),
    var list: ArrayList<TaskExecutorEntity> = arrayListOf(),
    var shop: ArrayList<ShopGroup> = arrayListOf()
) {
    /** The shop picker's name for [ShopGroup]. */
    typealias ShopExecutorGroup = ShopGroup

    /** One shop and its staff. */
    class ShopGroup(
        @SerializedName("shop_name")
        var shopName: String = "",
        var list: ArrayList<TaskExecutorEntity> = arrayListOf()
    )
}
