package com.dorromex.youchelai.search.repository

import com.dorromex.lib.util.JsonUtil
import com.dorromex.youchelai.common.entity.PlateNoEntity
import com.dorromex.youchelai.common.tool.CacheTool
import com.dorromex.youchelai.search.entity.SearchEntity

/**
 * The signed-in user's search history, kept on the device (the user's cache, as JSON): the
 * searched customers ([getHistory]/[saveHistory]) and the searched plates of the vehicle search
 * ([getPlateNoList]/[updatePlateNoList]).
 */
object SearchHistoryRepository {
    private const val KEY_HISTORY = "search_history"
    private const val KEY_PLATE_NO = "search_plate_no_history"

    fun getHistory(): ArrayList<SearchEntity> = read(KEY_HISTORY, SearchEntity::class.java)

    fun saveHistory(list: ArrayList<SearchEntity>) = CacheTool.user.putString(KEY_HISTORY, JsonUtil.toJson(list))

    fun getPlateNoList(): ArrayList<PlateNoEntity> = read(KEY_PLATE_NO, PlateNoEntity::class.java)

    fun updatePlateNoList(list: ArrayList<PlateNoEntity>) = CacheTool.user.putString(KEY_PLATE_NO, JsonUtil.toJson(list))

    private fun <T> read(key: String, clazz: Class<T>): ArrayList<T> {
        val json = CacheTool.user.getString(key)
        return if (json.isEmpty()) arrayListOf() else JsonUtil.parseList(json, clazz) ?: arrayListOf()
    }
}
