package com.dorromex.youchelai.common.tool

import com.dorromex.youchelai.common.entity.PushConfigEntity

/**
 * The push switches per app type as the server last sent them (kept for the session; the push
 * service sets them after loading).
 */
object PushConfigManager {
    private var configs = ArrayList<PushConfigEntity>()

    fun getConfigs(): ArrayList<PushConfigEntity> = configs

    fun setConfigs(list: ArrayList<PushConfigEntity>) {
        configs = ArrayList(list)
    }
}
