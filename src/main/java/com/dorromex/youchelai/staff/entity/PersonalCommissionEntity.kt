/*
 * Holds one staff member's commission figures for yesterday, the current month and the last month.
 * Gson fills them from JSON through the @SerializedName keys, and the class is a Parcelable so it
 * can be passed between Android components. Each period is a CommissionEntity with totals and a
 * list of Service rows, while currentInfo, currentType and isRequested hold extra state alongside
 * them. Every writeToParcel has a matching creator that reads the same fields in the same order,
 * so adding or reordering a field means changing both sides together.
 */
package com.dorromex.youchelai.staff.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.staff.constant.CommissionPlanEnum
import com.google.gson.annotations.SerializedName

data class PersonalCommissionEntity(
    @SerializedName("current_month_money")
    var currentMonthAmount: Int = 0,
    @SerializedName("last_day_money")
    var yesterdayAmount: Int = 0,
    @SerializedName("last_month_money")
    var lastMonthAmount: Int = 0,

    @SerializedName("last_day")
    var yesterdayInfo: CommissionEntity = CommissionEntity(),
    @SerializedName("current_month")
    var currentMonthInfo: CommissionEntity = CommissionEntity(),
    @SerializedName("last_month")
    var lastMonthInfo: CommissionEntity = CommissionEntity(),

    var currentInfo: CommissionEntity = CommissionEntity(),
    var currentType: CommissionPlanEnum? = null,
    var isRequested: Boolean = false
) : PlanEntity() {
    data class CommissionEntity(
        @SerializedName("money")
        var money: Int = 0,
        @SerializedName("construction")
        var construction: Int = 0,
        @SerializedName("manage")
        var manage: Int = 0,
        @SerializedName("construction_num")
        var constructionNum: Int = 0,
        @SerializedName("service_num")
        var serviceNum: Int = 0,
        @SerializedName("list")
        var list: ArrayList<Service> = arrayListOf(),
        var dateType: Int = 0
    ) : Parcelable {
        companion object {
            const val YESTERDAY = 0
            const val CURRENT_MONTH = 1
            const val LAST_MONTH = 2

            @JvmField
            val CREATOR: Parcelable.Creator<CommissionEntity> = CommissionEntityCreator()
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(money)
            dest.writeInt(construction)
            dest.writeInt(manage)
            dest.writeInt(constructionNum)
            dest.writeInt(serviceNum)
            // The list is written as its size followed by each Service in turn, so the reader
            // knows how many to read back; two services give 2, then two strings and two ints per
            // service.
            dest.writeInt(list.size)
            list.forEach {
                it.writeToParcel(dest, flags)
            }
            // dateType sits after the variable-length list, so the reader only reaches it after
            // consuming every Service.
            dest.writeInt(dateType)
        }

        data class Service(
            @SerializedName("icon")
            var icon: String = "",
            @SerializedName("name")
            var name: String = "",
            @SerializedName("num")
            var num: Int = 0,
            @SerializedName("money")
            var money: Int = 0
        ) : Parcelable {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Service> = ServiceCreator()
            }

            override fun describeContents() = 0

            /**
             * ServiceCreator reads the two strings and then the two ints in exactly this order.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(icon)
                dest.writeString(name)
                dest.writeInt(num)
                dest.writeInt(money)
            }

            class ServiceCreator : Parcelable.Creator<Service> {
                override fun createFromParcel(parcel: Parcel): Service {
                    // The !! rely on writeToParcel having written icon and name, which are
                    // non-null Strings.
                    return Service(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<Service?> {
                    return arrayOfNulls(size)
                }
            }
        }

        class CommissionEntityCreator : Parcelable.Creator<CommissionEntity> {
            override fun createFromParcel(parcel: Parcel): CommissionEntity {
                // Arguments follow the constructor order, which matches the write order: five
                // Ints, the list, then dateType.
                return CommissionEntity(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    ArrayList<Service>().apply {
                        // Reads the count written before the list, then parses that many Services
                        // from the current parcel position; a count of 0 yields an empty list.
                        repeat(parcel.readInt()) {
                            add(Service.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<CommissionEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PersonalCommissionEntity> =
            object : Parcelable.Creator<PersonalCommissionEntity> {
                override fun createFromParcel(parcel: Parcel): PersonalCommissionEntity {
                    // Reads three Ints, then four CommissionEntity blocks in the order yesterday,
                    // current month, last month, current, matching writeToParcel.
                    return PersonalCommissionEntity(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        CommissionEntity.CREATOR.createFromParcel(parcel),
                        CommissionEntity.CREATOR.createFromParcel(parcel),
                        CommissionEntity.CREATOR.createFromParcel(parcel),
                        CommissionEntity.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            // valueOf throws IllegalArgumentException if the stored name is not a
                            // constant of CommissionPlanEnum.
                            CommissionPlanEnum.valueOf(parcel.readString()!!)
                        },
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<PersonalCommissionEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(currentMonthAmount)
        dest.writeInt(yesterdayAmount)
        dest.writeInt(lastMonthAmount)
        yesterdayInfo.writeToParcel(dest, flags)
        currentMonthInfo.writeToParcel(dest, flags)
        lastMonthInfo.writeToParcel(dest, flags)
        currentInfo.writeToParcel(dest, flags)
        // The nullable enum is stored as a presence flag, 0 for null or 1 followed by the
        // constant's name, which the creator turns back into the constant with valueOf.
        currentType.run {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeString(name)
            }
        }
        // The Boolean goes into the parcel as 1 or 0, and the reader treats any non-zero value as
        // true.
        dest.writeInt(if (isRequested) 1 else 0)
    }
}
