package com.dorromex.lib.businessweak.view

import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

/**
 * 页面对业务层开放的能力：生命周期、提示、加载框、状态布局
 */
interface BaseView {
  fun getLifecycleOwner(): LifecycleOwner

  fun getBaseFragmentManager(): FragmentManager

  fun showLoading(msg: String = "")

  fun dismissLoading()

  fun showToast(msg: CharSequence)

  fun showToast(@StringRes stringId: Int)

  /**
   * Switches the page's status layout; the values are the status layout's layout types.
   */
  fun showStatus(status: Int)

  @ColorInt
  fun getBackgroundColor(): Int
}
