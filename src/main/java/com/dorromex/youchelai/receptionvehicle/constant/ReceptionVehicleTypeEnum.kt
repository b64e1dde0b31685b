/*
 * Maps each reception vehicle type to an integer code and a display name; the codes are not in
 * declaration order.
 */
package com.dorromex.youchelai.receptionvehicle.constant

enum class ReceptionVehicleTypeEnum(val type:Int, val typeName:String) {
    RECEPTION(20, "接车"),
    ORDER(30, "订单"),
    ORDER_PAY(40, "订单支付"),
    ORDER_COMMENT(50, "订单评价"),
    CONSTRUCTION(60, "工位占用"),
    ORDER_REVISIT(70, "订单回访"),
    PASSING(5, "过路"),
    RECEPTION_AREA(10, "接待区"),
    MANAUL_ADD(6, "手动添加")
}
