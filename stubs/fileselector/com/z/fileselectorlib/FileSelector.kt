// Stand-in for the FileSelector library (not served): keeps the options the app sets and opens the
// system document picker (ACTION_OPEN_DOCUMENT) for the result request code; the selected paths
// come back under EXTRA_SELECTED_PATHS with RESULT_CODE.
package com.z.fileselectorlib

import android.app.Activity
import android.content.Intent
import com.z.fileselectorlib.Objects.FileInfo

class FileSelector {
    companion object {
        const val REQUEST_CODE = 0x3f1
        const val RESULT_CODE = 0x3f2
        const val EXTRA_SELECTED_PATHS = "selected_paths"

        @JvmStatic
        fun getDefaultReqCode() = REQUEST_CODE
    }

    var reqCode = REQUEST_CODE
        private set
    var title = ""
        private set
    var maxCount = 1
        private set
    var fileTypes: Array<out FileInfo.FileType> = arrayOf(FileInfo.FileType.File)
        private set
    var extensions: Array<out String> = emptyArray()
        private set
    var theme: FileSelectorTheme? = null
        private set

    fun setReqCode(code: Int) = apply { reqCode = code }

    fun setTitleString(title: String) = apply { this.title = title }

    fun setFileSelectorTheme(theme: FileSelectorTheme) = apply { this.theme = theme }

    fun setMaxCount(count: Int) = apply { maxCount = count }

    fun setFileTypes(vararg types: FileInfo.FileType) = apply { fileTypes = types }

    fun setSupportExtensions(vararg extensions: String) = apply { this.extensions = extensions }

    fun show(activity: Activity) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1)
        activity.startActivityForResult(intent, reqCode)
    }
}
