package com.dorromex.lib.extension

import androidx.annotation.StringRes
import com.blankj.utilcode.util.Utils

/**
 * The app's string [id], with [args] put into its placeholders (as Context.getString does).
 * Read from the application, so it can be used outside any screen (view models, enums).
 */
fun getString(@StringRes id: Int, vararg args: Any?): String =
    if (args.isEmpty()) Utils.getApp().getString(id) else Utils.getApp().getString(id, *args)

/** This string resource id as text, with [args] put into its placeholders. */
@JvmName("getStringOfId")
fun Int.getString(vararg args: Any?): String = getString(id = this, args = *args)

/**
 * Text written in the code (not yet a resource) as shown to the user. There is one language, so
 * the text is shown as written.
 */
fun translate(text: String): String = text
