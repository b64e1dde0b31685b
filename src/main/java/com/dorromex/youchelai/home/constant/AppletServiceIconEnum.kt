/*
 * Pairs each service code with its icon file name. Most categories use multiples of 10000, 10001
 * sits beside 10000, the 90000x entries form their own six-digit run, and the last two entries use
 * -100 and 0.
 */
package com.dorromex.youchelai.home.constant

/**
 * 首页服务图标映射
 */
enum class AppletServiceIconEnum(val code: Int, val icon: String) {
    CAR_WASH(10000, "vehicleWash.png"),
    CAR_BEAUTY(10001, "carBeauty.png"),
    SHEET_METAL_SPRAY_PAINT(20000, "sheetMetalPainting.png"),
    TIRE_WHEEL(30000, "tireWheel.png"),
    MAINTAIN(40000, "maintain.png"),
    REPAIR(50000, "repair.png"),
    CLEAN(60000, "clean.png"),
    VEHICLE_INSPECT(70000, "vehicleInspect.png"),
    ROAD_RESCUE(80000, "roadRescue.png"),
    GLASS_FILM(90000, "glass_film.png"),

    //车务代办
    MOT(900001, "mot.png"),
    INSURANCE(900002, "insurance.png"),
    VIOLATION(900003, "violation.png"),
    WARRANTY(900004, "warranty.png"),
    /**
     * Declaration order is not code order: 100000 follows 900004, so ordinal order differs from
     * numeric order.
     */
    TRANSPARENT_CAR_CLOTHING(100000, "transparent_car_clothing.png"),
    COLOR_MODIFICATION_FILM(110000, "color_modification_film.png"),
    INTERIOR_REFURBISHMENT(120000, "interior_refurbishment.png"),
    CARPET(130000, "carpet.png"),
    ELECTRONIC_RETROFITTING(140000, "electronicRetrofitting.png"),
    CAR_SUPPLIES(150000, "carSupplies.png"),

    ELECTRONIC_WARRANTY(-100, "electronicWarranty.png"),
    ALL_SERVICE(0, "allService.png")
}
