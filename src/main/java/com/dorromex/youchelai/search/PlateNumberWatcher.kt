/*
 * Keeps the plate-number clear button in step with the input: after each edit it reads the bound
 * field rather than the passed text, and shows the button when there is text or sets it GONE when
 * the field is empty.
 */
package com.dorromex.youchelai.search

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.dorromex.lib.extension.isTextNotEmpty
import com.dorromex.youchelai.search.databinding.SearchInputBinding as LayoutSearchInputBinding

class PlateNumberWatcher(private val input: LayoutSearchInputBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        input.ibDeletePlateNumber.setVisibility(
            if (input.etPlateNumber.isTextNotEmpty()) View.VISIBLE else View.GONE
        )
    }
}
