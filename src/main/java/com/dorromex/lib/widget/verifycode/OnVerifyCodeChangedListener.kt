package com.dorromex.lib.widget.verifycode

/**
 * The code view's listener under the other form its callers write: every change of the text
 * ([onTextChanged]) and the code once every cell is filled ([onInputCompleted]). The view hands it
 * on as a [VerifyCodeListener].
 */
interface OnVerifyCodeChangedListener {
    fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int)

    fun onInputCompleted(s: CharSequence)
}
