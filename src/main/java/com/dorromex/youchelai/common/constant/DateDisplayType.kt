package com.dorromex.youchelai.common.constant

/** 日期时间显示格式 **/
enum class DateDisplayType {

    /** 全部 */
    ALL,

    /** 仅显示年 */
    YEAR,

    /** 仅显示至月 */
    YEAR_MONTH,

    /** 仅显示至日 */
    YEAR_MONTH_DAY,

    /** 显示至分钟 */
    YEAR_MONTH_DAY_HOUR_MINUTE,

    /** 仅显示时分 */
    HOUR_MINUTE,

    /** 显示时分秒 */
    HOUR_MINUTE_SECOND,

    /** 显示月日时分秒 */
    MONTH_DAY_HOUR_MINUTE_SECOND
}
