package com.dorromex.lib.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.io.File

/**
 * Shows pictures and videos full screen: the chosen one is handed to the device's viewer. A list
 * opens at the picture tapped; an empty address shows nothing.
 */
object FilePreviewer {
    private val imageExtensions = setOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic")

    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    /** True when [path] names a picture (by its extension, or an image data address). */
    fun isImage(path: String?): Boolean {
        if (path.isNullOrBlank()) return false
        if (path.startsWith("data:image")) return true
        val name = path.substringBefore('?').substringAfterLast('/')
        return name.substringAfterLast('.', "").lowercase() in imageExtensions
    }

    /** The pictures of a list, opened at [position]; [imageViewId] is the picture view in each row. */
    @Suppress("UNUSED_PARAMETER")
    fun previewImages(context: Context, recyclerView: RecyclerView, imageViewId: Int, urls: List<String>, position: Int = 0) {
        previewImages(context, recyclerView as View, urls, position)
    }

    /** The pictures [urls], opened at [position], shown over [view]. */
    fun previewImages(context: Context, view: View?, urls: List<String>, position: Int = 0) {
        urls.getOrNull(position)?.let { open(context, it, "image/*") }
    }

    fun previewImage(context: Context, view: View? = null, imageUrl: String) {
        open(context, imageUrl, "image/*")
    }

    @Suppress("UNUSED_PARAMETER")
    fun previewVideo(context: Context, view: View?, videoPaths: List<String>) {
        videoPaths.firstOrNull()?.let { open(context, it, "video/*") }
    }

    private fun open(context: Context, url: String, type: String) {
        if (url.isBlank()) return
        val uri = if (url.startsWith("/")) Uri.fromFile(File(url)) else Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No viewer on the device: nothing to show.
        } catch (e: android.os.FileUriExposedException) {
            // A plain file address may not be handed to another app: nothing to show.
        }
    }
}
