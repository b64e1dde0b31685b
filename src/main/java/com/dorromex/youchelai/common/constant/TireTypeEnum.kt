package com.dorromex.youchelai.common.constant

/**
 * 轮胎类型
 */
enum class TireTypeEnum(val value: Int) {

    /** 左前轮 */
    LEFT_FRONT(1),

    /** 右前轮 */
    RIGHT_FRONT(2),

    /** 左后轮 */
    LEFT_BACK(3),

    /** 右后轮 */
    RIGHT_BACK(4);
}
