package com.dorromex.lib.extension

import android.view.View

/**
 * 单击回调
 *
 * @param listener 回调(View)->Unit
 * @property widget View
 */
class SingleClickCallback(private val listener: (View) -> Unit, private val widget: View) :
  (View) -> Unit {

  // 忽略传入的 View，始终回调绑定的 widget
  override fun invoke(v: View) {
    listener.invoke(widget)
  }
}
