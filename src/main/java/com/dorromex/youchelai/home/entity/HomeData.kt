package com.dorromex.youchelai.home.entity

/**
 * What the home screen shows: the dock apps ([listMenu]) and the pager pages ([viewPagerMenu]).
 */
data class HomeData(
    val listMenu: ArrayList<HomeAppEntity> = arrayListOf(),
    val viewPagerMenu: ArrayList<HomeDisplayItem> = arrayListOf(),
)
