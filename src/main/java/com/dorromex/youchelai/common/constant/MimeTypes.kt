package com.dorromex.youchelai.common.constant

import android.webkit.MimeTypeMap

/**
 * MIME type of a file by its extension, e.g. "a.pdf" → "application/pdf"; null when unknown.
 */
object MimeTypes {
    fun getMimeType(fileName: String): String? {
        val extension = fileName.substringAfterLast('.', "").lowercase()
        if (extension.isEmpty()) return null
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }
}
