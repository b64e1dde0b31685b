package com.dorromex.youchelai.user.entity

/** The count of the user's unread messages (the settings page's badge). */
data class MessageCountEntity(var number: Int = 0)
