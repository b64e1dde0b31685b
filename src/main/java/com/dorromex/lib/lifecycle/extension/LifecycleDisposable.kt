package com.dorromex.lib.lifecycle.extension

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.dorromex.lib.extension.Disposables
import io.reactivex.rxjava3.disposables.c_2

/**
 * 监听lifecycle
 *
 */
class LifecycleDisposable(
  private val disposable: c_2,
  owner: LifecycleOwner,
  private val untilEvent: Lifecycle.Event
) :
  DefaultLifecycleObserver {
  /**
   * A destroyed owner sends no further events, so the disposable would never be disposed.
   */
  init {
    if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
      throw IllegalStateException("Lifecycle has ended!")
    }
  }

  /**
   * Disposes on destroy whatever untilEvent is, as a final fallback.
   */
  override fun onDestroy(owner: LifecycleOwner) {
    Disposables.disposeSafely(disposable)
  }

  override fun onPause(owner: LifecycleOwner) {
    if (untilEvent == Lifecycle.Event.ON_PAUSE) {
      Disposables.disposeSafely(disposable)
    }
  }

  override fun onStop(owner: LifecycleOwner) {
    if (untilEvent == Lifecycle.Event.ON_STOP) {
      Disposables.disposeSafely(disposable)
    }
  }
}
