/*
 * A FrameLayout that keeps its content at child index 0 and inflates loading, empty and error
 * views on demand as extra children, showing one of them at a time. Each inflated view's child
 * index is stored under its layout type in layoutTypeIndexes. switchLayout makes the child at that
 * index visible and every other child invisible. Subclasses supply the layout ids and build the
 * empty and error config objects lazily. Callers may replace the empty and error ids before the
 * first show, and listeners are told about each creation and switch.
 */
package com.dorromex.lib.businessweak.widget

import android.content.Context
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

/**
 * 提供通用基础功能，子类继承完成由空布局、异常布局、默认内容布局构成的布局框架
 */
abstract class AbsStatusLayout<E, T> : FrameLayout, StatusView {

  /**
   * 当前的布局样式
   */
  var currentLayoutType: Int = LAYOUT_CONTENT
    private set

  /**
   * 自定义空布局
   */
  var mCustomEmptyLayoutId: Int = -1

  /**
   * 自定义异常布局
   */
  var mCustomErrorLayoutId: Int = -1

  /**
   * 子View映射表
   */
  private val layoutTypeIndexes = SparseIntArray()

  /**
   * 空布局资源ID
   */
  abstract val mEmptyLayoutId: Int

  /**
   * 空布局与异常布局的配置，首次使用时创建
   */
  val mEmptyLayoutConfig: E by lazy { createEmptyLayoutConfig() }
  /**
   * Built by the subclass on first access, not when the view is constructed.
   */
  val mErrorLayoutConfig: T by lazy { createErrorLayoutConfig() }
  abstract fun createEmptyLayoutConfig(): E
  abstract fun createErrorLayoutConfig(): T

  /**
   * 空界面容器
   */
  var mEmptyLayout: View? = null
  open fun createEmptyLayout() {
    // -1 means no custom id, so the subclass's mEmptyLayoutId is used; the choice is fixed once
    // the view is inflated, so setCustomEmptyLayoutId must be called before the first show.
    mEmptyLayout = if (mCustomEmptyLayoutId == -1) {
      inflateLayout(mEmptyLayoutId, LAYOUT_EMPTY)
    } else {
      inflateLayout(mCustomEmptyLayoutId, LAYOUT_EMPTY)
    }
    layoutCreateListener?.invoke(LAYOUT_EMPTY)
  }
  fun getEmptyLayout(): View {
    if (null == mEmptyLayout) {
      createEmptyLayout()
    }

    // Non-null because createEmptyLayout has just run; an overriding subclass must still assign
    // mEmptyLayout.
    return mEmptyLayout!!
  }
  fun getEmptyLayoutConfig(): E {
    return mEmptyLayoutConfig
  }

  /**
   * 错误布局资源ID
   */
  abstract val mErrorLayoutId: Int

  /**
   * 错误界面容器
   */
  var mErrorLayout: View? = null
  open fun createErrorLayout() {
    mErrorLayout = if (mCustomErrorLayoutId == -1) {
      inflateLayout(mErrorLayoutId, LAYOUT_ERROR)
    } else {
      inflateLayout(mCustomErrorLayoutId, LAYOUT_ERROR)
    }
    layoutCreateListener?.invoke(LAYOUT_ERROR)
  }
  fun getErrorLayout(): View {
    if (null == mErrorLayout) {
      createErrorLayout()
    }

    return mErrorLayout!!
  }
  fun getErrorLayoutConfig(): T {
    return mErrorLayoutConfig
  }

  /**
   * Loading布局资源ID
   */
  abstract val mLoadingLayoutId: Int

  /**
   * Loading界面容器
   */
  var mLoadingLayout: View? = null
  open fun createLoadingLayout() {
    // Loading has no custom id, unlike empty and error.
    mLoadingLayout = inflateLayout(mLoadingLayoutId, LAYOUT_LOADING)
    layoutCreateListener?.invoke(LAYOUT_LOADING)
  }

