package com.dorromex.youchelai.common.tool

/**
 * A key-value store: the process-wide one (CacheTool.globalCache) and the one of the logged-in
 * user (CacheTool.user).
 */
interface Cache {
    fun getString(key: String, default: String = ""): String

    fun putString(key: String, value: String)

    fun getBoolean(key: String, default: Boolean = false): Boolean

    fun putBoolean(key: String, value: Boolean)

    fun remove(key: String)

    fun clear()
}
