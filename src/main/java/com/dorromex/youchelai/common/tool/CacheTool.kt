/*
 * Keeps two key-value stores built on KeyValueCache under one map id: a process-shared global
 * store created lazily on first read, and a per-user store named after AppSession.uid. initCache
 * passes the Context to KeyValueCache.init. The user store is built on the first read of user,
 * which throws unless a token and a uid exist, and clearUserCache empties and discards it.
 */
package com.dorromex.youchelai.common.tool

import android.content.Context
import com.dorromex.youchelai.common.tool.Cache
import com.dorromex.youchelai.common.tool.KeyValueCache
import com.dorromex.youchelai.common.tool.AppSession

object CacheTool {
    val globalCache: Cache by lazy {
        KeyValueCache(
            IDS = "global",
            MMAPID = "ycl-android",
            multiProcess = true
        )
    }

    // 用户缓存，按 uid 区分
    private var userCache: Cache? = null

    private fun createUserCache(): Cache {
        // The token is checked first, so a logged-out call fails before the uid is read.
        if (AuthorityTool.getToken().isEmpty()) {
            throw Exception("登录前不能调用userCache")
        }

        return KeyValueCache(
            IDS = "uid-" + (AppSession.uid ?: throw Exception("调用userCache前请先保存uid")),
            MMAPID = "ycl-android",
            multiProcess = true
        )
    }

    val user: Cache
        get() {
            if (userCache == null) {
                userCache = createUserCache()
            }
            return userCache!!
        }

    /**
     * Empties the store and drops the instance, so the next read builds one for the current uid.
     */
    fun clearUserCache() {
        userCache?.clear()
        userCache = null
    }

    fun initCache(context: Context) {
        KeyValueCache.init(context)
    }
}
