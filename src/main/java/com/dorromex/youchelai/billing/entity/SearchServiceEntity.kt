package com.dorromex.youchelai.billing.entity

/**
 * 按关键词搜到的一项服务（三级分类）：[alias] 别名，没有时为空
 */
class SearchServiceEntity(
    var id: Int = 0,
    var name: String = "",
    var icon: String = "",
    var alias: String = ""
)
