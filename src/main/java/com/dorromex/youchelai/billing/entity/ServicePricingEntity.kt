/*
 * Describes the pricing breakdown of a service order: Gson fills it from JSON by the
 * SerializedName keys, and kotlinx.parcelize lets it travel between Android components as a
 * Parcelable. The top class holds order-level amounts and deduction counts, plus lists of the
 * nested types for package-card service deductions, score deduction, member equities, gift
 * services and supplying shops. Every class has defaults for all constructor parameters, so Kotlin
 * emits a no-arg constructor and JSON keys that are absent keep their default values.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only primary-constructor properties, so any state held in AdjustDiscountEntity
 * is not carried through a parcel. The supply property has no SerializedName, so Gson matches it
 * by its own name.
 */
@Parcelize
data class ServicePricingEntity(
    @SerializedName("package_card_deduction")
    var packageCardDeduction: ArrayList<PackageCardH5Entity> = arrayListOf(),

    @SerializedName("prepayment_amount")
    var prepaymentAmount: Int = 0, // 施工前预付款,单位-分

    @SerializedName("write_off_method_amount")
    var writeOffMethodAmount: Int = 0, //核销金额，单位-分

    @SerializedName("special_amount")
    var specialAmount: Int = 0, // 特殊抵扣金额,单位-分

    @SerializedName("discount_amount")
    var totalAmount: Int = 0, // 订单总额,单位-分

    @SerializedName("pay_amount")
    var actualPayAmount: Int = 0, // 实际应付金额,单位-分

    @SerializedName("coupon_discount_amount")
    var couponDiscountAmount: Int = 0,

    @SerializedName("recharge_card_amount")
    var rechargeCardAmount: Int = 0, // 储值卡面值

    @SerializedName("recharge_card_discount_amount")
    var rechargeDiscountAmount: Int = 0, // 储值卡折扣金额,单位-分

    @SerializedName("package_card_deduction_services")
    var packageDeductionService: ArrayList<PackageDeductionServiceEntity> = arrayListOf(),

    @SerializedName("package_card_amount")
    var packageCardAmount: Int = 0, // 套餐卡抵扣金额,单位-分

    @SerializedName("score")
    var score: ScoreDeductionEntity = ScoreDeductionEntity(),

    @SerializedName("score_member_discount_amount")
    var scoreMemberDiscountAmount: Int = 0, // 积分折扣抵扣金额,单位-分

    @SerializedName("score_amount")
    var scoreAmount: Int = 0, // 积分抵扣金额,单位-分

    @SerializedName("expected_discount_amount")
    var expectedDiscountAmount: Int = 0, // 预计抵扣积分

    @SerializedName("member_equity")
    var memberEquity: MemberEquity = MemberEquity(),

    @SerializedName("gift_services")
    var giftServices: ArrayList<GiftServiceEntity> = arrayListOf(),

    @SerializedName("obtain_score")
    var obtainScore: Int = 0, //预计获得积分数量

    @SerializedName("total_discount")
    var totalDiscount: Int = 0, // 总抵扣金额

    var supply: ArrayList<ShareShopEntity> = arrayListOf(),

) : AdjustDiscountEntity(), Parcelable {

    // Splits a member's equities into exclusive and free lists, each holding EquityEntity items.
    @Parcelize
    data class MemberEquity(
        @SerializedName("exclusive")
        var exclusive: ArrayList<EquityEntity> = arrayListOf(), // 专享权益

        @SerializedName("free")
        var free: ArrayList<EquityEntity> = arrayListOf()// 免费权益
    ) : Parcelable {
        /**
         * One equity line. The price property is read from the JSON key deduction_price, while num
         * has no annotation and is matched by its own name.
         */
        @Parcelize
        data class EquityEntity(
            @SerializedName("c3_id")
            var c3Id: Int = 0, //服务Id
            @SerializedName("c3_name")
            var c3Name: String = "", //	服务名称
            var num: Int = 0, //项目数量
            @SerializedName("deduction_price")
            var price: Int = 0 //抵扣金额,单位-分
        ) : Parcelable

        /**
         * Builds a fresh list each call, so adding to or removing from the result leaves exclusive
         * and free unchanged. The items themselves are the same objects, so editing one shows up
         * in both places.
         */
        fun getAllEquity() : ArrayList<EquityEntity>{
            // Exclusive items come first and free ones follow, and duplicates are kept. For
            // example, with 2 exclusive and 1 free, the result has 3 items and the exclusive ones
            // sit at indexes 0 and 1.
            return arrayListOf<EquityEntity>().apply {
                addAll(exclusive)
                addAll(free)
            }
        }
    }

    // One service deducted by a package card, filled from the package_card_deduction_services
    // array.
    @Parcelize
    data class PackageDeductionServiceEntity(
        @SerializedName("service_name")
        var name: String = "",  //服务名称

        @SerializedName("service_deduction_num")
        var num: Int = 0, //服务次数

        @SerializedName("discount_amount")
        var discountAmount: Int = 0 //折扣金额,单位-分

    ) : Parcelable

    // Score figures used for deduction. The type code picks shop or platform score as noted on its
    // field, and is 0 when the key is absent.
    @Parcelize
    data class ScoreDeductionEntity(

        @SerializedName("total")
        var total: Int = 0, // 总可用积分,单位-分

        @SerializedName("available")
        var available: Int = 0, //可用积分,单位-分

        @SerializedName("amount")
        var amount: Int = 0, //抵扣积分,单位-分

        @SerializedName("used")
        var used: Int = 0, //使用积分,单位-分

        @SerializedName("type")
        var type: Int = 0, //积分类型，1:店铺积分，2:平台积分

        @SerializedName("score_threshold")
        var scoreThreshold: Int = 0 //积分使用最低阈值，单位-分

    ) : Parcelable

    // A gift service line that carries several price figures side by side: the discount, member
    // and standard prices, plus the labour-hour cost.
    @Parcelize
    data class GiftServiceEntity(@SerializedName("c3_id")
                                 var c3Id: Int = 0,
                                 @SerializedName("c3_name")
                                 var c3Name: String = "",
                                 @SerializedName("icon")
                                 var icon:String = "",//图标
                                 @SerializedName("discount_price")
                                 var discountPrice:Int = 0,//折扣价,单位-分
                                 @SerializedName("member_price")
                                 var memberPrice:Int = 0,//会员价,单位-分
                                 @SerializedName("num")
                                 var num:Int = 0,//数量
                                 @SerializedName("pricing")
                                 var pricing:Int = 0,//标准价,单位-分
                                 @SerializedName("man_hour_total_cost")
                                 var manHourTotalCost:Int = 0,//工时金额,单位-分
                                 @SerializedName("item_name")
                                 var itemName:String = ""//项目名称
        ):Parcelable

    // A shop in the supply list. The ids property comes from c3_list, and services has no
    // annotation, so Gson fills it only from a JSON key named services.
    @Parcelize
    data class ShareShopEntity(
        @SerializedName("shop_logo")
        var shopLogo: String = "", // 店铺logo
        @SerializedName("shop_name")
        var shopName: String = "", // 店铺名称
        @SerializedName("shop_address")
        var shopAddress: String = "", // 店铺地址
        @SerializedName("shop_phone")
        var shopPhone: String = "", // 店铺电话
        @SerializedName("c3_list")
        var ids: ArrayList<Int> = arrayListOf(), // 本店服务商品Id
        var services: ArrayList<BillingServiceEntity> = arrayListOf()
    ):Parcelable
}
