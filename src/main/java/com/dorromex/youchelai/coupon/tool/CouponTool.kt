/*
 * Builds the display text for coupon details: coupon type names from string resources, order
 * types, shop names and shop services joined with "、", and a retail price label. The functions
 * keep no state and do not call each other, so each one can be used on its own.
 */
package com.dorromex.youchelai.coupon.tool

import androidx.core.text.buildSpannedString
import com.dorromex.lib.extension.getString
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.entity.ServicesEntity
import com.dorromex.youchelai.couponapi.R
import com.dorromex.youchelai.order.constant.OrderTypeEnum

object CouponTool {

    /**
     * 获取优惠券类型名称
     *
     * @param isSpecial 是否为特殊权益券
     */
    fun getCouponTypeName(type: Int, isSpecial: Boolean = false): String {
        // The isSpecial flag is checked before type, so a special equity coupon gets that name
        // whatever its type. Any type other than 1 to 4 gives an empty string.
        return if (isSpecial) {
            ResourcesUtil.getString2(R.string.coupon_special_equity_coupon)
        } else when (type) {
            1 -> ResourcesUtil.getString2(R.string.coupon_voucher)
            2 -> ResourcesUtil.getString2(R.string.coupon_full_reduction)
            3 -> ResourcesUtil.getString2(R.string.coupon_discount)
            4 -> ResourcesUtil.getString2(R.string.coupon_project)
            else -> ""
        }
    }

    /**
     * 获取已格式化的订单类型，以“、”做分割
     */
    fun getFormattedOrderTypes(orderTypes: ArrayList<Int>): String {
        return orderTypes.joinToString(separator = "、") { orderType ->
            OrderTypeEnum.values().find {
                it.type == orderType
            }?.typeName.toString()
        }
    }

    /**
     * 获取已格式化的服务项目，以“、”做分割
     */
    fun getFormattedShopServices(services: ArrayList<ServicesEntity>): String {
        return buildSpannedString {
            append(
                services.joinToString("、") { service ->
                    buildString {
                        append(service.c3Name)
                        // Services whose pricing is at or above PURE_HOUR's get scope tags for all
                        // goods, all brands, brands and labour fee. Every other service lists its
                        // item names in one bracket, or gets nothing after its name when it has no
                        // items.
                        if (service.pricing >= PricingEnum.PURE_HOUR.pricing) {
                            if (service.commodity == 1) {
                                append("[适用全部商品]")
                            }
                            if(service.allBrand == 1) {
                                append("[适用全部商品品牌]")
                            }
                            if (!service.brand.isNullOrEmpty()) {
                                append(
                                    "[${
                                        service.brand.joinToString("、") { brand ->
                                            buildString {
                                                append(brand.brandName)
                                                if (brand.allSeries != 1) {
                                                    append(brand.series.joinToString(" ") { series -> series.seriesName })
                                                }
                                            }
                                        }
                                    }]"
                                )
                            }
                            if (service.manHour == 1) {
                                append("[工时费]")
                            }
                        } else {
                            if (!service.item.isNullOrEmpty()) {
                                append("[${service.item.joinToString("、") { item -> item.itemName }}]")
                            }
                        }
                    }
                }
            )
        }.toString()
    }

    /**
     * 获取已格式化的门店，以“、”做分割
     */
    fun getFormattedShops(shopNames: ArrayList<String>): String {
        return shopNames.joinToString("、") { it }
    }

    /**
     * 获取零售价的价格范围
     */
    fun getPriceRange(services: ArrayList<ServicesEntity>): String {
        // 价格为 -1 的服务不参与计算
        val priceList = services.filter { it.minPrice != -1 && it.maxPrice != -1 }
        if (priceList.isEmpty()) {
            return ""
        }
        // The lower bound is the smallest minPrice and the upper bound is the largest maxPrice,
        // which may come from different services. For example, services at 100–200 and 150–300
        // give the range 100-300, while equal bounds show a single price.
        val minPrice = priceList.minOf { it.minPrice }
        val maxPrice = priceList.maxOf { it.maxPrice }
        return if (minPrice == maxPrice) {
            getString(R.string.coupon_retail_price, PriceFormatter.format(minPrice))
        } else {
            getString(R.string.coupon_retail_price, "${PriceFormatter.format(minPrice)}-${PriceFormatter.format(maxPrice)}")
        }
    }
}
