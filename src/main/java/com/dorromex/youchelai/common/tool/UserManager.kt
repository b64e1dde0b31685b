package com.dorromex.youchelai.common.tool

import com.dorromex.youchelai.common.entity.UserEntity
import com.google.gson.Gson

/**
 * The logged-in user and the settings kept for the device: token, client id, privacy consent and
 * the chosen server environments. All of it lives in CacheTool.globalCache.
 */
object UserManager {
    private const val KEY_USER = "user"
    private const val KEY_TOKEN = "token"
    private const val KEY_CLIENT_ID = "client_id"
    private const val KEY_PRIVACY_NOT_AGREED = "privacy_not_agreed"
    private const val KEY_API_ENV = "api_env"
    private const val KEY_H5_ENV = "h5_env"
    private const val KEY_CACHE_ENABLED = "cache_enabled"

    private val gson = Gson()

    /** Read once from the store, then kept in memory. */
    private var user: UserEntity? = null
    private var userLoaded = false

    fun getUser(): UserEntity? {
        if (!userLoaded) {
            val json = CacheTool.globalCache.getString(KEY_USER)
            user = if (json.isEmpty()) null else gson.fromJson(json, UserEntity::class.java)
            userLoaded = true
        }
        return user
    }

    /** null logs the user out. */
    fun saveUser(user: UserEntity?) {
        this.user = user
        userLoaded = true
        if (user == null) {
            CacheTool.globalCache.remove(KEY_USER)
        } else {
            CacheTool.globalCache.putString(KEY_USER, gson.toJson(user))
            setUid(user.uid)
        }
    }

    fun isLogin() = getUser() != null

    fun getCurrentUid(): Int = getUser()?.uid ?: 0

    fun setUid(uid: Int) {
        AppSession.uid = uid
    }

    fun getToken() = CacheTool.globalCache.getString(KEY_TOKEN)

    fun saveToken(token: String) = CacheTool.globalCache.putString(KEY_TOKEN, token)

    fun getClientId() = CacheTool.globalCache.getString(KEY_CLIENT_ID)

    fun saveClientId(clientId: String) = CacheTool.globalCache.putString(KEY_CLIENT_ID, clientId)

    /** True until the user agrees to the privacy policy on the first start. */
    fun isPrivacyNotAgreed() = CacheTool.globalCache.getBoolean(KEY_PRIVACY_NOT_AGREED, true)

    fun updatePrivacyState(notAgreed: Boolean) = CacheTool.globalCache.putBoolean(KEY_PRIVACY_NOT_AGREED, notAgreed)

    /** "dev", "test", "pre-release", "release", or "" when none was chosen. */
    fun getApiEnv() = CacheTool.globalCache.getString(KEY_API_ENV)

    fun setApiEnv(env: String) = CacheTool.globalCache.putString(KEY_API_ENV, env)

    fun getH5Env() = CacheTool.globalCache.getString(KEY_H5_ENV)

    fun setH5Env(env: String) = CacheTool.globalCache.putString(KEY_H5_ENV, env)

    fun setCacheEnabled(enabled: Boolean) = CacheTool.globalCache.putBoolean(KEY_CACHE_ENABLED, enabled)

    /** Leaving a task-root screen sends the task to the back when screens run as separate tasks. */
    fun shouldMoveTaskToBack() = AppSession.isMultiTask
}
