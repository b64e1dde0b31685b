package com.dorromex.youchelai.launch.tool

import com.blankj.utilcode.util.SPUtils

/**
 * The version of the privacy policy the user agreed to, kept in the launch preferences.
 */
object PrivacyStore {
    private const val KEY_AGREED_VERSION = "privacy_agreed_version"

    /** null while no version has been stored. */
    fun getAgreedVersion(): String? =
        SPUtils.getInstance(LaunchCache.SP_NAME).getString(KEY_AGREED_VERSION, null)
}
