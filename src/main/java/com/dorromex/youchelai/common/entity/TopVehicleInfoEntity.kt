/*
 * Holds one vehicle's profile and its owner's membership state, filled by Gson from snake_case
 * JSON keys through @SerializedName, with unannotated fields matched by their own names. The
 * object is passed between Android components as a Parcelable. writeToParcel writes the fields in
 * declaration order, and CREATOR reads them back in that same order as positional arguments to the
 * primary constructor. VehicleAgeEntity and VehicleDataEntity are written inline by their own
 * writeToParcel and read back by their own CREATOR. A few helpers derive display values: the
 * formatted plate, the maintenance score clamped to 0–100, and the membership flag.
 */
package com.dorromex.youchelai.common.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every primary-constructor parameter has a default, so Kotlin also generates a no-argument
 * constructor. This lets a JSON object that omits a key keep that field's default, such as "", 0
 * or an empty nested entity, instead of leaving it null.
 */
@Suppress("unused")
data class TopVehicleInfoEntity(
    /**
     * @property brandId 车辆品牌ID
     */
    @SerializedName("brand_id")
    var brandId: String = "",
    /**
     * @property sf 车牌省份简称
     */
    var sf: String = "",
    /**
     * @property hphm 车牌号码
     */
    var hphm: String = "",
    /**
     * @property plateNo 车牌号
     */
    @SerializedName("plate_no")
    var plateNo: String = "",
    /**
     * @property vin VIN码
     */
    var vin: String = "",
    /**
     * @property brandImg 车辆品牌logo
     */
    @SerializedName("brand_img")
    var brandImg: String = "",
    var hdzk: Int = 0,
    /**
     * @property syxzName 使用性质
     */
    @SerializedName("syxz_name")
    var syxzName: String = "",
    /**
     * @property modelId 车辆型号ID
     */
    @SerializedName("model_id")
    var modelId: String = "",
    /**
     * @property modelName 车辆型号
     */
    @SerializedName("model_name")
    var modelName: String = "",
    /**
     * @property modelYear 年款
     */
    @SerializedName("model_year")
    var modelYear: String = "",
    /**
     * @property styleImg 车图
     */
    @SerializedName("style_img")
    var styleImg: String = "",
    /**
     * @property vehicleAge 车龄
     */
    @SerializedName("vehicle_age")
    var vehicleAge: VehicleAgeEntity = VehicleAgeEntity(),
    /**
     * @property groupName 车组
     */
    @SerializedName("group_name")
    var groupName: String = "",
    /**
     * @property seriesName 车系
     */
    @SerializedName("series_name")
    var seriesName: String = "",
    /**
     * @property enterShopCount 到店次数
     */
    @SerializedName("enter_num")
    var enterShopCount: Int = 0,
    /**
     * @property infoCompleteness 车辆信息完善度
     */
    @SerializedName("score")
    var infoCompleteness: Int = 0,
    /**
     * @property commonlyUsedVehicleType 常用车型
     */
    @SerializedName("series_level")
    var commonlyUsedVehicleType: String = "",
    /**
     * @property subdivisionVehicleType 细分车型
     */
    @SerializedName("level")
    var subdivisionVehicleType: String = "",
    /**
     * @property frontWheel 前轮
     */
    @SerializedName("front_wheel")
    var frontWheel: String = "",
    /**
     * @property rearWheel 后轮
     */
    @SerializedName("rear_wheel")
    var rearWheel: String = "",
    /**
     * @property spareWheel 备胎尺寸
     */
    @SerializedName("spare_wheel")
    var spareWheel: String = "",
    /**
     * 车辆颜色
     */
    var color: String = "",
    /**
     * @property modelPrice 车型指导价
     */
    @SerializedName("model_price")
    var modelPrice: Float = 0f,
    /**
     * @property modelSource 车型数据来源
     */
    @SerializedName("model_source")
    var modelSource: Int = 0,
    /**
     * 是否有卡
     */
    @SerializedName("has_card")
    var hasCard: Boolean = false,
    /**
     * @property mileage 当前里程
     */
    var mileage: Int = 0,
    /**
     * @property maintainIndexScore 车辆保养指数
     */
    @SerializedName("maintain_index_score")
    var maintainIndexScore: Int = 0,
    /**
     * @property brandName 车辆品牌
     */
    @SerializedName("brand_name")
    var brandName: String = "",
    /**
     * @property seriesId 车系Id
     */
    @SerializedName("series_id")
    var seriesId: String = "",
    /**
     * @property member 是否为会员 1-是
     */
    var member: Int = 0,
    /**
     * @property memberLevel 会员等级
     */
    @SerializedName("member_level")
    var memberLevel: Int = 0,
    /**
     * @property memberColor 会员等级颜色
     */
    @SerializedName("member_color")
    var memberColor: Int = 0,
    /**
     * @property memberName 会员等级名称
     */
    @SerializedName("member_name")
    var memberName: String = "",
    /**
     * @property shopEnableMember 当前门店是否做会员
     */
    @SerializedName("shop_enable_member")
    var shopEnableMember: Int = 0,
    /**
     * @property existEnableMember 所在大集团是否有门店做会员
     */
    @SerializedName("exist_enable_member")
    var existEnableMember: Int = 0,
    @SerializedName("exist_level")
    var existLevel: Int = 0,
    /**
     * @property memberAccount 会籍账号
     */
    @SerializedName("member_account")
    var memberAccount: String = "",
    /**
     * @property vehicleData 车辆数据
     */
    @SerializedName("vehicle_data")
    var vehicleData: VehicleDataEntity = VehicleDataEntity(),
    /**
     * @property memberStatus 会员状态
     */
    @SerializedName("member_status")
    var memberStatus: Int = 0,
    @SerializedName("special_client_id")
    var specialClientId: Int = 0,
    /**
     * @property miniProgramPhone 小程序车辆的手机号
     */
    @SerializedName("mini_program_phone")
    var miniProgramPhone: String = "",
    /**
     * @property miniProgramUid 小程序车辆的uid
     */
    @SerializedName("mini_program_uid")
    var miniProgramUid: Int = 0
) : Parcelable {
    /**
     * The vehicle header under the names the reception flow builds it by: the plate [plateNo] with
     * its province [plateNoCn] and number [plateNoEn], the brand's [logo], the [series], and the
     * model [styleId]/[styleName].
     */
    constructor(
        plateNo: String,
        plateNoCn: String,
        plateNoEn: String,
        logo: String,
        series: String,
        styleId: String,
        styleName: String
    ) : this(
        plateNo = plateNo,
        sf = plateNoCn,
        hphm = plateNoEn,
        brandImg = logo,
        seriesName = series,
        modelId = styleId,
        modelName = styleName
    )

    // Android looks up CREATOR as a static field on the class to rebuild instances from a Parcel.
    @Suppress("unused")
    companion object {
        // @JvmField exposes CREATOR as a plain static field rather than a getter on the companion,
        // which the Parcelable lookup requires.
        @JvmField
        val CREATOR = object : Parcelable.Creator<TopVehicleInfoEntity> {
            // Each read must match the corresponding write in writeToParcel in both position and
            // type. Adding, removing or reordering a field on one side only shifts every later
            // value and corrupts the object, or throws when a string read lands on other data.
            override fun createFromParcel(parcel: Parcel): TopVehicleInfoEntity {
                // Positional arguments select the full primary constructor, since the seven-String
                // secondary constructor cannot take this many arguments. hasCard is decoded as any
                // nonzero int, and the nested entities are read inline because they were written
                // without a type header.
                return TopVehicleInfoEntity(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    VehicleAgeEntity.CREATOR.createFromParcel(parcel)!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readFloat(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    VehicleDataEntity.CREATOR.createFromParcel(parcel)!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            // Used by the platform when unparcelling arrays; the slots start as null and are
            // filled afterwards.
            override fun newArray(size: Int): Array<TopVehicleInfoEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Builds the display plate from the province prefix sf and the number hphm, inserting a middle
    // dot after the first character of hphm. plateNo is not used. For example, sf "粤" and hphm
    // "B12345" give "粤B·12345". A one-character hphm "B" gives "粤B·".
    fun getFormattedPlateNo(): String {
        // An empty hphm returns the unlicensed-vehicle label, which also keeps the substring(0, 1)
        // call below in range.
        if (this.hphm.isEmpty()) {
            return "无牌车"
        }
        val firstChart = this.hphm.substring(0, 1)
        val lastNo = this.hphm.substring(1, this.hphm.length)
        return "${this.sf}$firstChart·$lastNo"
    }
    // 维保指数，限制在0到100之间
    fun getMaintainScore(): String {
        // For example, 130 gives "100", -5 gives "0" and 87 gives "87"; the value is returned as
        // text ready for display.
        return when {
            maintainIndexScore > 100 -> "100"
            maintainIndexScore < 0 -> "0"
            else -> maintainIndexScore.toString()
        }
    }

    // 是否为会员
    fun isMember(): Boolean {
        // Only the exact value 1 counts as a member, so 0, 2 or any other code returns false.
        return member == 1
    }

    /** [isMember] read as a property (the vehicle pages' form). */
    val isMember: Boolean
        // The property's default JVM getter would be named isMember(), which clashes with the
        // function above. Renaming it gives Java callers memberState() instead, while Kotlin
        // callers still read isMember.
        @JvmName("memberState") get() = isMember()

    // This method defines the layout that CREATOR reads back, so any new field must be written
    // here and read there at the same position. Strings are written as they are, and the non-null
    // defaults keep them from being null.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.brandId)
        dest.writeString(this.sf)
        dest.writeString(this.hphm)
        dest.writeString(this.plateNo)
        dest.writeString(this.vin)
        dest.writeString(this.brandImg)
        dest.writeInt(this.hdzk)
        dest.writeString(this.syxzName)
        dest.writeString(this.modelId)
        dest.writeString(this.modelName)
        dest.writeString(this.modelYear)
        dest.writeString(this.styleImg)
        // The nested entity writes its own fields directly into the stream with no class name
        // before them, which is why the reader calls VehicleAgeEntity.CREATOR rather than a
        // generic readParcelable.
        this.vehicleAge.writeToParcel(dest, flags)
        dest.writeString(this.groupName)
        dest.writeString(this.seriesName)
        dest.writeInt(this.enterShopCount)
        dest.writeInt(this.infoCompleteness)
        dest.writeString(this.commonlyUsedVehicleType)
        dest.writeString(this.subdivisionVehicleType)
        dest.writeString(this.frontWheel)
        dest.writeString(this.rearWheel)
        dest.writeString(this.spareWheel)
        dest.writeString(this.color)
        dest.writeFloat(this.modelPrice)
        dest.writeInt(this.modelSource)
        // Parcel has no boolean write here, so the flag is stored as 1 or 0 and decoded as nonzero
        // on the way back.
        dest.writeInt(if (this.hasCard) 1 else 0)
        dest.writeInt(this.mileage)
        dest.writeInt(this.maintainIndexScore)
        dest.writeString(this.brandName)
        dest.writeString(this.seriesId)
        dest.writeInt(this.member)
        dest.writeInt(this.memberLevel)
        dest.writeInt(this.memberColor)
        dest.writeString(this.memberName)
        dest.writeInt(this.shopEnableMember)
        dest.writeInt(this.existEnableMember)
        dest.writeInt(this.existLevel)
        dest.writeString(this.memberAccount)
        // Written inline in the same way as vehicleAge, and read back by VehicleDataEntity.CREATOR
        // at the matching position.
        this.vehicleData.writeToParcel(dest, flags)
        dest.writeInt(this.memberStatus)
        dest.writeInt(this.specialClientId)
        dest.writeString(this.miniProgramPhone)
        dest.writeInt(this.miniProgramUid)
    }

    // Returns 0, meaning no special contents flags are reported for this parcel.
    override fun describeContents(): Int {
        return 0
    }
}
