package com.dorromex.youchelai.billing.entity

/**
 * 服务分组：一个二级分类（[id]、[name]）和它下面的服务（[list]），服务列表接口按组返回
 */
class ServiceGroup(
    var id: Int = 0,
    var name: String = "",
    var list: ArrayList<BillingServiceEntity> = arrayListOf()
)
