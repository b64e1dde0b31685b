package com.dorromex.youchelai.home.tool

import com.dorromex.youchelai.common.entity.PushEntity

/**
 * The home messages of one push type, newest first.
 */
data class MessageGroup(
    val messages: ArrayList<PushEntity> = arrayListOf(),
)
