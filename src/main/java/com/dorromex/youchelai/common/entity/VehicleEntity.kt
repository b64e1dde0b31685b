/*
 * Holds one vehicle record, including nested driver and member entries, which Gson fills from the
 * keys in the SerializedName annotations. It is Parcelable so it can be passed between Android
 * components. writeToParcel writes the fields in a fixed sequence, and the private Parcel
 * constructor must read them back in exactly that sequence. Booleans travel as 1/0 ints. The
 * driver list travels as a count followed by each entry.
 */
package com.dorromex.youchelai.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.common.entity.base.BaseEntity
import com.google.gson.annotations.SerializedName

/**
 * Properties without SerializedName (drivers, member, mileage) are matched by their own names when
 * Gson parses them. Every property has a default, so keys missing from the input leave those
 * defaults in place.
 */
open class VehicleEntity(
    // 车款图片
    @SerializedName("style_img")
    var styleImg: String = "",

    // 车牌号
    @SerializedName("plate_no")
    var plateNo: String = "",

    // 品牌图片
    @SerializedName("brand_img")
    var brandImg: String = "",

    // 车系
    @SerializedName("series_name")
    var seriesName: String = "",

    // 车型
    @SerializedName("model_id")
    var modelId: String = "",

    // 车型
    @SerializedName("model_name")
    var modelName: String = "",

    // 车龄
    @SerializedName("vehicle_age")
    var vehicleAge: VehicleAgeEntity = VehicleAgeEntity(),

    // 分组
    @SerializedName("group_name")
    var groupName: String = "",

    // 进店次数
    @SerializedName("enter_num")
    var enterNum: Int = 0,

    // 是否发卡
    @SerializedName("has_card")
    var hasCard: Boolean = false,

    // 收藏时间
    @SerializedName("favorite_time")
        var favoriteTime: String = "",

    // 车辆添加时间，>0代表已添加，若小于等于0代表未添加到车辆列表中
    @SerializedName("created_time")
    var createdTime: Long = 0,

    // 添加人
    @SerializedName("created_user_name")
    var createdUserName: String = "",

    // 信息完善
    @SerializedName("is_complete")
    var isComplete: Boolean = false,
    // 车款升级
    @SerializedName("has_update")
    var hasUpdate: Int = 0,

    // 车辆信息完善度
    @SerializedName("score")
    var infoCompleteness: Int = 0,

    // 责任司机
    var drivers: ArrayList<DriverBean> = ArrayList(),

    // 客户来源
    @SerializedName("from_id")
    var fromId: Int = 0,

    // 会员信息
    var member: MemberEntity = MemberEntity(),

    // 是否有关联的优惠套餐
    @SerializedName("is_combo")
    var isCombo: Int = 0,

    // 是否有关联的充值卡
    @SerializedName("is_recharge")
    var isRecharge: Int = 0,

    // 是否有关联的优惠券
    @SerializedName("is_coupon")
    var isCoupon: Int = 0,

    // 是否过期，-1.过期
    @SerializedName("is_expire")
    var isExpire: String = "",

    // 是否绑定小程序
    @SerializedName("bind_mini_program")
    var isBindApplet: Boolean = false,

    // 里程
    var mileage: Int = 0

) : BaseEntity(), Parcelable {

    override fun describeContents(): Int = 0

    // Its parcel layout is name, phone, then isSyr. Any change to writeToParcel must be mirrored
    // in the private constructor.
    class DriverBean(var name: String = "", var phone: String = "", @SerializedName("is_syr") var isSyr: Int = 0) : Parcelable {

        companion object CREATOR : Parcelable.Creator<DriverBean> {
            override fun createFromParcel(parcel: Parcel): DriverBean {
                return DriverBean(parcel)
            }

            override fun newArray(size: Int): Array<DriverBean?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * If a null string was written for name or phone, the !! here throws NullPointerException
         * on read.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(phone)
            parcel.writeInt(isSyr)
        }


    }


    /**
     * 会员
     */
    class MemberEntity(var name: String = "", var level: Int = 0, var color: Int = 0) : Parcelable {

        /**
         * Reads a MemberEntity by consuming name, level and color from the parcel's current
         * position.
         */
        companion object CREATOR : Parcelable.Creator<MemberEntity> {
            override fun createFromParcel(parcel: Parcel): MemberEntity {
                return MemberEntity(parcel)
            }

            override fun newArray(size: Int): Array<MemberEntity?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads fields in the order writeToParcel writes them. If the order changes on only one
         * side, level and color swap silently.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeInt(level)
            parcel.writeInt(color)
        }

    }


    // Only the exact string "-1" counts as expired. The default "" and any other value return
    // false.
    fun isExpired() = isExpire == "-1"


    /**
     * 该车辆是否已添加到车辆列表中
     */
    fun isVehicleAdded() = createdTime > 0

    /** [isVehicleAdded] read as a property (the vehicle index page's form). */
    val isVehicleAdded: Boolean
        // JvmName is needed because this getter would otherwise compile to isVehicleAdded(), the
        // same JVM signature as the function above. Inside the getter, the call resolves to that
        // function, so there is no recursion. For example, createdTime 0 gives false and
        // createdTime 1 gives true.
        @JvmName("vehicleAddedState") get() = isVehicleAdded()

    companion object CREATOR : Parcelable.Creator<VehicleEntity> {
        override fun createFromParcel(parcel: Parcel): VehicleEntity {
            return VehicleEntity(parcel)
        }

        override fun newArray(size: Int): Array<VehicleEntity?> {
            return arrayOfNulls(size)
        }
    }

    // Arguments are read positionally in writeToParcel's order. vehicleAge and member are read by
    // their own CREATORs from the same parcel. Boolean fields become true for any nonzero int.
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        VehicleAgeEntity.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        ArrayList<DriverBean>().apply {
            // The count written by writeToParcel decides how many drivers follow. For example, a
            // count of 2 reads two DriverBean entries, and 0 leaves the list empty.
            var count = parcel.readInt()
            while (count > 0) {
                add(DriverBean.CREATOR.createFromParcel(parcel))
                count--
            }
        },
        parcel.readInt(),
        MemberEntity.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(styleImg)
            writeString(plateNo)
            writeString(brandImg)
            writeString(seriesName)
            writeString(modelId)
            writeString(modelName)
            // vehicleAge writes its own fields inline, so they sit between modelName and
            // groupName. The reader must consume them at that same point.
            vehicleAge.writeToParcel(this, flags)
            writeString(groupName)
            writeInt(enterNum)
            // Written as 1 or 0, and read back as readInt() != 0.
            writeInt(if (hasCard) 1 else 0)
            writeString(favoriteTime)
            writeLong(createdTime)
            writeString(createdUserName)
            writeInt(if (isComplete) 1 else 0)
            writeInt(hasUpdate)
            writeInt(infoCompleteness)
            // The size is written before the entries so that the reading loop knows when the
            // driver block ends and fromId begins.
            writeInt(drivers.size)
            drivers.forEach { it.writeToParcel(this, flags) }
            writeInt(fromId)
            // member is written inline between fromId and isCombo, matching its read position in
            // the constructor.
            member.writeToParcel(this, flags)

            writeInt(isCombo)
            writeInt(isRecharge)
            writeInt(isCoupon)
            writeString(isExpire)
            writeInt(if (isBindApplet) 1 else 0)
            writeInt(mileage)
        }
    }


}
