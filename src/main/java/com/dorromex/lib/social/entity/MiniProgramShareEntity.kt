/*
 * Mutable fields of a mini-program share card; each starts empty or 0 until the caller fills it
 * before sharing.
 */
package com.dorromex.lib.social.entity

/**
 * 微信小程序卡片分享内容；miniProgramType 0 正式版，1 开发版，2 体验版
 */
class MiniProgramShareEntity {
    var title: String = ""
    var description: String = ""
    var imgUrl: String = ""
    var webpageUrl: String = ""
    var miniProgramType: Int = 0
    var userName: String = ""
    var path: String = ""
}
