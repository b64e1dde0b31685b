package com.dorromex.youchelai.shop.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorromex.youchelai.common.constant.PricingEnum
import com.google.gson.annotations.SerializedName

/**
 * 服务详情 of one service of the shop, as the service detail page shows and saves it: its state,
 * whether the applet shows it, its sharing, construction time (seconds) and scheduling, and its
 * prices — the merchant's suggested ones beside the shop's own ([shopPrice] 0 suggested, 1 custom)
 * for the classification ([list]) and special vehicle models ([stylePricingList]), and the
 * technician levels' float rules ([technicianPrice]). Prices are in fen; -1 is "no price".
 */
class ServiceDetailInfo {
    @SerializedName("c3_id")
    var c3Id: Int = 0

    @SerializedName("item_id")
    var itemId: Int = 0

    /** 1 the service is in use at the shop. */
    var status: Int = 0

    /** 1 the applet shows the service. */
    @SerializedName("mini_program_show")
    var miniProgramShow: Int = 0

    /** 1 the shop has opened another service this one excludes (asked before opening). */
    @SerializedName("opened_other_service")
    var openedOtherService: Int = 0

    /** 1 shared to the market. */
    var shared: Int = 0

    /** The pricing kind ([PricingEnum.pricing]). */
    var pricing: Int = 0

    /** 0 the merchant's suggested prices, 1 the shop's own. */
    @SerializedName("shop_price")
    var shopPrice: Int = 0

    @SerializedName("construction_time")
    var constructionTime: Long = 0

    /** The construction time as the page shows it (days, hours, minutes, seconds). */
    val formatConstructionTime: String get() = ServiceEntity2.formatSeconds(constructionTime)

    /** 1 the construction orders choose a schedule time. */
    var scheduling: Int = 0

    /** 分类定价 */
    var list: ArrayList<ServicePriceItem> = arrayListOf()

    /** 特殊车型定价 */
    @SerializedName("style_pricing_list")
    var stylePricingList: ArrayList<ServicePriceItem> = arrayListOf()

    /** 按技师定价 */
    @SerializedName("technician_price")
    var technicianPrice: TechnicianPricingInfo = TechnicianPricingInfo()

    /**
     * One price row: the merchant's suggested and the shop's door ("discount") and member prices,
     * or for hour pricing the man-hour cost with its coefficient.
     */
    class ServicePriceItem : MultiItemEntity {
        @SerializedName("sku_name")
        var skuName: String = ""

        @SerializedName("special_vehicles")
        var specialVehicles: ArrayList<String> = arrayListOf()

        @SerializedName("merchant_discount_price")
        var merchantDiscountPrice: Int = -1

        @SerializedName("merchant_member_price")
        var merchantMemberPrice: Int = -1

        @SerializedName("shop_discount_price")
        var shopDiscountPrice: Int = -1

        @SerializedName("shop_member_price")
        var shopMemberPrice: Int = -1

        @SerializedName("man_hour_cost")
        var manHourCost: Int = 0

        var coefficient: Double = 0.0

        /** The service's pricing kind, copied onto each row when the detail is loaded. */
        var pricing: Int = 0

        /** 1 a price row, 2 a man-hour row (the hour pricings). */
        override fun getItemType(): Int =
            if (pricing == PricingEnum.PURE_HOUR.pricing || pricing == PricingEnum.PRODUCT_HOUR.pricing) 2 else 1
    }

    /** The merchant's ([company]) and the shop's ([shop]) technician pricing. */
    class TechnicianPricingInfo {
        var company: PricingRule = PricingRule()
        var shop: PricingRule = PricingRule()

        /**
         * [status] 1 enabled; [floatType] 0 a ratio (percent), 1 an amount (fen); the levels'
         * float values in [list].
         */
        class PricingRule {
            var status: Int = 0

            @SerializedName("float_type")
            var floatType: Int = 0

            /** The merchant's float type, shown beside the shop's. */
            @SerializedName("company_float_type")
            var companyFloatType: Int = 0

            var list: ArrayList<FloatPriceItem> = arrayListOf()

            /** One technician level: its float ([floatValue], -1 none) and the merchant's. */
            class FloatPriceItem {
                @SerializedName("level_id")
                var levelId: Int = 0

                var level: String = ""

                @SerializedName("float_value")
                var floatValue: Int = 0

                @SerializedName("company_float_value")
                var companyFloatValue: Int = -1
            }
        }
    }
}
