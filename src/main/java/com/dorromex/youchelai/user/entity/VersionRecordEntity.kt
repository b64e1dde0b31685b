package com.dorromex.youchelai.user.entity

/** One released version of the app: its number, release date and what it changed. */
data class VersionRecordEntity(
    var version: String = "",
    var date: String = "",
    var message: String = ""
)
