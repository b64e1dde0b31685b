/*
 * Base activity that registers itself with ActivityHelper on create and unregisters on destroy,
 * using the immersive calls when isImmersive() is true. It then runs a fixed setup order: layout,
 * params, data with the bundle, views, data without it, and listeners. onResume is split into
 * every-resume, first-resume and re-resume hooks. A down-touch outside the focused EditText hides
 * the soft keyboard.
 */
package com.dorromex.lib.view

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.KeyboardUtils

abstract class LibBaseActivity: AppCompatActivity(), BaseViewInit {

  /**
   * Flips to false on the first onResume, so every later resume goes to onReResume.
   */
  private var isFirstResume = true

  override fun isImmersive(): Boolean = false

  protected open fun initAll(savedInstanceState: Bundle?) {
    initParams(savedInstanceState)
    initData(savedInstanceState)
    initViews(savedInstanceState)
    initData()
  }

  private fun isTouchOutsideEditText(view: View?, ev: MotionEvent): Boolean {
    if (view is EditText) {
      val location = intArrayOf(0, 0)
      view.getLocationOnScreen(location)
      val left = location[0]
      val top = location[1]
      val bottom = top + view.height
      val right = left + view.width
      // The comparisons are strict, so a touch exactly on an edge counts as outside. Raw screen
      // coordinates are compared with getLocationOnScreen values.
      return !(ev.rawX > left && ev.rawX < right && ev.rawY > top && ev.rawY < bottom)
    }
    return false
  }

  protected open fun initLayout() {
    val layoutId = getLayoutId()
    // A layout id of 0 skips setContentView, so no content view is set here.
    if (layoutId != 0) {
      setContentView(layoutId)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (isImmersive()) {
      ActivityHelper.addImmersiveActivity(this)
    } else {
      ActivityHelper.addActivity(this)
    }
    initLayout()
    initAll(savedInstanceState)
    initListeners()
  }

  override fun onDestroy() {
    super.onDestroy()
    if (isImmersive()) {
      ActivityHelper.removeImmersiveActivity(this)
    } else {
      ActivityHelper.removeActivity(this)
    }
  }

  override fun onResume() {
    super.onResume()
    onEveryResume()
    if (isFirstResume) {
      isFirstResume = false
      onFirstResume()
    } else {
      onReResume()
    }
  }

  protected open fun onFirstResume() {}

  protected open fun onReResume() {}

  protected open fun onEveryResume() {}

  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    if (ev.action == MotionEvent.ACTION_DOWN) {
      if (isTouchOutsideEditText(currentFocus, ev)) {
        KeyboardUtils.hideSoftInput(this)
      }
    }
    return super.dispatchTouchEvent(ev)
  }
}
