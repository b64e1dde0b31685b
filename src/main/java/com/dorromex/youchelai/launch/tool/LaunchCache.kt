/*
 * Holds the preferences file name the launch module shares and stores the install channel under
 * it.
 */
package com.dorromex.youchelai.launch.tool

import com.blankj.utilcode.util.SPUtils

/**
 * Launch module preferences.
 */
object LaunchCache {
    const val SP_NAME = "launch"

    private const val KEY_CHANNEL = "channel"

    /** 保存安装渠道 */
    fun saveChannel(channel: String) {
        SPUtils.getInstance(SP_NAME).put(KEY_CHANNEL, channel)
    }
}
