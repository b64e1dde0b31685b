/*
 * Pairs numbered order input fields, codes 1 to 4, with display labels.
 */
package com.dorromex.youchelai.shop.constant

enum class CabinetOrderInputConfEnum(val type: Int, val typeName: String) {
    PARKING_TYPE(1, "车位类型"), PARKING_FLOOR(2, "车位楼层"), PARKING_NO(3, "车位号"), PARKING_PHOTO(4, "停车照片");
}
