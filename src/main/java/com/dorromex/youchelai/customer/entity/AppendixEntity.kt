package com.dorromex.youchelai.customer.entity

import androidx.annotation.Keep

/** An attachment of a warranty order: its file type, uploaded address, file name and size. */
@Keep
class AppendixEntity(
    var type: Int = 0,
    var url: String = "",
    var quality_name: String = "",
    var size: String = ""
)
