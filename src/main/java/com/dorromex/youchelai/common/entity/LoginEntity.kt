package com.dorromex.youchelai.common.entity

import androidx.annotation.Keep

/**
 * Answer of the token refresh (v1_8_2/user/login): the new token.
 */
@Keep
data class LoginEntity(
    var token: String = ""
)
