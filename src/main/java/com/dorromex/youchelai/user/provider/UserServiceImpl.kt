package com.dorromex.youchelai.user.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.youchelai.common.provider.IUserService
import token.TokenHolder

/**
 * Other modules find this service through ARouter by this exact path.
 */
@Route(path = "/user/service")
class UserServiceImpl : IUserService {
    override fun getToken() = TokenHolder.getToken()
}
