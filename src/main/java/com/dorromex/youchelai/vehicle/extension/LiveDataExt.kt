package com.dorromex.youchelai.vehicle.extension

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Gives this LiveData [value]: set at once on the main thread (observers and a following read see
 * it), posted from any other thread.
 */
fun <T> MutableLiveData<T>.postOrSet(value: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        setValue(value)
    } else {
        postValue(value)
    }
}
