/*
 * Builds a three-column number pad that edits the bound EditText directly at its selection and
 * stays hidden until show() is called. Until setEditText has been called, key presses do nothing.
 */
package com.dorromex.youchelai.launch.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.GridLayout
import com.dorromex.youchelai.launch.R

/**
 * On-screen number pad for the phone field of the login dialog: digits 1-9, 0 and delete, typed
 * into the bound EditText at its cursor. It stands in for the system keyboard there.
 */
class PhoneKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : GridLayout(context, attrs) {

    private var editText: EditText? = null

    init {
        // The eleven key slots plus delete make twelve buttons, four rows of three. The empty slot
        // becomes a disabled blank, which puts 0 in the middle column.
        columnCount = 3
        (listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0")).forEach { key ->
            addView(Button(context).apply {
                text = key
                gravity = Gravity.CENTER
                isEnabled = key.isNotEmpty()
                setOnClickListener { input(key) }
            })
        }
        addView(Button(context).apply {
            setText(R.string.launch_keyboard_delete)
            setOnClickListener { delete() }
        })
        visibility = View.GONE
    }

    fun setEditText(editText: EditText) {
        this.editText = editText
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

    private fun input(key: String) {
        val field = editText ?: return
        // selectionStart and selectionEnd are -1 when the field has no selection, so both are
        // clamped to 0. min/max order them for a backward selection, and equal bounds insert at
        // the cursor.
        val start = field.selectionStart.coerceAtLeast(0)
        val end = field.selectionEnd.coerceAtLeast(0)
        field.text.replace(minOf(start, end), maxOf(start, end), key)
    }

    private fun delete() {
        val field = editText ?: return
        val start = field.selectionStart.coerceAtLeast(0)
        val end = field.selectionEnd.coerceAtLeast(0)
        // A selection is removed whole. Otherwise the character before the cursor goes: cursor 3
        // in "1234" leaves "124", and cursor 0 does nothing.
        if (start != end) {
            field.text.delete(minOf(start, end), maxOf(start, end))
        } else if (start > 0) {
            field.text.delete(start - 1, start)
        }
    }
}
