package com.dorromex.youchelai.launch.constant

import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.h5.provider.IH5Service

/**
 * The user agreement and privacy policy pages (H5, under the H5 base URL). null while no H5
 * service is registered.
 */
object AgreementConfig {
    private const val USER_AGREEMENT_URL = "m#/src/pages/agreement/views/UserAgreement"
    private const val PRIVACY_AGREEMENT_URL = "m#/src/pages/agreement/views/PrivacyAgreement"

    fun userAgreement(): RouteNavigation? =
        ServiceLocator.getService(IH5Service::class.java)?.toH5Activity(USER_AGREEMENT_URL)

    fun privacyAgreement(): RouteNavigation? =
        ServiceLocator.getService(IH5Service::class.java)?.toH5Activity(PRIVACY_AGREEMENT_URL)
}
