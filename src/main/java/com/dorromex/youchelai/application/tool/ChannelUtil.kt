package com.dorromex.youchelai.application.tool

import android.content.Context
import java.util.zip.ZipFile

/**
 * The install channel written into the package: the text of META-INF/channel in the app's APK.
 */
object ChannelUtil {
    private const val CHANNEL_ENTRY = "META-INF/channel"

    /** null when the package carries no channel (or cannot be read). */
    fun getChannelInfo(context: Context): ChannelInfo? {
        return runCatching {
            ZipFile(context.applicationInfo.sourceDir).use { apk ->
                apk.getEntry(CHANNEL_ENTRY)?.let { entry ->
                    apk.getInputStream(entry).bufferedReader().use { it.readText().trim() }
                }
            }
        }.getOrNull()?.takeIf { it.isNotEmpty() }?.let { ChannelInfo(it) }
    }

    data class ChannelInfo(val channel: String)
}
