package com.dorromex.lib.lifecycle

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Runs [block] with each value [source] gives while this owner is at least started; observing
 * ends with the owner. A null source (a service that is not there) observes nothing.
 */
fun <T> LifecycleOwner.observe(source: LiveData<T>?, block: (T) -> Unit) {
    source?.observe(this, Observer { block(it) })
}

/**
 * Gives this LiveData [value]: at once on the main thread, so observers and a following read see
 * it; from another thread it is posted to the main thread.
 */
fun <T> MutableLiveData<T>.post(value: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        setValue(value)
    } else {
        postValue(value)
    }
}
