/*
 * Writes the ratio field's text back into its LevelEntity as an Int after each change.
 */
package com.dorromex.youchelai.staff.setting

import android.text.Editable
import android.text.TextWatcher
import com.dorromex.youchelai.staff.entity.LevelEntity

class RatioTextWatcher(val entity: LevelEntity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        // Empty or null text stores 0, which matches the adapter showing 0 as an empty field.
        if (editable?.toString().isNullOrEmpty()) {
            entity.ratio = 0
        } else {
            entity.ratio = editable.toString().toInt()
        }
    }
}
