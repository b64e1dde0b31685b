/*
 * Maps the type codes in hardware entities to the icon and display name shown for each device
 * kind; HardwareAdapter picks the entry whose type equals the entity's type.
 */
package com.dorromex.youchelai.hardware.constant

import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.hardwareapi.R

/**
 * localName is read through getString once, when the enum is first initialized, so it keeps the
 * language of that moment. Type codes must stay distinct, since the lookup takes the first match.
 */
enum class HardwareTypeEnum(val icon: Int, val localName: String, val type: Int) {
    //门店实时摄像头
    SHOP_LIVE_CAMERA(R.drawable.hardware_camera_large2, getString(R.string.hardware_shop_live_camera), 1),

    //工位实时摄像头
    WORKSTATION_LIVE_CAMERA(R.drawable.hardware_camera_small, getString(R.string.hardware_workstation_live_camera), 2),

    //手洗摄像头
    CAR_WASHER_CAMERA(R.drawable.hardware_camera_large, getString(R.string.hardware_car_washer_camera), 3),

    //进车摄像头
    CAR_APPROACH_CAMERA(R.drawable.hardware_camera_large, getString(R.string.hardware_car_approach_camera), 4),

    //云打印
    CLOUD_PRINTER(R.drawable.hardware_printer, getString(R.string.hardware_cloud_printer), 5),

    //存包柜
    CABINET(R.drawable.hardware_cabinet, getString(R.string.hardware_cabinet), 6),

    //考勤机
    ATTENDANCE(R.drawable.hardware_attendance_default, getString(R.string.hardware_attendance), 7),

    //绑定入账数据大屏
    INCOME_LARGE_SCREEN(R.drawable.hardware_kb_default, getString(R.string.hardware_kb), 8),

    //AI智能盒子（边缘盒子）
    AI_INTELLIGENT_BOX(R.drawable.hardware_ai_box, getString(R.string.hardware_ai_box), 9),

    //NVR录像机
    NVR(R.drawable.hardware_nvr, getString(R.string.hardware_nvr), 10),

    //智能洗车臂
    SMART_WASH_ARMS(R.drawable.hardware_wash_arms, getString(R.string.hardware_wash_arms), 11),

}
