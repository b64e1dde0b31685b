/*
 * Makes ARouter's provider init optional by supplying an empty default body.
 */
package com.dorromex.lib.route

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface IServiceProvider : IProvider {

  /**
   * 服务提供者的初始化
   */
  override fun init(context: Context) {}
}
