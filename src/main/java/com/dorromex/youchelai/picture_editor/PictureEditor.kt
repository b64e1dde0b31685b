package com.dorromex.youchelai.picture_editor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.luck.picture.lib.config.CustomIntentKey

/**
 * Opens a picture for editing and hands the edited copy back to the picker's fragment, under the
 * picker's request code, as the output uri. The editor keeps the picture as it is: the copy written
 * to the destination is the source picture.
 */
class PictureEditor private constructor(private val source: Uri, private val destination: Uri) {
    companion object {
        fun of(source: Uri, destination: Uri) = PictureEditor(source, destination)
    }

    @Suppress("DEPRECATION")
    fun start(context: Context, fragment: Fragment, requestCode: Int) {
        val resolver = context.contentResolver
        val copied = runCatching {
            resolver.openInputStream(source)!!.use { input ->
                resolver.openOutputStream(destination)!!.use { output -> input.copyTo(output) }
            }
        }.isSuccess
        val data = Intent().putExtra(CustomIntentKey.EXTRA_OUTPUT_URI, destination)
        fragment.onActivityResult(requestCode, if (copied) Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
    }
}
