package com.dorromex.youchelai.common.tool

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

/**
 * Cache kept in the app's preferences: one file per store id (IDS) inside the given map id
 * (MMAPID). [init] must run before the first store is used.
 */
class KeyValueCache(
    IDS: String,
    MMAPID: String,
    multiProcess: Boolean = false
) : Cache {
    companion object {
        @SuppressLint("StaticFieldLeak")
        private var appContext: Context? = null

        fun init(context: Context) {
            appContext = context.applicationContext
        }
    }

    private val prefs: SharedPreferences =
        (appContext ?: throw IllegalStateException("KeyValueCache.init must run first"))
            .getSharedPreferences("$MMAPID-$IDS", Context.MODE_PRIVATE)

    override fun getString(key: String, default: String): String = prefs.getString(key, default) ?: default

    override fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    override fun getBoolean(key: String, default: Boolean) = prefs.getBoolean(key, default)

    override fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    override fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    override fun clear() {
        prefs.edit().clear().apply()
    }
}
