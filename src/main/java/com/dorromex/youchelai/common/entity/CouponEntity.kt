/*
 * Holds one coupon as parsed from JSON and passes it between Android components through a Parcel.
 * Gson fills the constructor properties, using the @SerializedName keys where present and property
 * names elsewhere. writeToParcel and CREATOR.createFromParcel form a matched pair: one writes
 * every property in a fixed order and the other reads them back in that same order to rebuild the
 * object. Each list is written as its size followed by its items, and nested entities write their
 * own fields inline. isMultipleAvailable and isSelected are derived from shops and num and are
 * never written to the Parcel.
 */
package com.dorromex.youchelai.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.common.constant.CouponStatusEnum
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. The class is
 * open, so subclasses inherit this parcel layout unless they override it.
 */
open class CouponEntity(
    @SerializedName("complete_services")
    var couponServices: ArrayList<ServicesEntity> = arrayListOf(),

    /** 赠送形式 */
    @SerializedName("provide_type")
    var provideType: Int = 0,

    var id: Int = 0,
    var name: String = "",

    /** 券的类型 */
    var type: Int = 0,

    @SerializedName("valid_start_time")
    var validStartTime: Long = 0L,

    @SerializedName("valid_end_time")
    var validEndTime: Long = 0L,

    /** 优惠券金额 */
    var discount: CouponDiscountEntity = CouponDiscountEntity(),

    @SerializedName("order_types")
    var orderTypes: ArrayList<Int> = arrayListOf(),

    var services: ArrayList<ServicesEntity> = arrayListOf(),

    var shops: ArrayList<ShopBasicEntity> = arrayListOf(),

    var detail: String = "",

    @SerializedName("coupon_code")
    var code: String = "",

    /** 券是否有效 */
    @SerializedName("is_valid")
    var isValid: Int = 0,

    /**
     * 优惠券有效类型
     */
    @SerializedName("valid_type")
    var validType: Int = -1,

    /**
     * 领取之日多少天内有效
     */
    @SerializedName("valid_day")
    var validDay: Int = 0,

    /** 折后价 */
    @SerializedName("discount_price")
    var discountPrice: Int = 0,

    /**
     * 是否实体券 0 否 1 是
     */
    @SerializedName("is_entity")
    var isEntity: Int = 0,
    /**
     * 是否特权权益 0 否 1 是
     */
    @SerializedName("is_special_equity")
    var isSpecialEquity: Int = 0,
    /**
     * 特权类型
     */
    @SerializedName("special_type")
    var specialType: Int = 0,
    /**
     * 关联的会员卡
     */
    @SerializedName("use_card")
    var useCard: ArrayList<UseCardEntity> = arrayListOf(),

    /** 折让券状态 */

    var status: Int = CouponStatusEnum.ALL.status,

    /**
     * 券限制使用时间
     */
    @SerializedName("restricted_time")
    var restrictedTime: Long = 0,

    /**
     * 是否核销 0未核销 1核销
     */
    var check: Int = 0,

    /**
     * 是否转售 0未转售 1转售
     */
    var transfer: Int = 0,

    /** 不可用时间 */
    @SerializedName("unavailable_time")
    var unavailableTime: UnavailableTimeEntity = UnavailableTimeEntity(),

    var num: Int = 0,

    // 是否全选门店/项目
    var isAllShop: Boolean = false,
    var isAllService: Boolean = false,

    /** 投资额 */
    var investment: Int = 0,

    /** couponServices 是否是全选状态 */
    var isCouponServiceAll: Boolean = false,
    /** 是否是推荐券 */
    var isRecommend: Boolean = false,
) : Parcelable {

    // True for zero shops or two and more shops; exactly one shop gives false. For example, shops
    // of size 1 gives false, and size 0 or size 3 gives true.
    val isMultipleAvailable: Boolean
        get() = shops.size > 1 || shops.isEmpty()

    // Any count of 1 or more marks the coupon as selected; 0 or a negative count does not.
    val isSelected: Boolean
        get() = num > 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CouponEntity> {
            // Reads must follow writeToParcel field for field. If a field is added or moved on one
            // side but not the other, every later value shifts and is read as the wrong field.
            override fun createFromParcel(parcel: Parcel): CouponEntity {
                // This is the couponServices count written first by writeToParcel. The loop then
                // lets each ServicesEntity read its own fields in turn.
                val size = parcel.readInt()
                val couponServices = ArrayList<ServicesEntity>(size)
                for (i in 0 until size) {
                    couponServices.add(ServicesEntity.CREATOR.createFromParcel(parcel))
                }
                // The arguments are positional and match the constructor's parameter order. The
                // readString()!! calls hold because writeToParcel writes only non-null String
                // properties.
                return CouponEntity(
                    couponServices,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readLong(),
                    CouponDiscountEntity.CREATOR.createFromParcel(parcel),
                    parcel.readInt().let {
                        // A count of 0 produces an empty list, which matches an empty orderTypes
                        // on the writing side.
                        val orderTypes = ArrayList<Int>(it)
                        for (i in 0 until it) {
                            orderTypes.add(parcel.readInt())
                        }
                        orderTypes
                    },
                    parcel.readInt().let {
                        val services = ArrayList<ServicesEntity>(it)
                        for (i in 0 until it) {
                            services.add(ServicesEntity.CREATOR.createFromParcel(parcel))
                        }
                        services
                    },
                    parcel.readInt().let {
                        val shops = ArrayList<ShopBasicEntity>(it)
                        for (i in 0 until it) {
                            shops.add(ShopBasicEntity.CREATOR.createFromParcel(parcel))
                        }
                        shops
                    },
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt().let {
                        val cards = ArrayList<UseCardEntity>(it)
                        for (i in 0 until it) {
                            cards.add(UseCardEntity.CREATOR.createFromParcel(parcel))
                        }
                        cards
                    },
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt(),
                    UnavailableTimeEntity.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            // Returns an array of nulls; the framework fills it when it unparcels an array of
            // coupons.
            override fun newArray(size: Int): Array<CouponEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    // 0 means the Parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeInt(couponServices.size)
            couponServices.forEach { couponService -> couponService.writeToParcel(dest, flags) }
            it.writeInt(provideType)
            it.writeInt(id)
            it.writeString(name)
            it.writeInt(type)
            it.writeLong(validStartTime)
            it.writeLong(validEndTime)
            // discount has no size prefix, so CouponDiscountEntity.CREATOR must read back exactly
            // what its writeToParcel writes here.
            discount.writeToParcel(it, flags)
            it.writeInt(orderTypes.size)
            orderTypes.forEach { orderType -> it.writeInt(orderType) }
            it.writeInt(services.size)
            services.forEach { service -> service.writeToParcel(it, flags) }
            it.writeInt(shops.size)
            shops.forEach { shop -> shop.writeToParcel(it, flags) }
            it.writeString(detail)
            it.writeString(code)
            it.writeInt(isValid)
            it.writeInt(validType)
            it.writeInt(validDay)
            it.writeInt(discountPrice)
            it.writeInt(isEntity)
            it.writeInt(isSpecialEquity)
            it.writeInt(specialType)
            it.writeInt(useCard.size)
            useCard.forEach { card -> card.writeToParcel(it, flags) }
            // status defaults to CouponStatusEnum.ALL.status when no value is supplied, and is
            // written as a plain int like the other flags.
            it.writeInt(status)
            it.writeLong(restrictedTime)
            it.writeInt(check)
            it.writeInt(transfer)
            unavailableTime.writeToParcel(it, flags)
            it.writeInt(num)
            // Booleans go out as 1 or 0. The reader treats any nonzero int as true.
            it.writeInt(if (isAllShop) 1 else 0)
            it.writeInt(if (isAllService) 1 else 0)
            it.writeInt(investment)
            it.writeInt(if (isCouponServiceAll) 1 else 0)
            // This must stay the last value written, because createFromParcel ends by reading
            // isRecommend.
            it.writeInt(if (isRecommend) 1 else 0)
        }
    }
}
