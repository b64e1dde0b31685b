/*
 * Copies whatever the user types into the entity's ratio as it changes: an empty field stores 0
 * and text that parses as an Int stores that number.
 */
package com.dorromex.youchelai.staff.choose

import android.text.Editable
import android.text.TextWatcher
import com.dorromex.youchelai.staff.entity.ProportionEntity

class RatioWatcher(private val entity: ProportionEntity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Clearing the field stores 0, which the adapter in turn shows as an empty field.
        if (s.isNullOrEmpty()) {
            entity.ratio = 0
            return
        }
        // Digits beyond Int range ("3000000000") or a lone "-" keep the ratio last read.
        s.toString().toIntOrNull() ?: return
        // Typing "25" stores 25.
        entity.ratio = s.toString().toInt()
    }
}
