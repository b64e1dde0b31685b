/*
 * Lists the home menu entries as plain constants with no data of their own; reordering or
 * inserting entries changes the ordinal of every constant after that point.
 */
package com.dorromex.youchelai.home.constant

enum class HomeMenuEnum {
    VEHICLE_MANAGE,
    BUSINESS,
    TASK,
    VEHICLE_INSPECTION,
    CABINET,
    DRIVE,
    APPOINTMENT,
    VEHICLE_WASHER,
    ORDER,
    RECEIVE_PAYMENT,
    QUALITY_INSPECTION,
    COMMENT,
    PACKAGE_CARD,
    DEPOSIT_CARD,
    SHOP_LIVE,
    WORKSTATION_LIVE,
    COUPON,
    APPLETS,
    CONSTRUCTION_ORDER,
    VEHICLE_BEAUTY_INSPECTION,
    CONSUMABLE_PARTS_SETTING,
    INVENTORY_MANAGE,
    MINE,
    SETTING,
    LOYALTY_MANAGEMENT,
    EQUIPMENT_MONITORING,
    SEARCH,
    CUSTOMER,
    RECEPTION_VEHICLE,
    BILLING
}
