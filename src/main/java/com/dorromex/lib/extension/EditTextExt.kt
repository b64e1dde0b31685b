package com.dorromex.lib.extension

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

/**
 * Adds [filter] to this view's input filters. A filter of the same class set before (a recycled
 * row binding again) is replaced, not stacked.
 */
fun TextView.addInputFilter(filter: InputFilter) {
    filters = filters.filterNot { it.javaClass == filter.javaClass }.toTypedArray() + filter
}

/**
 * Shows the digits typed here in groups of the given sizes, split by a space: with 3, 4, 4 the
 * input "13812345678" shows as "138 1234 5678". Digits past the last group are dropped.
 */
fun EditText.format(groups: IntArray) {
    val maxDigits = groups.sum()
    addTextChangedListener(object : TextWatcher {
        private var editing = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (editing || s == null) return
            val digits = s.filter { it.isDigit() }.take(maxDigits)
            val grouped = StringBuilder()
            var index = 0
            for (size in groups) {
                if (index >= digits.length) break
                if (grouped.isNotEmpty()) grouped.append(' ')
                grouped.append(digits, index, minOf(index + size, digits.length))
                index += size
            }
            if (grouped.toString() != s.toString()) {
                editing = true
                s.replace(0, s.length, grouped)
                editing = false
            }
        }
    })
}
