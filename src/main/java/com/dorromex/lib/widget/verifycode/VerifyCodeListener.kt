package com.dorromex.lib.widget.verifycode

/**
 * 验证码输入监听
 */
interface VerifyCodeListener {
    /**
     * Called when every cell is filled.
     */
    fun onComplete(code: String)

    fun onTextChanged(text: String, start: Int, lengthBefore: Int, lengthAfter: Int) {}
}
