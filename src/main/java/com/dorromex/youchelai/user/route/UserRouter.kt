package com.dorromex.youchelai.user.route

import com.dorromex.lib.route.RouteNavigation

/** The pages the personal centre (/user/user) opens. */
object UserRouter {
    /** 个人信息 of the user [uid] in the shop [sid] */
    fun personalInfo(uid: Int, sid: Int): RouteNavigation =
        RouteNavigation("/user/personalInfo").putInt("uid", uid).putInt("sid", sid)

    /** 余额: the balance and its records */
    fun balance(): RouteNavigation = RouteNavigation("/user/account")
}
