package com.dorromex.lib.view

import android.os.Bundle

/**
 * 页面初始化步骤：布局、参数、视图、数据、监听；依次由页面基类调用
 */
interface BaseViewInit {
  /**
   * 0 means the base class sets no content.
   */
  fun getLayoutId(): Int = 0

  fun initParams(savedInstanceState: Bundle?) {}

  fun initViews(savedInstanceState: Bundle?) {}

  /** The page's arguments read into its state, after initParams and before initViews. */
  fun initData(savedInstanceState: Bundle?) {}

  fun initData() {}

  fun initListeners() {}
}
