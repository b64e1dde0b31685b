package com.dorromex.youchelai.common.view

import androidx.annotation.StringRes
import com.dorromex.lib.util.ColorHelper
import com.dorromex.lib.lifecycle.viewmodel.LibBaseViewModel
import com.dorromex.youchelai.common.tool.EventChannelFactory

/**
 * Each UI action has its own event channel. The helpers below only send into them, and the view
 * layer observes the channels and acts.
 */
open class BaseViewModel : LibBaseViewModel() {
    val toastEvent = EventChannelFactory.createEventChannel<CharSequence>()
    val messageEvent = EventChannelFactory.createEventChannel<CharSequence>()
    val showLoadingEvent = EventChannelFactory.createEventChannel<Unit>()
    val dismissLoadingEvent = EventChannelFactory.createEventChannel<Unit>()
    val finishEvent = EventChannelFactory.createEventChannel<Unit>()
    val refreshEvent = EventChannelFactory.createEventChannel<Unit>()
    val resultEvent = EventChannelFactory.createEventChannel<Pair<Int, String>>()
    val navigateEvent = EventChannelFactory.createEventChannel<Unit>()
    val backEvent = EventChannelFactory.createEventChannel<Unit>()
    val closeEvent = EventChannelFactory.createEventChannel<Unit>()

    fun showLoading() {
        showLoadingEvent.sendEvent(Unit)
    }

    fun dismissLoading() {
        dismissLoadingEvent.sendEvent(Unit)
    }

    fun refresh() {
        refreshEvent.sendEvent(Unit)
    }

    fun back() {
        backEvent.sendEvent(Unit)
    }

    fun navigate() {
        navigateEvent.sendEvent(Unit)
    }

    fun close() {
        closeEvent.sendEvent(Unit)
    }

    fun finish() {
        finishEvent.sendEvent(Unit)
    }

    /**
     * The string resource is resolved here, so the toast channel always carries text, never a
     * resource id.
     */
    fun showToast(@StringRes resId: Int) {
        toastEvent.sendEvent(ColorHelper.getString(resId))
    }

    fun showMessage(msg: CharSequence) {
        toastEvent.sendEvent(msg)
    }

    /**
     * Code and message are sent together as one Pair, so an observer receives both in a single
     * event.
     */
    fun postResult(code: Int, message: String) {
        resultEvent.sendEvent(code to message)
    }
}
