/*
 * Runs an action after a delay on the owner's lifecycleScope, so the action is cancelled if that
 * lifecycle is destroyed first.
 */
package com.dorromex.youchelai.common.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

inline fun LifecycleOwner.delayExecute(timeMillis: Long, crossinline action: () -> Unit) {
    lifecycleScope.launch {
        delay(timeMillis)
        action()
    }
}
