package com.dorromex.youchelai.attendance.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 外出打卡设置实体
 * @param fieldSignIn Int 员工是否可以外出打卡 1-可以 0-不可以
 * @param needRemark Int 是否需要备注 1-需要 0-不需要
 * @param needPhoto Int 是否需要图片 1-需要 0-不需要
 */
@Parcelize
data class FieldSettingEntity(
    @SerializedName("field_sign_in")
    var fieldSignIn: Int = 1,
    @SerializedName("need_remark")
    var needRemark: Int = 0,
    @SerializedName("need_photo")
    var needPhoto: Int = 0
) : Parcelable {
}
