package com.dorromex.youchelai.common.tool

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import java.io.File

/**
 * Reaches a file in another app's private space (Android/data, Android/obb) as a document, so its
 * uri and name can be read.
 */
object DocumentResolver {
    fun getDocumentFile(context: Context, path: String): DocumentFile = DocumentFile.fromFile(File(path))
}
