package com.dorromex.lib.route

import activity.ActivityStack
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.util.SparseArray
import androidx.fragment.app.Fragment
import com.therouter.TheRouter
import com.therouter.router.Navigator
import navigation.NavigationCallback
import java.io.Serializable

/**
 * Route navigation information
 *
 */
class RouteNavigation(path: String) {
    companion object {
        private val mActivityInterceptors by lazy {
            arrayListOf<Pair<Int, (RouteNavigation) -> Boolean>>()
        }
    }

    private val navigator = TheRouter.d(path)

    private val mTags by lazy {
        SparseArray<Any>()
    }

    fun <T : Fragment?> getFragment(): T = navigator.k()

    /**
     * callback is optional and runs only on arrival, after the base onArrival; see the callback
     * classes below.
     */
    fun navigateActivityForResult(activity: Activity, requestCode: Int, callback: (() -> Unit)? = null) {
        navigator.r(activity, requestCode, ActivityForResultCallback(callback))
    }

    fun navigateActivity(activity: Activity, callback: (() -> Unit)? = null) {
        navigator.t(activity, ActivityCallback(callback))
    }

    fun navigateContextForResult(context: Context, requestCode: Int, callback: (() -> Unit)? = null) {
        navigator.r(context, requestCode, ContextForResultCallback(callback))
    }

    fun navigateContext(context: Context, callback: (() -> Unit)? = null) {
        navigator.t(context, ContextCallback(callback))
    }

    fun navigateFragmentForResult(fragment: Fragment, requestCode: Int, callback: (() -> Unit)? = null) {
        navigator.u(fragment, requestCode, FragmentForResultCallback(callback))
    }

    fun navigateFragment(fragment: Fragment, callback: (() -> Unit)? = null) {
        navigator.v(fragment, FragmentCallback(callback))
    }

    /**
     * Uses the top activity from ActivityStack when there is one. With none, there is no activity
     * context, so FLAG_ACTIVITY_NEW_TASK is passed, since Android needs it to start an activity
     * from outside one.
     */
    fun navigateCurrent(callback: (() -> Unit)? = null) {
        ActivityStack.currentActivity()?.let {
            navigateActivity(it, callback)
        } ?: run {
            navigator.j(Intent.FLAG_ACTIVITY_NEW_TASK).w(null, NewTaskCallback(callback))
        }
    }

    /**
     * Each put and option method returns this, so extras can be chained before a single navigate
     * call.
     */
    fun putInt(key: String, data: Int): RouteNavigation {
        navigator.A(key, data)
        return this
    }

    fun putLong(key: String, data: Long): RouteNavigation {
        navigator.B(key, data)
        return this
    }

    fun putParcelable(key: String, data: Parcelable?): RouteNavigation {
        navigator.E(key, data)
        return this
    }

    fun putSerializable(key: String, data: Serializable?): RouteNavigation {
        navigator.F(key, data)
        return this
    }

    fun putString(key: String, value: String): RouteNavigation {
        navigator.G(key, value)
        return this
    }

    fun putParcelableArrayList(key: String, value: ArrayList<out Parcelable>): RouteNavigation {
        // Unlike the other put methods, this writes straight into the object returned by
        // navigator.m().
        navigator.m().putParcelableArrayList(key, value)
        return this
    }

    fun putBoolean(key: String, data: Boolean): RouteNavigation {
        navigator.x(key, data)
        return this
    }

    fun addFlags(flags: Int): RouteNavigation {
        navigator.y(flags)
        return this
    }

    /**
     * Enter and exit animations are always set together; there is no way to set only one.
     */
    fun setAnimation(enterAnim: Int, exitAnim: Int): RouteNavigation {
        navigator.z(enterAnim)
        navigator.D(exitAnim)
        return this
    }

    /**
     * All callback classes below behave the same way. The base onArrival runs first, then the
     * optional callback, and a null callback is skipped. Each navigate variant gets its own type.
     */
    private class FragmentCallback(private val callback: (() -> Unit)?) : NavigationCallback() {
        override fun onArrival(navigator: Navigator) {
            super.onArrival(navigator)

            callback?.invoke()
        }
    }

    private class FragmentForResultCallback(private val callback: (() -> Unit)?) : NavigationCallback() {
        override fun onArrival(navigator: Navigator) {
            super.onArrival(navigator)

            callback?.invoke()
        }
    }

    private class ActivityForResultCallback(private val callback: (() -> Unit)?) : NavigationCallback() {
        override fun onArrival(navigator: Navigator) {
            super.onArrival(navigator)

            callback?.invoke()
        }
    }

    private class ActivityCallback(private val callback: (() -> Unit)?) : NavigationCallback() {
        override fun onArrival(navigator: Navigator) {
            super.onArrival(navigator)

            callback?.invoke()
        }
    }

    private class ContextForResultCallback(private val callback: (() -> Unit)?) : NavigationCallback() {
        override fun onArrival(navigator: Navigator) {
            super.onArrival(navigator)

            callback?.invoke()
        }
    }

    private class ContextCallback(private val callback: (() -> Unit)?) : NavigationCallback() {
        override fun onArrival(navigator: Navigator) {
            super.onArrival(navigator)

            callback?.invoke()
        }
    }

    private class NewTaskCallback(private val callback: (() -> Unit)?) : NavigationCallback() {
        override fun onArrival(navigator: Navigator) {
            super.onArrival(navigator)

            callback?.invoke()
        }
    }
}
