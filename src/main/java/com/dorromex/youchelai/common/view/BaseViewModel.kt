/*
 * Gives screens one event channel per UI request: toasts, loading dialogs, status-layout states,
 * navigation, closing and results. Each method only posts a single value onto one channel, and the
 * observing screen decides what to do with it. The view model keeps no state of its own beyond
 * these channels.
 */
package com.dorromex.youchelai.common.view

import androidx.annotation.StringRes
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.lifecycle.viewmodel.LibBaseViewModel
import com.dorromex.youchelai.common.tool.EventChannelFactory

open class BaseViewModel : LibBaseViewModel() {
    val toastEvent = EventChannelFactory.create<CharSequence>()
    val messageEvent = EventChannelFactory.create<CharSequence>()
    val showLoadingEvent = EventChannelFactory.create<Unit>()
    val dismissLoadingEvent = EventChannelFactory.create<Unit>()
    val finishEvent = EventChannelFactory.create<Unit>()
    val refreshEvent = EventChannelFactory.create<Unit>()
    /**
     * Carries a code and a message together as a Pair, so one event delivers both values.
     */
    val resultEvent = EventChannelFactory.create<Pair<Int, String>>()
    val navigateEvent = EventChannelFactory.create<Unit>()
    val backEvent = EventChannelFactory.create<Unit>()
    val closeEvent = EventChannelFactory.create<Unit>()
    val statusLoadingEvent = EventChannelFactory.create<Unit>()
    val statusContentEvent = EventChannelFactory.create<Unit>()
    /**
     * Uses the same code-and-message Pair shape as resultEvent, but for the error state of the
     * status layout.
     */
    val statusErrorEvent = EventChannelFactory.create<Pair<Int, String>>()
    val statusEmptyEvent = EventChannelFactory.create<Unit>()

    fun showLoading() {
        showLoadingEvent.post(Unit)
    }

    fun dismissLoading() {
        dismissLoadingEvent.post(Unit)
    }

    /** The status layout of the screen shows its loading, content, error or empty state. */
    fun showLoadingLayout() {
        statusLoadingEvent.post(Unit)
    }

    fun showContent() {
        statusContentEvent.post(Unit)
    }

    fun showError(code: Int, message: String) {
        statusErrorEvent.post(code to message)
    }

    fun showEmpty() {
        statusEmptyEvent.post(Unit)
    }

    /**
     * Open so subclasses can reload their own data; the base version only posts refreshEvent.
     */
    open fun refresh() {
        refreshEvent.post(Unit)
    }

    fun back() {
        backEvent.post(Unit)
    }

    fun navigate() {
        navigateEvent.post(Unit)
    }

    fun close() {
        closeEvent.post(Unit)
    }

    fun finish() {
        finishEvent.post(Unit)
    }

    /**
     * Resolves the string resource here, so toastEvent always carries text rather than a resource
     * id.
     */
    fun showToast(@StringRes resId: Int) {
        toastEvent.post(ResourcesUtil.getString2(resId))
    }

    fun showMessage(msg: CharSequence) {
        toastEvent.post(msg)
    }

    fun postResult(code: Int, message: String) {
        resultEvent.post(code to message)
    }
}
