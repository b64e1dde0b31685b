/*
 * Wraps a StaffDetailEntity with an integer item type, so that a multi-type list adapter can pick
 * a row layout from getItemType. It also makes the pair Parcelable. writeToParcel writes the type
 * and then the nested data, and StaffDetailWrapperCreator reads them back in that same order.
 */
package com.dorromex.youchelai.staff.entity

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity

data class StaffDetailWrapperEntity(
    /// 员工详情条目类型
    var type: Int = 0,
    /// 员工详情条目数据
    var data: StaffDetailEntity = StaffDetailEntity()
) : Parcelable, MultiItemEntity {
    companion object {
        // 基本信息
        const val ITEM_TYPE_BASIC_INFO = 0

        // 工资结构
        const val ITEM_TYPE_SALARY = 1

        // 徽章
        const val ITEM_TYPE_BADGE = 2

        // 证书
        const val ITEM_TYPE_CERTIFICATE = 3

        @JvmField
        val CREATOR: Parcelable.Creator<StaffDetailWrapperEntity> = StaffDetailWrapperCreator()
    }

    override fun getItemType(): Int {
        return type
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeParcelable(data, flags)
    }

    class StaffDetailWrapperCreator : Parcelable.Creator<StaffDetailWrapperEntity> {
        override fun createFromParcel(parcel: Parcel): StaffDetailWrapperEntity {
            // The !! throws if the nested StaffDetailEntity reads back null.
            return StaffDetailWrapperEntity(
                parcel.readInt(),
                parcel.readParcelable<StaffDetailEntity>(StaffDetailWrapperEntity::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<StaffDetailWrapperEntity?> {
            return arrayOfNulls(size)
        }
    }
}
