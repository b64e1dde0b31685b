/*
 * Holds one clue record read by Gson, with snake_case JSON keys mapped to properties, and is
 * Parcelable so it can travel in a Bundle or Intent, nesting its categories as CategoryEntity
 * items.
 */
package com.dorromex.youchelai.clue.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every property has a default, so the class has a no-argument constructor; unannotated properties
 * such as from and isSelected match JSON keys of the same name.
 */
@Parcelize
data class ClueEntity(
        var id: Int = 0,
        var demand: String = "",
        var category: ArrayList<CategoryEntity> = arrayListOf(),
        @SerializedName("customer_phone")
        var customerPhone: String = "",
        @SerializedName("customer_name")
        var customerName: String = "",
        @SerializedName("plate_no")
        var plateNo: String = "",
        @SerializedName("source_id")
        var sourceId: Int = 0,
        @SerializedName("source_name")
        var sourceName: String = "",
        @SerializedName("source_img")
        var sourceImg: String = "",
        @SerializedName("task_id")
        var taskId: Int = 0,
        @SerializedName("task_state")
        var taskState: Int = 0,
        var executor: String = "",
        var from: Int = 0,
        @SerializedName("created_at")
        var createdAt: Long = 0,
        var isSelected: Boolean = false
) : Parcelable
