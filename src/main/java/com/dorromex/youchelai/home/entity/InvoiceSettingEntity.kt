package com.dorromex.youchelai.home.entity

import com.dorromex.youchelai.home.merchant.AddEmailAdapter

/**
 * 发票设置: whether invoices are sent ([enable] 1) and the addresses they go to.
 */
class InvoiceSettingEntity(
    var enable: Int = 0,
    var email: ArrayList<String> = arrayListOf()
) {
    /** The addresses as input rows */
    val emailWrapper: List<AddEmailAdapter.EmailItem>
        get() = email.map { AddEmailAdapter.EmailItem(it) }
}
