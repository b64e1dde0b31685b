package com.dorromex.youchelai.common.provider

import com.dorromex.lib.route.IServiceProvider

/**
 * The user module's service as other modules see it (provided at /user/service).
 */
interface IUserService : IServiceProvider {
    /** The logged-in user's token, "" when nobody is logged in. */
    fun getToken(): String
}
