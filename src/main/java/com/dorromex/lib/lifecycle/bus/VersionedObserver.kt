package com.dorromex.lib.lifecycle.bus

import androidx.lifecycle.Observer

/**
 * Wraps an observer of [channel] so it gets only the values set after it was wrapped, not the
 * value the channel already held.
 */
class VersionedObserver<T>(val wrappedObserver: Observer<in T>, private val channel: BusLiveData<T>) :
  Observer<T> {
  private val startVersion = channel.version

  override fun onChanged(value: T) {
    if (channel.version > startVersion) {
      wrappedObserver.onChanged(value)
    }
  }
}
