package com.dorromex.lib.lifecycle.bus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * 事件通道：观察者只收到订阅之后发出的值
 */
interface EventChannel<T> {
  fun observe(owner: LifecycleOwner, observer: Observer<in T>)

  fun observeForever(observer: Observer<in T>)

  /**
   * Observes until the owner is destroyed, also while the owner is stopped.
   */
  fun observeStickyAutoUnsubscribe(owner: LifecycleOwner, observer: Observer<in T>)

  fun removeObserver(observer: Observer<in T>)

  /**
   * Sends from any thread.
   */
  fun dispatchValue(value: T)

  /**
   * Sends on the main thread.
   */
  fun setValue(value: T)
}
