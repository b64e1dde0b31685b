package com.dorromex.youchelai.launch.extension

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText

/**
 * Shows the input in groups of the given sizes, split by spaces, e.g. 3, 4, 4 turns
 * "13800138000" into "138 0013 8000". Input beyond the sum of the groups is dropped.
 */
fun EditText.setSplitFormat(groups: IntArray) {
    filters = arrayOf(InputFilter.LengthFilter(groups.sum() + groups.size - 1))
    addTextChangedListener(object : TextWatcher {
        private var formatting = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            if (formatting) return
            val digits = s.toString().replace(" ", "").take(groups.sum())
            val formatted = StringBuilder()
            var end = 0
            groups.forEach { size ->
                if (end < digits.length) {
                    if (formatted.isNotEmpty()) formatted.append(' ')
                    formatted.append(digits, end, minOf(end + size, digits.length))
                }
                end += size
            }
            if (formatted.toString() != s.toString()) {
                formatting = true
                s.replace(0, s.length, formatted)
                formatting = false
            }
        }
    })
}

/** The input without the spaces that [setSplitFormat] puts in. */
fun EditText.getTrimText(): String = text.toString().replace(" ", "")
