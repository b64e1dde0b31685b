package com.dorromex.youchelai.billing.extension

import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.lifecycle.post

/** Gives this LiveData [value] when there is one (an argument a screen may not have been given). */
fun <T : Any> MutableLiveData<T>.applyValue(value: T?) {
    value?.let { post(it) }
}
