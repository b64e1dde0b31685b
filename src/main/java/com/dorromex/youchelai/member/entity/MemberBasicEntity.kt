package com.dorromex.youchelai.member.entity

/** 会员基础信息：统一 Logo（图片地址）与适用门店 */
data class MemberBasicEntity(
    var logo: String = "",
    var shop: ArrayList<ShopEntity> = arrayListOf()
)
