package com.dorromex.lib.lifecycle.viewmodel

import com.dorromex.youchelai.BR
import java.lang.reflect.ParameterizedType

/**
 * 由 ViewModel 驱动的页面
 *
 * @param VM 页面的 ViewModel；它的类取自页面类声明的泛型参数
 */
interface ViewModelOwner<VM : LibBaseViewModel> {
  /**
   * The first type argument, walking up from the page's own class, that is a [LibBaseViewModel].
   */
  @Suppress("UNCHECKED_CAST")
  fun getViewModelClass(): Class<VM> {
    var cls: Class<*>? = javaClass
    while (cls != null) {
      val type = cls.genericSuperclass
      if (type is ParameterizedType) {
        type.actualTypeArguments.forEach {
          if (it is Class<*> && LibBaseViewModel::class.java.isAssignableFrom(it)) {
            return it as Class<VM>
          }
        }
      }
      cls = cls.superclass
    }
    return LibBaseViewModel::class.java as Class<VM>
  }

  /**
   * Binding variable that receives the view model: the layouts' `viewModel`.
   */
  fun getVariableId(): Int = BR.viewModel

  fun observeData() {}

  /** The data-binding pages' hook; pages that observe under [observeData] are reached through it. */
  fun observeViewModel() = observeData()
}
