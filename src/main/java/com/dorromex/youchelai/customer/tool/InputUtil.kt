package com.dorromex.youchelai.customer.tool

import android.app.Activity
import android.view.View
import com.dorromex.lib.util.KeyboardUtils

/** The customer search box's keyboard and typed text. */
object InputUtil {
    fun showSoftKeyboard(activity: Activity, view: View) = KeyboardUtils.showKeyboard(activity, view)

    fun closeSoftKeyboard(activity: Activity, view: View) = KeyboardUtils.hideKeyboard(activity, view)

    /**
     * The typed text without the separators a pinyin keyboard puts between syllables while
     * composing ("zhang'san" → "zhangsan") and without blanks.
     */
    fun filterPinyinSymbol(text: String): String = text.replace("'", "").replace(" ", "").trim()
}
