/*
 * Holds an optional fallback Runnable and a lazily created OnBackPressedEventInput bound to this
 * dispatcher. Setting an OnBackInvokedDispatcher registers inputs built from it on that event
 * input's dispatcher.
 */
package androidx.activity

import android.window.OnBackInvokedDispatcher
import androidx.navigationevent.OnBackInvokedDefaultInput

class OnBackPressedDispatcher(
    @JvmField val fallbackOnBackPressed: Runnable?,
) {
    val eventInput: OnBackPressedEventInput by lazy { OnBackPressedEventInput(this) }

    /**
     * Sets the [OnBackInvokedDispatcher] that delivered `onBackInvoked` callbacks will
     * be routed through.
     */
    fun setOnBackInvokedDispatcher(invoker: OnBackInvokedDispatcher) {
        // Two inputs wrap the same invoker with different numeric arguments. Touching eventInput
        // here creates it on first use.
        eventInput.dispatcher.addInput(OnBackInvokedDefaultInput(invoker, 0), 1)
        eventInput.dispatcher.addInput(OnBackInvokedDefaultInput(invoker, 1000000), 0)
    }
}
