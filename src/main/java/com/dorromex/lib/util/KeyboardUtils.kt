package com.dorromex.lib.util

import android.app.Activity
import android.content.Context
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.blankj.utilcode.util.KeyboardUtils as SystemKeyboard

/** Showing and hiding the soft keyboard, and preparing input fields. */
object KeyboardUtils {
    private fun imm(context: Context) =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /** Hides the keyboard opened for [view], or for whatever has focus in [activity]. */
    fun hideKeyboard(activity: Activity, view: View? = null) {
        val target = view ?: activity.currentFocus ?: activity.window?.decorView ?: return
        imm(activity).hideSoftInputFromWindow(target.windowToken, 0)
        view?.clearFocus()
    }

    /** [hideKeyboard] for whatever has focus in [activity] (the name the construction-time list calls it by). */
    fun hide(activity: Activity) = hideKeyboard(activity)

    fun hideKeyboard(view: View) {
        imm(view.context).hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }

    /** Focuses [view] and opens the keyboard for it. */
    fun showKeyboard(activity: Activity, view: View) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        imm(activity).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun showKeyboard(view: View) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        imm(view.context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun isSoftInputVisible(activity: Activity): Boolean = SystemKeyboard.isSoftInputVisible(activity)

    /** [listener] gets the keyboard's height each time it opens (height > 0) or closes (0). */
    fun registerSoftInputChangedListener(activity: Activity, listener: (Int) -> Unit) {
        SystemKeyboard.registerSoftInputChangedListener(activity) { listener(it) }
    }

    fun registerSoftInputChangedListener(window: Window, listener: (Int) -> Unit) {
        SystemKeyboard.registerSoftInputChangedListener(window) { listener(it) }
    }

    /** Removes the listener that registerSoftInputChangedListener set on [window]. */
    fun unregisterSoftInputChangedListener(window: Window) {
        SystemKeyboard.unregisterSoftInputChangedListener(window)
    }

    /** The system keyboard does not open for [view]; an in-app keyboard types into it instead. */
    fun disableSoftInput(view: EditText) {
        view.showSoftInputOnFocus = false
    }

    fun disableSoftInput(activity: Activity, view: EditText) {
        hideKeyboard(activity, view)
        disableSoftInput(view)
    }

    /** Readies [view] for typing: focusable, with the cursor after its text. */
    fun initInput(view: EditText) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.setSelection(view.text?.length ?: 0)
    }

    /** Only what an ID card number holds can be typed: digits and X. */
    fun setIdCardKeyboard(view: EditText) {
        view.keyListener = DigitsKeyListener.getInstance("0123456789Xx")
    }

    /** Typed text without leading and trailing blanks ("" for none). */
    fun trimText(text: String?): String = text?.trim() ?: ""
}
