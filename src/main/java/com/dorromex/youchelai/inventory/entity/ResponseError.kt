package com.dorromex.youchelai.inventory.entity

/** A failed request's answer as the record page hands it on: the server's [code] and [message]. */
data class ResponseError(val code: Int, val message: String)
