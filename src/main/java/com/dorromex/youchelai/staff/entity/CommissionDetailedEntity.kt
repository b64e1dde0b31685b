/*
 * Holds one commission detail record mapped from JSON by Gson and makes it Parcelable.
 * writeToParcel writes its eight fields in a fixed order, and CommissionDetailedCreator reads them
 * back in that order straight into the constructor. The grouped subclass writes this layout first
 * and reads it with this CREATOR, so any change here also shifts the subclass's fields that follow
 * it.
 */
package com.dorromex.youchelai.staff.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Open so CommissionDetailedGroupEntity can extend it; that subclass writes its own parcel layout
 * after this one.
 */
open class CommissionDetailedEntity(
    /**
     * ID
     */
    var id: Int = 0,

    /**
     * 标题
     */
    var title: String = "",

    /**
     * 服务名称
     */
    @SerializedName("service_name")
    var serviceName: String = "",

    /**
     * 次卡类型
     */
    @SerializedName("card_type")
    var cardType: Int = 0,

    /**
     * 提成/提奖金额
     */
    var amount: Int = 0,

    /**
     * 自定义生效天数
     */
    var day: Int = 0,

    /**
     * 类型
     */
    var type: Int = 0,

    /**
     * 创建时间
     */
    @SerializedName("created_time")
    var createdTime: Long = 0L
) : Parcelable {
    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // title and serviceName are non-null and default to an empty string, so writeString never
        // receives null here.
        dest.writeString(title)
        dest.writeString(serviceName)
        dest.writeInt(cardType)
        dest.writeInt(amount)
        dest.writeInt(day)
        dest.writeInt(type)
        dest.writeLong(createdTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommissionDetailedEntity> = CommissionDetailedCreator()
    }

    class CommissionDetailedCreator : Parcelable.Creator<CommissionDetailedEntity> {
        override fun createFromParcel(parcel: Parcel): CommissionDetailedEntity {
            // Reads occur in the order the arguments are evaluated, which matches the write order;
            // readString()!! throws if a null string is read, but strings written by this class
            // are never null.
            return CommissionDetailedEntity(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<CommissionDetailedEntity?> {
            // Returns an array of nulls for Android to fill when unparceling arrays.
            return arrayOfNulls(size)
        }
    }
}
