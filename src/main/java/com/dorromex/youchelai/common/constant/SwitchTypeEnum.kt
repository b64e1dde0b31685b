package com.dorromex.youchelai.common.constant

/**
 * 切换门店类型
 */
enum class SwitchTypeEnum {

    /** 主动切换 */
    MAIN,

    /** 通知中心切换 */
    NOTICE_CENTER,

    /** 轮播位切换 */
    BANNER,

    /** 悬浮框切换 */
    BUBBLE,

    /** 语音切换 */
    VOICE
}
