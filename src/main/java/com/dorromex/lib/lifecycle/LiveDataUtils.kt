package com.dorromex.lib.lifecycle

import androidx.lifecycle.MutableLiveData

/** Setting a LiveData's value from any thread (see [post]). */
object LiveDataUtils {
    fun <T> setValue(liveData: MutableLiveData<T>, value: T) {
        liveData.post(value)
    }
}
