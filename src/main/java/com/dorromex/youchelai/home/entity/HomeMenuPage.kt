package com.dorromex.youchelai.home.entity

import androidx.annotation.Keep

/**
 * One page of the home menu as the server sends it: page 0 holds the dock apps, every other page
 * is a desktop page of its own.
 */
@Keep
data class HomeMenuPage(
    var page: Int = 0,
    var list: ArrayList<HomeAppEntity> = arrayListOf(),
)
