package com.dorromex.youchelai.home.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.home.tool.MessageGroup

/**
 * One page of the home pager. type 0: the user's shop with its messages; type 1: a page of apps
 * ([list], menu [page]); type 2: the statistics.
 */
data class HomeDisplayItem(
    val type: Int = 0,
    val user: UserEntity = UserEntity(),
    val messageList: ArrayList<MessageGroup> = arrayListOf(),
    val list: ArrayList<HomeAppEntity> = arrayListOf(),
    val page: Int = 0,
    val statistics: SignInStatisticsData = SignInStatisticsData(),
) : MultiItemEntity {
    override fun getItemType() = type
}
