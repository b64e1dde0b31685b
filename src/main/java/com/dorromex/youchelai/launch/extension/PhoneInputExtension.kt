package com.dorromex.youchelai.launch.extension

import android.widget.EditText

/** The input without the spaces that the grouped phone format (lib's EditText.format) puts in. */
fun EditText.getTrimText(): String = text.toString().replace(" ", "")
