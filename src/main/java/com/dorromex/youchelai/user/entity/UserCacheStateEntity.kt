package com.dorromex.youchelai.user.entity

import androidx.annotation.Keep

/** Whether the server keeps this user's cache (cache: 1 on, 0 off). */
@Keep
data class UserCacheStateEntity(var cache: Int = 0)
