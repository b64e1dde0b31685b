package com.dorromex.youchelai.clue.repository

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.util.JsonUtil
import com.dorromex.youchelai.clue.entity.CluePageEntity
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser

/**
 * The clue list request. The path follows the naming of the app's other requests; the real
 * server's path is not known.
 */
object ClueRepository {
    /**
     * One page of clues of list [type] (the clue home's tab; 1 also the list of one vehicle):
     * matching [keyword], of the service categories [categoryIds], created between [startTime] and
     * [endTime] (seconds, 0 for open), from source [sourceId] (0 all) and in the states [states]
     * (empty: all).
     */
    fun loadClues(
        keyword: String,
        categoryIds: List<Int>,
        startTime: Long,
        endTime: Long,
        sourceId: Int,
        states: List<Int>,
        type: Int
    ): RequestInfo<CluePageEntity> =
        HttpUtil.get("v1/clue/list")
            .addParam("keyword", keyword)
            .addParam("category_ids", JsonUtil.gson.toJson(categoryIds))
            .addParam("start_time", startTime)
            .addParam("end_time", endTime)
            .addParam("source_id", sourceId)
            .addParam("task_state", JsonUtil.gson.toJson(states))
            .addParam("type", type)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CluePageEntity::class.java)) }
}
