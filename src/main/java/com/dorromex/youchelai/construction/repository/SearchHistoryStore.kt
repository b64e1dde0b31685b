package com.dorromex.youchelai.construction.repository

import com.dorromex.lib.util.JsonUtil
import com.dorromex.youchelai.common.tool.CacheTool

/** The work-order search's keywords, kept on the device (the user's cache, as JSON). */
object SearchHistoryStore {
    private const val KEY = "construction_search_history"

    fun save(list: ArrayList<String>) = CacheTool.user.putString(KEY, JsonUtil.toJson(list))

    fun load(): ArrayList<String> {
        val json = CacheTool.user.getString(KEY)
        return if (json.isEmpty()) arrayListOf() else JsonUtil.parseList(json, String::class.java) ?: arrayListOf()
    }
}
