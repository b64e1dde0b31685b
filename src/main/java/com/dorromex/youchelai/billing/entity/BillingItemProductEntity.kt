/*
 * A billing product row that Gson fills from JSON under the SerializedName keys. It also carries
 * local selection state in num and status, and it can be passed between Android components as a
 * Parcelable. The companion object builds placeholder rows, naming each from a string resource
 * chosen by its status. getItemType sorts rows into project or commodity layouts by comparing
 * pricing against PURE_HOUR. writeToParcel and ParcelCreator.createFromParcel must handle the
 * fields in the same order: nested entities go inline through their own writers and creators,
 * lists are prefixed by their size, and the nullable spec list is prefixed by a 0/1 flag.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.billing.constant.ProductStatusEnum
import com.dorromex.youchelai.billingapi.R
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.extension.isValid
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so the JVM class also gets a no-argument constructor, and these
 * defaults are what createSpecialItem starts from. Member and special prices use -1 for "none",
 * while couponPrice defaults to 0 here.
 */
data class BillingItemProductEntity(
    var id: Int = 0, // 细项ID，-2 表示无报价
    var name: String = "", // 商品名称
    var icon: String = "", // 商品图片
    @SerializedName("item_id")
    var itemId: Int = 0, // 产品id
    @SerializedName("factor_id")
    var factorId: Int = 0, // 产品系数
    @SerializedName("selling_points")
    var sellingPoint: ArrayList<String>? = arrayListOf(), // 卖点集合
    var describe: String = "", // 活动描述
    @SerializedName("discount_price")
    var retailPrice: Int = -1, // 普通价
    @SerializedName("member_price")
    var memberPrice: Int = -1, // 会员价
    @SerializedName("special_price")
    var specialPrice: Int = -1, // 特价，-1 表示没有特价
    var inventory: Int = 0, // 库存
    var recommended: Int = 0,// 是否为推荐商品
    @SerializedName("commodity_id")
    var commodityId: Int = 0, // 商品ID
    @SerializedName("commodity_brand_id")
    var commodityBrandId: Int = 0, // 商品品牌ID
    @SerializedName("commodity_series_id")
    var commoditySeriesId: Int = 0, // 商品系列ID
    @SerializedName("is_original")
    var isOriginal: Int = 0,// 是否为产品
    var attribute: ArrayList<String>? = arrayListOf(),// 车型属性 数组
    @SerializedName("after_coupon_price")
    var couponPrice: Int = 0,// 优惠券价格
    // 施工技师相关
    @SerializedName("construction_technicians_pricing")
    var constructionTechniciansPricing: Int = 0,// 勾选维修技师的报价(由后台返回)
    @SerializedName("holiday_special_time_price_id")
    var holidaySpecialTimePriceId: Int = 0,// 节假日分时价格ID
    @SerializedName("construction_technicians")
    var constructionTechnicians: ArrayList<ConstructionTechnicianEntity> = arrayListOf(), // 可选的施工技师列表
    @SerializedName("icon_style")
    var iconStyle: Int = 0, // 商品标签
    @SerializedName("unused_number")
    var unusedNumber: Int = 0, // 延期使用次数

    // 会员卡优惠相关
    @SerializedName("vip_card")
    var vipCard: VipCardEntity = VipCardEntity(), // 会员卡权益

    // 其它
    @SerializedName("spec_img")
    var specImg: Int = 0, // 产品规格图片ID
    var spec: ArrayList<SpecificationsEntity>? = arrayListOf(), // 产品规格
    @SerializedName("share_id")
    var shareId: Int = 0, // 分享接项目ID
    @SerializedName("investment_id")
    var investmentId: Int = 0, // 路演ID
    @SerializedName("price_range")
    var priceEntity: ProjectPriceEntity = ProjectPriceEntity(),  // 项目价格范围
    var selectedSpec: SpecificationsEntity = SpecificationsEntity(), // 已经选中的规格
    var selectedTechnician: ConstructionTechnicianEntity = ConstructionTechnicianEntity(), // 已经选中的施工技师
    var pricing: Int = 0, // 收费类型 [PricingEnum]

    // 本地字段
    var num: Int = 0,
    var status: ProductStatusEnum = ProductStatusEnum.NORMAL,
    ) : Parcelable, MultiItemEntity {

    // Needs both a non-empty technician list and a constructionTechniciansPricing that passes
    // isValid, so a list without a valid quote gives false.
    val hasTechnicians: Boolean
        get() = constructionTechnicians.isNotEmpty() && constructionTechniciansPricing.isValid()

    // The companion holds both the placeholder factory and the CREATOR field that the Parcelable
    // contract looks up.
    companion object SpecialItemFactory {
        // Returned by getItemType for rows whose pricing is below PURE_HOUR.
        const val ITEM_TYPE_PROJECT = 1

        // Returned by getItemType for rows whose pricing is PURE_HOUR or above.
        const val ITEM_TYPE_COMMODITY = 2

        // Builds a placeholder row rather than a product from the server. For example,
        // createSpecialItem(ProductStatusEnum.DEFAULT, retailPrice = 500) gives the
        // billing_default text as name, num 1 (so isSelected is true), memberPrice -1 (so
        // hasMemberPrice is false) and itemId 0 (so isDefault is true).
        fun createSpecialItem(
            type: ProductStatusEnum,
            id: Int = 0,
            retailPrice: Int = 0,
            memberPrice: Int = -1,
            couponPrice: Int = -1,
            num: Int = 1
        ): BillingItemProductEntity {
            return BillingItemProductEntity().apply {
                // IS_CONTAINS_GOODS and MAN_HOUR_TOTAL_COST share one label, and every other
                // status gets an empty name.
                name = when (type) {
                    ProductStatusEnum.IS_TO_BE_PRICED -> getString(R.string.billing_appointment_price_tip)
                    ProductStatusEnum.IS_CONTAINS_GOODS, ProductStatusEnum.MAN_HOUR_TOTAL_COST -> getString(R.string.billing_including_working_hours_price)
                    ProductStatusEnum.DEFAULT -> getString(R.string.billing_default)
                    else -> ""
                }
                // Keeps the status so callers can tell placeholder rows apart from NORMAL
                // products.
                status = type
                // Inside apply, the parameters shadow the properties with the same names, so this
                // is needed to assign the property instead of the parameter.
                this.id = id
                this.retailPrice = retailPrice
                this.memberPrice = memberPrice
                this.couponPrice = couponPrice
                this.num = num
            }
        }

        /**
         * [createSpecialItem] under the names the tyre processing page passes: the row's [status],
         * its commodity ([commodityId], the row's id) and the man-hour cost or price
         * it carries ([realManHourCost]).
         */
        fun createSpecialItem(
            status: ProductStatusEnum,
            commodityId: Int = 0,
            realManHourCost: Int = 0,
            memberPrice: Int = -1,
            num: Int = 1
        ): BillingItemProductEntity =
            createSpecialItem(type = status, id = commodityId, retailPrice = realManHourCost, memberPrice = memberPrice, num = num)

        // JvmField exposes CREATOR as a static field on the outer class, where the Parcelable
        // contract expects to find it.
        @JvmField
        val CREATOR: Parcelable.Creator<BillingItemProductEntity> = ParcelCreator()

    }

    // True for placeholder rows, which never set itemId, and for JSON rows that lack item_id.
    val isDefault: Boolean
        get() = itemId == 0

    // -2 is the "no quotation" marker noted on id.
    val isNoQuotation: Boolean
        get() = id == -2

    // A row counts as chosen once its quantity is positive, and placeholders start at 1.
    val isSelected: Boolean
        get() = num > 0

    // Any negative value means no member price, not only the -1 default.
    fun hasMemberPrice(): Boolean = memberPrice >= 0

    // Only exactly -1 means no special price, so other negative values still count as a special
    // price.
    fun hasSpecialPrice(): Boolean = specialPrice != -1

    // Gives MultiItemEntity adapters their view type: pricing below PURE_HOUR's value selects the
    // project layout, and anything else selects the commodity layout.
    override fun getItemType(): Int = if (pricing < PricingEnum.PURE_HOUR.pricing) {
            ITEM_TYPE_PROJECT
        } else {
            ITEM_TYPE_COMMODITY
        }

    class ParcelCreator : Parcelable.Creator<BillingItemProductEntity> {
        /**
         * Each read consumes the next value in the parcel, so the order must match writeToParcel
         * field by field, or every later field shifts. The !! on name, icon and describe relies on
         * the writer having stored those non-null strings.
         */
        override fun createFromParcel(parcel: Parcel): BillingItemProductEntity {
            return BillingItemProductEntity(
                id = parcel.readInt(),
                name = parcel.readString()!!,
                icon = parcel.readString()!!,
                itemId = parcel.readInt(),
                factorId = parcel.readInt(),
                sellingPoint = parcel.createStringArrayList(),
                describe = parcel.readString()!!,
                retailPrice = parcel.readInt(),
                memberPrice = parcel.readInt(),
                specialPrice = parcel.readInt(),
                inventory = parcel.readInt(),
                recommended = parcel.readInt(),
                commodityId = parcel.readInt(),
                commodityBrandId = parcel.readInt(),
                commoditySeriesId = parcel.readInt(),
                isOriginal = parcel.readInt(),
                attribute = parcel.createStringArrayList(),
                couponPrice = parcel.readInt(),
                constructionTechniciansPricing = parcel.readInt(),
                holidaySpecialTimePriceId = parcel.readInt(),
                constructionTechnicians = arrayListOf<ConstructionTechnicianEntity>().apply {
                    // The count that writeToParcel writes before the technicians tells how many
                    // nested entities to read.
                    val l = parcel.readInt()
                    for (i in 0 until l) {
                        add(ConstructionTechnicianEntity.CREATOR.createFromParcel(parcel))
                    }
                },
                iconStyle = parcel.readInt(),
                unusedNumber = parcel.readInt(),
                vipCard = VipCardEntity.CREATOR.createFromParcel(parcel),
                specImg = parcel.readInt(),
                spec = (
                        if (parcel.readInt() == 0) {
                            // A flag of 0 means spec was null when written, and no size follows
                            // it.
                            null
                        } else {
                            arrayListOf<SpecificationsEntity>().apply {
                                // The size comes right after a flag of 1.
                                val l = parcel.readInt()
                                for (i in 0 until l) {
                                    add(SpecificationsEntity.CREATOR.createFromParcel(parcel))
                                }
                            }
                        }
                        ),
                shareId = parcel.readInt(),
                investmentId = parcel.readInt(),
                priceEntity = parcelableCreator<ProjectPriceEntity>().createFromParcel(parcel),
                selectedSpec = SpecificationsEntity.CREATOR.createFromParcel(parcel),
                selectedTechnician = ConstructionTechnicianEntity.CREATOR.createFromParcel(parcel),
                pricing = parcel.readInt(),
                num = parcel.readInt(),
                status = ProductStatusEnum.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<BillingItemProductEntity?> {
            return arrayOfNulls(size)
        }
    }

    // No special contents are flagged for this parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Field order here is the contract that createFromParcel reads back.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(icon)

        dest.writeInt(itemId)
        dest.writeInt(factorId)
        // A null list is written so that createStringArrayList returns null, so a null
        // sellingPoint or attribute survives the round trip.
        dest.writeStringList(sellingPoint)
        dest.writeString(describe)
        dest.writeInt(retailPrice)
        dest.writeInt(memberPrice)
        dest.writeInt(specialPrice)
        dest.writeInt(inventory)
        dest.writeInt(recommended)
        dest.writeInt(commodityId)
        dest.writeInt(commodityBrandId)
        dest.writeInt(commoditySeriesId)
        dest.writeInt(isOriginal)
        dest.writeStringList(attribute)
        dest.writeInt(couponPrice)
        dest.writeInt(constructionTechniciansPricing)
        dest.writeInt(holidaySpecialTimePriceId)

        // Writes the size first so the reader knows how many technicians follow.
        dest.writeInt(constructionTechnicians.size)
        constructionTechnicians.forEach {
            it.writeToParcel(dest, flags)
        }

        dest.writeInt(iconStyle)
        dest.writeInt(unusedNumber)

        // vipCard is non-null, so it is written inline with no null flag.
        vipCard.writeToParcel(dest, flags)

        dest.writeInt(specImg)
        // 先写入是否为空的标记，再写入列表
        if (spec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // spec is a mutable property, so Kotlin cannot smart-cast it after the null check, and
            // !! is used instead.
            dest.writeInt(spec!!.size)
            spec!!.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(shareId)
        dest.writeInt(investmentId)

        // These three nested entities must stay in this order, matching priceEntity, selectedSpec
        // and selectedTechnician in the reader.
        priceEntity.writeToParcel(dest, flags)
        selectedSpec.writeToParcel(dest, flags)
        selectedTechnician.writeToParcel(dest, flags)
        dest.writeInt(pricing)
        dest.writeInt(num)
        // Written by name and read back with valueOf, which throws IllegalArgumentException if the
        // name matches no constant.
        dest.writeString(status.name)
    }

}
