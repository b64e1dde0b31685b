/*
 * Pairs each pricing method with a numeric code and display name.
 */
package com.dorromex.youchelai.common.constant

/**
 * 开单人员设置计费方式
 */
enum class PricingEnum(val pricing: Int, val pricingName: String) {

    /** 项目定价 10*/
    PROJECT(10, "项目定价"),
    /**
     * Shares its display name with VEHICLE_CLASSIFICATION; only pricing distinguishes them.
     */
    SERVICE(11, "服务定价"),

    /** 车型分类-每辆车计算 */
    VEHICLE_CLASSIFICATION(12, "服务定价"),

    /** 纯工时定价 20*/
    PURE_HOUR(20, "工时定价"),

    /** 工时定价 21*/
    PRODUCT_HOUR(21, "工时定价")
}
