/*
 * Runs an action after a delay on viewModelScope, so the action never runs if the view model is
 * cleared first.
 */
package com.dorromex.youchelai.common.extension

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

inline fun ViewModel.delayExecute(timeMillis: Long, crossinline action: () -> Unit) {
    viewModelScope.launch {
        delay(timeMillis)
        action()
    }
}
