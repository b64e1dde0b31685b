/*
 * Gson-mapped coupon model that is also a hand-written Parcelable. writeToParcel flattens the
 * fields in declaration order, writes each list as a size followed by its items, and nests the
 * service, discount and use-card entities through their own writeToParcel. createFromParcel reads
 * that same sequence back into the constructor by position, so any field that is added, removed or
 * moved must change in both methods at the same spot. Booleans travel as 0/1 ints.
 */
package com.dorromex.youchelai.coupon.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.common.entity.ServicesEntity
import com.dorromex.youchelai.coupon.constant.CouponStatusEnum
import com.dorromex.youchelai.shop.entity.ShopBasicEntity
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson can leave missing keys at these values.
 */
open class CouponEntity(
    @SerializedName("complete_services") var couponServices: ArrayList<ServicesEntity> = arrayListOf(),//优惠券内包含的服务
    @SerializedName("provide_type") var provideType: Int = 0,//优惠券获取方式
    var id: Int = 0,
    var name: String = "",
    var type: Int = 0,
    @SerializedName("valid_start_time") var validStartTime: Long = 0,//有效开始时间
    @SerializedName("valid_end_time") var validEndTime: Long = 0,//有效结束时间
    var discount: CouponDiscountEntity = CouponDiscountEntity(),// 优惠券优惠内容
    @SerializedName("order_types") var orderTypes: ArrayList<Int> = arrayListOf(),// 使用范围
    var services: ArrayList<ServicesEntity> = arrayListOf(),// 服务列表
    var shops: ArrayList<ShopBasicEntity> = arrayListOf(), // 门店列表
    var detail: String = "",//  优惠券内容详情
    @SerializedName("coupon_code") var code: String = "", // 优惠券代码
    @SerializedName("is_valid") var isValid: Int = 0,
    @SerializedName("valid_type") var validType: Int = -1,// 有效期类型
    @SerializedName("valid_day") var validDay: Int = 0, //有效天数
    @SerializedName("discount_price") var discountPrice: Int = 0,
    @SerializedName("is_entity") var isEntity: Int = 0,
    @SerializedName("is_special_equity") var isSpecialEquity: Int = 0,// 是否是特殊权益
    @SerializedName("special_type") var specialType: Int = 0, // 特殊权益类型
    @SerializedName("use_card") var useCard: ArrayList<UseCardEntity> = arrayListOf(), // 可用次卡列表
    var status: Int = CouponStatusEnum.ALL.status,// 优惠券状态 1:进行中 2:未开始 3:已结束
    @SerializedName("restricted_time") var restrictedTime: Long = 0,//优惠券限制时间
    var check: Int = 0,
    var num: Int = 0,
    var isAllShop: Boolean = false,// 是否适用于所有门店
    var isAllService: Boolean = false,// 是否适用于所有服务
    var investment: Int = 0,// 券归属
    var isCouponServiceAll: Boolean = false,
    var isRecommend: Boolean = false// 是否推荐
) : Parcelable {
    /** 可用：按码查得的券对这辆车和本单的服务有效（`is_valid` 为 1） */
    val usable: Boolean get() = isValid == 1

    override fun describeContents(): Int {
        return 0
    }

    // Field order here is the contract with createFromParcel. Writing each list's size first tells
    // the reader how many items to consume.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(couponServices.size)
        couponServices.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(provideType)
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeInt(type)
        dest.writeLong(validStartTime)
        dest.writeLong(validEndTime)
        // Written inline with no null marker and read back directly by
        // CouponDiscountEntity.CREATOR at this position.
        discount.writeToParcel(dest, flags)
        dest.writeInt(orderTypes.size)
        orderTypes.forEach {
            dest.writeInt(it)
        }
        dest.writeInt(services.size)
        services.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(shops.size)
        shops.forEach {
            // Unlike the other lists, shops go through writeParcelable, which also records the
            // class name. The reader therefore uses readParcelable with a class loader instead of
            // a CREATOR.
            dest.writeParcelable(it, flags)
        }
        dest.writeString(detail)
        dest.writeString(code)
        dest.writeInt(isValid)
        dest.writeInt(validType)
        dest.writeInt(validDay)
        dest.writeInt(discountPrice)
        dest.writeInt(isEntity)
        dest.writeInt(isSpecialEquity)
        dest.writeInt(specialType)
        dest.writeInt(useCard.size)
        useCard.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(status)
        dest.writeLong(restrictedTime)
        dest.writeInt(check)
        dest.writeInt(num)
        // Booleans are written as 1 or 0, and the reader treats any non-zero value as true.
        dest.writeInt(if (isAllShop) 1 else 0)
        dest.writeInt(if (isAllService) 1 else 0)
        dest.writeInt(investment)
        dest.writeInt(if (isCouponServiceAll) 1 else 0)
        dest.writeInt(if (isRecommend) 1 else 0)
    }

    // True when there are no shops or more than one, false with exactly one. For example, sizes 0
    // and 3 give true, while size 1 gives false.
    fun isMultipleAvailable(): Boolean {
        return shops.size > 1 || shops.isEmpty()
    }

    // Selection is derived from num: 0 or below means not selected, 1 or more means selected.
    fun isSelected(): Boolean = num > 0

    companion object CREATOR : Parcelable.Creator<CouponEntity> {
        override fun createFromParcel(parcel: Parcel): CouponEntity {
            // couponServices is read before the constructor call because it was written first. The
            // other arguments are read in place, and Kotlin evaluates them left to right.
            val couponServicesSize = parcel.readInt()
            val couponServices = arrayListOf<ServicesEntity>()
            repeat(couponServicesSize) {
                couponServices.add(ServicesEntity.CREATOR.createFromParcel(parcel))
            }
            // Arguments are positional, so each read must sit at its parameter's index in write
            // order. One misplaced read misreads every later value.
            return CouponEntity(
                couponServices,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                CouponDiscountEntity.CREATOR.createFromParcel(parcel),
                arrayListOf<Int>().apply {
                    // Each list block reads its size first and then exactly that many items, so a
                    // size of 0 leaves the list empty.
                    val orderSize = parcel.readInt()
                    repeat(orderSize) {
                        add(parcel.readInt())
                    }
                },
                arrayListOf<ServicesEntity>().apply {
                    val serviceSize = parcel.readInt()
                    repeat(serviceSize) {
                        add(ServicesEntity.CREATOR.createFromParcel(parcel))
                    }
                },
                arrayListOf<ShopBasicEntity>().apply {
                    val shopSize = parcel.readInt()
                    repeat(shopSize) {
                        // The !! throws NullPointerException if readParcelable yields null.
                        // writeToParcel only writes entries from a non-nullable list.
                        add(parcel.readParcelable<ShopBasicEntity>(CouponEntity::class.java.classLoader)!!)
                    }
                },
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                arrayListOf<UseCardEntity>().apply {
                    // Mirrors the useCard loop in writeToParcel, reading each item through
                    // UseCardEntity.CREATOR.
                    val size = parcel.readInt()
                    repeat(size) {
                        add(UseCardEntity.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CouponEntity?> = arrayOfNulls(size)
    }
}
