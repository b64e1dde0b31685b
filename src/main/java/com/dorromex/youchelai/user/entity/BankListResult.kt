package com.dorromex.youchelai.user.entity

/** The banks (or branches) a search found. */
data class BankListResult(
    var list: ArrayList<BankInfo> = arrayListOf()
)
