/*
 * Holds one service line item of a billing adjustment, filled from JSON through Gson with the
 * SerializedName keys and passed between Android components as a Parcel. The Parcel constructor
 * rebuilds an instance by reading fields in exactly the order writeToParcel writes them, going
 * into the nested related services, commodities and spec. Adding, removing or reordering a field
 * means changing both methods the same way. The nested CommodityEntity uses the same write/read
 * pairing, and each class exposes a companion CREATOR.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

/**
 * Every parameter has a default, so the class also gets a no-argument constructor. Flag fields
 * such as customize, isContainsGoods and gift use 1 for yes and 0 for no.
 */
data class AdjustServicesEntity(
    var icon: String = "",  //图标
    var name: String = "",  //产品名称
    var factors: String = "",//产品属性
    @SerializedName("customize")
    var customize: Int = 0,  //是否支持定制 1：是；0：否
    @SerializedName("discount_price")
    var retailPrice: Int = 0,//零售价
    @SerializedName("member_price")
    var memberPrice: Int = 0,//会员价
    var num: Int = 0,  //数量
    @SerializedName("c3_id")
    var c3Id: Int = 0,  //项目类型
    @SerializedName("man_hour_total_cost")
    var manHourTotalCost: Int = 0,// 工时费用
    var pricing: Int = 0,  // 计量方式
    @SerializedName("is_contains_goods")
    var isContainsGoods: Int = 0,// 是否为商品 1是，0否
    @SerializedName("price_id")
    var priceId: Int = 0,  // 产品id
    @SerializedName("item_id")
    var itemId: Int = 0,  // 项目id
    @SerializedName("related_services")
    var relatedServices: ArrayList<RelatedServiceEntity> = arrayListOf(),  //关联服务
    var commodity: ArrayList<CommodityEntity> = arrayListOf(),  //订单商品
    var gift: Int = 0,  //是否为赠品：1-是，0-否
    @SerializedName("share_id")
    var shareId: Int = 0,  //共用代码
    var spec: SpecificationsEntity = SpecificationsEntity(),  //单位
    @SerializedName("holiday_special_time_price_id")
    var holidaySpecialTimePriceId: Int = 0,
    @SerializedName("technician_price_id")
    var technicianPriceId: Int = 0,
    @SerializedName("technician_id")
    var technicianId: Int = 0,
    @SerializedName("technician_name")
    var technicianName: String = "",//标准工时技师name
    @SerializedName("level_id")
    var levelId: Int = 0,
    var level: String = ""
) : AdjustDiscountEntity(), Parcelable {

    // Reads in write order: three strings, ten ints, then each list as a count followed by that
    // many elements, then spec and the remaining fields. A null string read back becomes empty
    // here, so the String properties stay non-null.
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        arrayListOf<RelatedServiceEntity>().apply {
            // The count written by writeToParcel drives repeat: a list of 2 is stored as 2
            // followed by two entries, and reading repeats twice. The creator for
            // RelatedServiceEntity is looked up through parcelableCreator rather than named
            // directly.
            repeat(parcel.readInt()) { add(parcelableCreator<RelatedServiceEntity>().createFromParcel(parcel)) }
        },
        arrayListOf<CommodityEntity>().apply {
            // Commodities go through the nested CREATOR below, which calls CommodityEntity's
            // Parcel constructor.
            repeat(parcel.readInt()) { add(CommodityEntity.createFromParcel(parcel)) }
        },
        parcel.readInt(),
        parcel.readInt(),
        SpecificationsEntity.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString().orEmpty(),
        parcel.readInt(),
        parcel.readString().orEmpty()
    )

    // Must stay in step with the Parcel constructor above, and flags is passed unchanged to every
    // nested writer.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(name)
        parcel.writeString(factors)
        parcel.writeInt(customize)
        parcel.writeInt(retailPrice)
        parcel.writeInt(memberPrice)
        parcel.writeInt(num)
        parcel.writeInt(c3Id)
        parcel.writeInt(manHourTotalCost)
        parcel.writeInt(pricing)
        parcel.writeInt(isContainsGoods)
        parcel.writeInt(priceId)
        parcel.writeInt(itemId)
        // The size goes before the elements so the reader knows how many to read, and an empty
        // list writes only 0.
        parcel.writeInt(relatedServices.size)
        relatedServices.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(commodity.size)
        commodity.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(gift)
        parcel.writeInt(shareId)
        // spec is written inline with no null marker, so the reader always expects one and calls
        // SpecificationsEntity.CREATOR directly.
        spec.writeToParcel(parcel, flags)
        parcel.writeInt(holidaySpecialTimePriceId)
        parcel.writeInt(technicianPriceId)
        parcel.writeInt(technicianId)
        parcel.writeString(technicianName)
        parcel.writeInt(levelId)
        parcel.writeString(level)
    }

    // Returning 0 reports that the parcel carries no file descriptors.
    override fun describeContents() = 0

    data class CommodityEntity(
        var name: String = "",
        var icon: String = "",
        var num: Int = 0,
        var price: Int = 0,
        @SerializedName("member_price")
        var memberPrice: Int = 0,//会员价
        @SerializedName("commodity_id")
        var commodityId: Int = 0,  // 商品ID
        @SerializedName("brand_id")
        var brandId: Int = 0,  //品牌ID
        @SerializedName("series_id")
        var seriesId: Int = 0,  //系列ID
    ): Parcelable {
        /**
         * Reads name and icon first and then six ints, the same order that writeToParcel below
         * writes them.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(icon)
            parcel.writeInt(num)
            parcel.writeInt(price)
            parcel.writeInt(memberPrice)
            parcel.writeInt(commodityId)
            parcel.writeInt(brandId)
            parcel.writeInt(seriesId)
        }

        override fun describeContents() = 0

        /**
         * Naming the companion CREATOR gives Android the static field it looks for, and the outer
         * reader calls it directly.
         */
        companion object CREATOR : Parcelable.Creator<CommodityEntity> {
            override fun createFromParcel(parcel: Parcel) = CommodityEntity(parcel)

            override fun newArray(size: Int) = arrayOfNulls<CommodityEntity?>(size)
        }

    }

    // Exposed as the static CREATOR field that Android uses to unparcel AdjustServicesEntity
    // instances and arrays.
    companion object CREATOR : Parcelable.Creator<AdjustServicesEntity> {
        override fun createFromParcel(parcel: Parcel) = AdjustServicesEntity(parcel)

        override fun newArray(size: Int) = arrayOfNulls<AdjustServicesEntity?>(size)
    }
}
