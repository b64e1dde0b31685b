package com.dorromex.youchelai.appupdate.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The newest release as the version check answers it. */
@Keep
data class UpdateInfo(
    /** 1 when a newer version than the installed one exists */
    @SerializedName("is_update")
    var isUpdate: Int = 0,
    /** 1 when the update may not be declined */
    @SerializedName("is_force")
    var isForce: Int = 0,
    var version: String = "",
    /** 更新说明 */
    var desc: String = "",
    /** the APK's address */
    var path: String = "",
    /** the APK's md5, also its file name in the cache */
    var md5: String = "",
    /** the APK's size in bytes */
    var size: Long = 0,
)
