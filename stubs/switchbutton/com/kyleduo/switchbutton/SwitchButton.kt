// Stand-in for kyleduo SwitchButton (not served): a platform-styled switch (AppCompat's) with the
// calls the app makes beyond CompoundButton: setCheckedNoEvent, which changes the state without
// telling the change listener, and setCheckedImmediatelyNoEvent (the same without the library's
// animation, which this stand-in does not have).
package com.kyleduo.switchbutton

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat

open class SwitchButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwitchCompat(context, attrs) {
    private var listener: CompoundButton.OnCheckedChangeListener? = null

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        this.listener = listener
        super.setOnCheckedChangeListener(listener)
    }

    fun setCheckedNoEvent(checked: Boolean) {
        val current = listener
        super.setOnCheckedChangeListener(null)
        isChecked = checked
        super.setOnCheckedChangeListener(current)
    }

    fun setCheckedImmediatelyNoEvent(checked: Boolean) = setCheckedNoEvent(checked)

    /** Sets the state (telling the change listener) without the library's animation. */
    fun setCheckedImmediately(checked: Boolean) {
        isChecked = checked
    }
}
