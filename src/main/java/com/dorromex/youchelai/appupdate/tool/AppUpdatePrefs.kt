package com.dorromex.youchelai.appupdate.tool

import com.dorromex.youchelai.common.tool.CacheTool

/** What the update prompt remembers: the newest version prompted and when it was last answered. */
object AppUpdatePrefs {
    private const val KEY_UPDATE_VERSION = "app_update_version"
    private const val KEY_UPDATE_TIME = "app_update_time"

    fun getUpdateVersion(): String = CacheTool.globalCache.getString(KEY_UPDATE_VERSION)

    fun setUpdateVersion(version: String) = CacheTool.globalCache.putString(KEY_UPDATE_VERSION, version)

    /** The time (ms, as text) of the last answer to the prompt; "" before any. */
    fun getUpdateTime(): String = CacheTool.globalCache.getString(KEY_UPDATE_TIME)

    fun setUpdateTime(time: String) = CacheTool.globalCache.putString(KEY_UPDATE_TIME, time)
}
