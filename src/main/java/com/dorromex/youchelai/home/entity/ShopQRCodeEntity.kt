package com.dorromex.youchelai.home.entity

/** 门店小程序码: the address of its picture */
class ShopQRCodeEntity(var url: String = "")