  /**
   * 布局加载器
   */
  private val layoutInflaterLazy: Lazy<LayoutInflater> = lazy { LayoutInflater.from(context) }
  private val layoutInflater: LayoutInflater
    get() = layoutInflaterLazy.value

  /**
   * 布局变化事件监听器
   */
  private var layoutChangeListener: ((Int) -> Unit)? = null

  /**
   * 布局创建事件监听器
   */
  private var layoutCreateListener: ((Int) -> Unit)? = null

  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
      super(context, attrs, defStyleAttr) {

    // 初始化默认内容界面索引
    layoutTypeIndexes.put(LAYOUT_CONTENT, 0)
  }

  /**
   * 展示加载布局
   */
  override fun showLoading() {
    if (null == mLoadingLayout) {
      createLoadingLayout()
    }
    switchLayout(LAYOUT_LOADING)
  }

  /**
   * 展示空布局
   */
  override fun showEmpty() {
    if (null == mEmptyLayout) {
      createEmptyLayout()
    }
    switchLayout(LAYOUT_EMPTY)
  }

  /**
   * 展示错误布局
   */
  open fun showError() {
    if (null == mErrorLayout) {
      createErrorLayout()
    }
    switchLayout(LAYOUT_ERROR)
  }

  /**
   * 展示内容布局
   */
  override fun showContent() {
    switchLayout(LAYOUT_CONTENT)
  }

  /**
   * 获取layout
   */
  protected fun inflateLayout(layoutId: Int, layoutType: Int): View {
    // attachToRoot is false so the view is returned here and attached by the addView below.
    val layout = layoutInflater.inflate(layoutId, this, false)
    layout.visibility = View.INVISIBLE
    // Read before addView, so it equals the new child's position; for example, with only the
    // content present, count is 1 and the first overlay is stored at index 1.
    val count = childCount
    addView(layout)
    // 添加对应的布局索引
    layoutTypeIndexes.put(layoutType, count)
    return layout
  }

  /**
   * 切换布局
   */
  protected open fun switchLayout(layoutType: Int) {
    // The field starts as LAYOUT_CONTENT, so a showContent right after construction changes
    // nothing.
    if (currentLayoutType == layoutType) {
      return
    }
    // SparseIntArray.get returns 0 for a type never inflated, which is the content's index.
    val layoutIndex = layoutTypeIndexes.get(layoutType)
    val childCount = childCount
    for (i in 0 until childCount) {
      // INVISIBLE, unlike GONE, keeps hidden children measured and laid out.
      getChildAt(i).visibility = if (i == layoutIndex) View.VISIBLE else View.INVISIBLE
    }
    currentLayoutType = layoutType
    // Fires only on an actual change, after currentLayoutType has been updated.
    layoutChangeListener?.let {
      it.invoke(layoutType)
    }
  }

  /**
   * 设置自定义布局
   */
  fun setCustomEmptyLayoutId(id: Int) {
    // Takes effect only if the empty view has not been inflated yet.
    mCustomEmptyLayoutId = id
  }
  fun setCustomErrorLayoutId(id: Int) {
    mCustomErrorLayoutId = id
  }

  /**
   * 设置布局切换监听器
   */
  open fun setOnLayoutChangeListener(listener: (Int) -> Unit) {
    layoutChangeListener = listener
  }

  open fun setOnLayoutCreateListener(listener: (Int) -> Unit) {
    layoutCreateListener = listener
  }

  /**
   * These codes are keys into layoutTypeIndexes, not child positions.
   */
  companion object {
    /**
     * 加载布局
     */
    const val LAYOUT_LOADING = 0x02

    /**
     * 异常布局
     */
    const val LAYOUT_ERROR = 0x01

    /**
     * 空布局
     */
    const val LAYOUT_EMPTY = 0x00

    /**
     * 默认内容布局
     */
    const val LAYOUT_CONTENT = 0x03
  }
}
