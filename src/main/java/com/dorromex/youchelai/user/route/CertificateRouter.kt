package com.dorromex.youchelai.user.route

import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.user.entity.CertificateBadgeEntity

/** The certificates and badges of a user (证书/徽章). */
object CertificateRouter {
    /**
     * The list of [user]'s certificates and badges [badge], opened on tab [defaultShow]
     * (0 职级证书, 1 技能徽章, 2 职称证书).
     */
    fun toCertificate(user: UserEntity, defaultShow: Int, badge: CertificateBadgeEntity): RouteNavigation =
        RouteNavigation("/user/certificateBadgeList")
            .putParcelable("user_info", user)
            .putInt("default_show", defaultShow)
            .putParcelable("data", badge)
}
