/*
 * An on-screen keyboard base view that inflates its subclass's layout into itself and edits
 * whichever EditText is assigned to editText. Its constructor runs the BaseViewInit hooks in a
 * fixed order, and show/hide flip a shown flag so that repeated calls in the same direction do
 * nothing.
 */
package com.dorromex.youchelai.common.widget.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import com.dorromex.lib.view.BaseViewInit

import com.dorromex.lib.extension.hideViews
import com.dorromex.lib.extension.showViews
abstract class BaseKeyboard<VB : ViewDataBinding>(
    context: Context, attrs: AttributeSet?, defStyle: Int
) : FrameLayout(context, attrs, defStyle), BaseViewInit {
    /**
     * Target of every key action; while it is null, deleteChar and clearText do nothing.
     */
    var editText: EditText? = null
    private var shown = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    /**
     * This block runs inside the superclass constructor, before any subclass property
     * initializers, so overrides called from here must not depend on subclass fields that have
     * initializers.
     */
    init {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        initParams(null)
        initViews(null)
        initListeners()
        initData()
    }

    abstract override fun getLayoutId(): Int

    override fun initListeners() {
        super.initListeners()

        // Swallow clicks on the keyboard background
        setOnClickListener {}
    }

    /**
     * Removes the one character before the cursor: "138" with the cursor at 3 becomes "13", and a
     * cursor at 0 changes nothing.
     */
    fun deleteChar() {
        editText?.let {
            if (it.text.toString().isEmpty()) return@deleteChar

            val start = it.selectionStart
            if (start != 0) {
                it.text.delete(start - 1, start)
            }
        }
    }

    fun clearText() {
        editText?.setText("")
    }

    fun show() {
        if (shown) return
        shown = true
        showViews(this)
    }

    fun hide() {
        if (!shown) return
        shown = false
        hideViews(this)
    }

    fun isKeyboardShown() = shown

    /** [isKeyboardShown] as pages ask it */
    fun isVisible() = shown

}
