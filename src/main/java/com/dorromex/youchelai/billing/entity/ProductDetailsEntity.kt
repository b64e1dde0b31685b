package com.dorromex.youchelai.billing.entity

/** 商品详情页所示的一件商品：图片 [icon]、名称 [commodity] 与参数 [attributeList] */
class ProductDetailsEntity(
    var icon: String = "",
    var commodity: String = "",
    var attributeList: ArrayList<ParamsEntity>? = arrayListOf()
)
