package com.dorromex.youchelai.order.entity

/**
 * The intention-order sign-in setting: whether it is on ([state] 1) and the services it leaves
 * out (none: it covers every service).
 */
data class SignInfoEntity(
    var state: Int = 0,
    var list: ArrayList<Service> = arrayListOf()
) {
    data class Service(
        var id: Int = 0,
        var name: String = ""
    )
}
