/*
 * Base fragment that tracks whether it is really visible, combining resume and pause, hide and
 * show, and the parent's visibility into one isShowing flag. dispatchShow and dispatchHide change
 * the flag only on a real transition, calling onShow or onHide and then the first-show or re-show
 * hook. onShow and onHide pass the change down to visibility-aware child fragments. Setup runs in
 * onViewCreated in the order params, views, data, then listeners.
 */
package com.dorromex.lib.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class LibBaseFragment: Fragment(), BaseViewInit, VisibilityAware {

  var isViewCreated = false
    private set

  private var isShowing = false

  /**
   * Stays true until the first successful dispatchShow, which selects onFirstShow over onReShow.
   */
  private var isFirstShow = true

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    when {
      hidden -> dispatchHide()
      else -> dispatchShow()
    }
  }

  override fun onResume() {
    super.onResume()
    dispatchShow()
  }

  override fun onPause() {
    super.onPause()
    dispatchHide()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return createContentView(inflater, container)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initAll(savedInstanceState)
    initListeners()
    isViewCreated = true
  }

  override fun onDestroyView() {
    super.onDestroyView()
    isViewCreated = false
  }

  protected open fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
    val layoutId = getLayoutId()
    return if (layoutId != 0) inflater.inflate(layoutId, container, false) else null
  }

  protected open fun initAll(savedInstanceState: Bundle?) {
    initParams(savedInstanceState)
    initViews(savedInstanceState)
    initData()
  }

  override fun isShown(): Boolean {
    return isShowing
  }

  // Only counts as shown while resumed, not hidden, and the parent (if visibility-aware) is shown too.
  override fun dispatchShow() {
    val parent = parentFragment
    // The !isShowing guard makes repeated calls, such as a resume after an unhide or a cascade
    // from the parent, do nothing.
    if ((parent == null || parent !is VisibilityAware || parent.isShown()) && isResumed && !isHidden && !isShowing) {
      isShowing = true
      onShow()
      if (isFirstShow) {
        isFirstShow = false
        onFirstShow()
      } else {
        onReShow()
      }
    }
  }

  override fun dispatchHide() {
    if (isShowing) {
      isShowing = false
      onHide()
    }
  }

  override fun onShow() {
    super.onShow()
    // Children are dispatched after this fragment's flag is set, so their parent.isShown() check
    // passes.
    childFragmentManager.fragments.forEach {
      (it as? VisibilityAware)?.dispatchShow()
    }
  }

  override fun onHide() {
    super.onHide()
    childFragmentManager.fragments.forEach {
      (it as? VisibilityAware)?.dispatchHide()
    }
  }

  override fun onReShow() {
    super.onReShow()
  }

  override fun onFirstShow() {
    super.onFirstShow()
  }

}
