package com.dorromex.youchelai.common.tool

import com.dorromex.youchelai.home.entity.HomeMenuPage
import com.dorromex.youchelai.home.tool.MessageGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * What the home screen keeps between loads: the last menu the server sent (kept on the device, so
 * the desktop shows at once on the next start) and the messages shown on the shop page (kept in
 * memory for the session; a shop switch clears them).
 */
object MessageManager {
    private const val KEY_HOME_MENU = "home_menu"

    private val gson = Gson()

    private var menu: ArrayList<HomeMenuPage>? = null

    private var messages = ArrayList<MessageGroup>()

    /** Keeps the menu the server sent as the one to show first next time. */
    fun cache(data: ArrayList<HomeMenuPage>) {
        menu = data
        CacheTool.globalCache.putString(KEY_HOME_MENU, gson.toJson(data))
    }

    /** The last menu kept by [cache], empty when none was ever loaded. */
    fun getCachedMenu(): ArrayList<HomeMenuPage> {
        if (menu == null) {
            val json = CacheTool.globalCache.getString(KEY_HOME_MENU)
            menu = if (json.isEmpty()) arrayListOf() else gson.fromJson(
                json,
                object : TypeToken<ArrayList<HomeMenuPage>>() {}.type
            )
        }
        return menu ?: arrayListOf()
    }

    /** The app pages of the home desktop (the cached menu). */
    fun getHomeApps(): ArrayList<HomeMenuPage> = getCachedMenu()

    /** The message groups shown on the shop page. */
    fun getHomeMessageEntity(): ArrayList<MessageGroup> = ArrayList(messages)

    fun setMessages(data: ArrayList<MessageGroup>) {
        messages = ArrayList(data)
    }

    /** The shop page changed its messages (one cleared or folded): keep what is left. */
    fun updateMessages(data: ArrayList<MessageGroup>) = setMessages(data)
}
