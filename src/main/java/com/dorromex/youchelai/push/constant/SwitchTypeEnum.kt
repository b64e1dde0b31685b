package com.dorromex.youchelai.push.constant

/**
 * Matches the PushConfigEntity switch fields status, noticeCenter, banner, bubble and voice.
 */
enum class SwitchTypeEnum {

    /** 推送开关 */
    MAIN,

    /** 消息中心开关 */
    NOTICE_CENTER,

    /** 顶条开关 */
    BANNER,

    /** 弹窗开关 */
    BUBBLE,

    /** 语音开关 */
    VOICE,
}
