/*
 * Base DialogFragment that turns overridable hooks into window settings. onCreateView removes the
 * title and background and applies the animation and cancel rules. onViewCreated runs setup in
 * order and marks the view ready. onStart reapplies dim, size and gravity on every start. A dialog
 * recreated from saved state dismisses itself unless isRestoreAllowed() is true. Showing reuses
 * the fragment if it is already added, and cancel and dismiss are forwarded to optional listeners.
 */
package com.dorromex.lib.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dorromex.lib.util.Logger

abstract class LibBaseDialog: DialogFragment(), BaseViewInit {

  private var dismissListener: (() -> Unit)? = null

  var cancelListener: (() -> Unit)? = null

  /**
   * Set true after initAll and initListeners, just before onViewReady, and reset in onDestroyView.
   */
  var isViewReady = false
    private set

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // On a restore that is not allowed, dismiss and return no view, so none of the window setup
    // below runs.
    if (savedInstanceState != null && !isRestoreAllowed()) {
      dismissSafely()
      return null
    }

    dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog?.window?.attributes?.run {
      // Int.MAX_VALUE is the getWindowAnimRes() default meaning the window's animation is left
      // unchanged.
      if (getWindowAnimRes() != Int.MAX_VALUE) windowAnimations = getWindowAnimRes()
      dialog?.window?.attributes = this
    }
    dialog?.setCanceledOnTouchOutside(isOutsideCancelable())
    isCancelable = isBackCancelable()
    dialog?.window?.decorView?.setPadding(0, 0, 0, 0)

    return createContentView(inflater, container)
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Same restore check as in onCreateView, guarding setup so initAll is not run on a disallowed
    // restore.
    if (savedInstanceState != null && !isRestoreAllowed()) {
      dismissSafely()
      return
    }

    initAll(savedInstanceState)
    initListeners()
    isViewReady = true
    onViewReady(savedInstanceState)

    // hideKeyboardOnTouch returns false, so the touch is not consumed and still reaches the
    // dialog's views.
    dialog?.window?.decorView?.setOnTouchListener { v, event ->
      hideKeyboardOnTouch(this@LibBaseDialog, v, event)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    isViewReady = false
  }

  /** The dialog's view is set up and its listeners set (the last step of [onViewCreated]). */
  open fun onViewReady(bundle: Bundle?) {}

  protected open fun isOutsideCancelable(): Boolean = true

  protected open fun isBackCancelable(): Boolean = true

  protected open fun getDimAmount(): Float = 0.2f

  protected open fun getWindowAnimRes(): Int = Int.MAX_VALUE

  protected open fun getDialogWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

  protected open fun getDialogHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

  protected open fun getDialogGravity(): Int = Gravity.CENTER

  protected open fun isRestoreAllowed(): Boolean = false

  protected open fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
    val layoutId = getLayoutId()
    return if (layoutId != 0) inflater.inflate(layoutId, container, false) else null
  }

  protected open fun initAll(bundle: Bundle?) {
    initParams(bundle)
    initData(bundle)
    initViews(bundle)
    initData()
  }

  override fun onStart() {
    super.onStart()
    dialog?.window?.attributes?.apply {
      dimAmount = getDimAmount()
      width = getDialogWidth()
      var height = getDialogHeight()
      // A MATCH_PARENT height becomes the pixel height of the activity's visible display frame;
      // for example, a frame from top 80 to bottom 2400 gives 2320.
      if (height == ViewGroup.LayoutParams.MATCH_PARENT) {
        val rect = Rect()
        requireActivity().window.decorView.getWindowVisibleDisplayFrame(rect)
        height = rect.height()
      }
      this.height = height
      gravity = getDialogGravity()
      dialog?.window?.attributes = this
    }
  }

  /**
   * The default tag is the concrete class's full name, so two instances of one subclass share a
   * tag.
   */
  open fun getFragmentTag(): String {
    return javaClass.name
  }

  fun showDialog(fragmentManager: FragmentManager) {
    showDialogWithTag(fragmentManager, getFragmentTag())
  }

  /** [showDialog] under the name the task dialogs call it by (`super.show(fragmentManager)`). */
  fun show(fragmentManager: FragmentManager) = showDialog(fragmentManager)

  fun showDialogWithTag(fragmentManager: FragmentManager, tag: String) {
    // If already added, the dialog is only shown again, because adding a fragment that a manager
    // already holds throws.
    if (isAdded) {
      fragmentManager.beginTransaction().show(this).commitAllowingStateLoss()
      return
    }
    // commitAllowingStateLoss lets this run after the host has saved its state, at the cost that
    // the add may be lost on restore.
    fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss()
  }

  fun setDismissListener(listener: () -> Unit) {
    this.dismissListener = listener
  }

  fun dismissSafely() {
    try {
      dismissAllowingStateLoss()
    } catch (e: Exception) {
      Logger.logError(e)
    }
  }

  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)
    cancelListener?.invoke()
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    dismissListener?.invoke()
  }

  companion object {

    fun hideKeyboardOnTouch(dialog: LibBaseDialog, view: View, event: MotionEvent): Boolean {
      val manager = dialog.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      // The keyboard is hidden only on ACTION_DOWN, and only when the dialog has a focused view
      // with a window token.
      if (event.action == MotionEvent.ACTION_DOWN) {
        if (dialog.dialog?.currentFocus != null) {
          val binder = dialog.dialog?.currentFocus?.windowToken
          if (binder != null) {
            manager.hideSoftInputFromWindow(dialog.dialog?.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
          }
        }
      }
      return false
    }
  }
}
