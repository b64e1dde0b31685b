package com.dorromex.youchelai.shop.entity

/** 门店小程序码 as the applet code dialog reads it: [img] a Base64 data URL or a picture's address */
class ShopQrCodeEntity(var img: String = "")
