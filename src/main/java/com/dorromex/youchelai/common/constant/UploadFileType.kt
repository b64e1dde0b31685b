package com.dorromex.youchelai.common.constant

/** 文件上传分类 */
enum class UploadFileType(val dir: String) {
    /** 车辆图片 */
    ORDER_VEHICLE("order/car"),

    /** 车辆临时目录 */
    VEHICLE_TEMP("vehicle/tmp"),

    /** 任务目录 */
    TASK("task"),

    /** 员工目录 */
    STAFF("staff")
}
