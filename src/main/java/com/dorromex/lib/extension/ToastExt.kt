package com.dorromex.lib.extension

import com.dorromex.lib.util.ToastUtil

/** Shows this text in a short toast (as [ToastUtil.show]). */
fun CharSequence.shortToast() = ToastUtil.show(this)
