package com.dorromex.youchelai.launch.tool

import com.blankj.utilcode.util.SPUtils

/**
 * The account last used to log in, pre-filled on the login screens. "" when none is stored.
 */
object AccountCache {
    private const val KEY_PHONE = "account_phone"
    private const val KEY_PASSWORD = "account_password"

    fun getPhone(): String = SPUtils.getInstance(LaunchCache.SP_NAME).getString(KEY_PHONE, "")

    fun getPassword(): String = SPUtils.getInstance(LaunchCache.SP_NAME).getString(KEY_PASSWORD, "")

    fun savePhone(phone: String) {
        SPUtils.getInstance(LaunchCache.SP_NAME).put(KEY_PHONE, phone)
    }

    fun savePassword(password: String) {
        SPUtils.getInstance(LaunchCache.SP_NAME).put(KEY_PASSWORD, password)
    }
}
