/*
 * Implementers must supply three members; the four on-hooks default to empty bodies.
 */
package com.dorromex.lib.view

/**
 * 可感知自身显示/隐藏的页面；父页面显示状态变化时向子页面分发
 */
interface VisibilityAware {
  fun isShown(): Boolean

  fun dispatchShow()

  fun dispatchHide()

  fun onShow() {}

  fun onHide() {}

  fun onFirstShow() {}

  fun onReShow() {}
}
