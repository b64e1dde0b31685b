/*
 * Wraps a TheRouter Navigator built for one path behind a chainable builder. The put, flag and
 * animation methods write into the navigator and return this. A navigate method then starts the
 * route from an Activity, Fragment, Context or the current top activity. Each navigate method
 * wraps its optional no-argument callback in a small NavigationCallback subclass that runs it on
 * arrival. A companion holds a shared list of activity interceptors, which isIntercepted consults.
 */
package com.dorromex.lib.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.util.SparseArray
import androidx.fragment.app.Fragment
import com.therouter.TheRouter
import com.therouter.router.Navigator
import com.therouter.router.interceptor.NavigationCallback
import java.io.Serializable

/**
 * Route navigation information
 *
 */
class RouteNavigation(path: String) {
    companion object {
        /**
         * This list is shared by every RouteNavigation and created on first access. Each entry
         * pairs an Int with a predicate, and isIntercepted reads only the predicate.
         */
        private val mActivityInterceptors by lazy {
            arrayListOf<Pair<Int, (RouteNavigation) -> Boolean>>()
        }

        /**
         * True when any registered activity interceptor claims the navigation.
         */
        fun isIntercepted(navigation: RouteNavigation): Boolean {
            // any stops at the first predicate that returns true, so later interceptors are not
            // run; an empty list yields false.
            return mActivityInterceptors.any { it.second.invoke(navigation) }
        }
    }

    /**
     * Runs just before the route is started, after the interceptor check.
     */
    var beforeNavigate: ((RouteNavigation) -> Unit)? = null

    /**
     * The navigator is built once per instance, so all put and navigate calls on this object share
     * the same extras and flags.
     */
    private val navigator = TheRouter.build(path)

    private val mTags by lazy {
        SparseArray<Any>()
    }

    /**
     * T is erased, so this cast is not checked here; a wrong T fails with ClassCastException where
     * the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment?> getFragment(): T = navigator.createFragment<Fragment>() as T

    fun navigateActivityForResult(activity: Activity, requestCode: Int, callback: (() -> Unit)? = null) {
        navigator.navigation(activity, requestCode, ActivityForResultCallback(callback))
    }

    /** [navigateActivityForResult] under the name the feature pages call it by */
    fun startForResult(activity: Activity, requestCode: Int) = navigateActivityForResult(activity, requestCode)

    /**
     * This is the Fragment counterpart and passes no arrival callback.
     */
    fun startForResult(fragment: Fragment, requestCode: Int) = navigateFragmentForResult(fragment, requestCode)

    fun navigateActivity(activity: Activity, callback: (() -> Unit)? = null) {
        navigator.navigation(activity, ActivityCallback(callback))
    }

    fun navigateContextForResult(context: Context, requestCode: Int, callback: (() -> Unit)? = null) {
        navigator.navigation(context, requestCode, ContextForResultCallback(callback))
    }

    fun navigateContext(context: Context, callback: (() -> Unit)? = null) {
        navigator.navigation(context, ContextCallback(callback))
    }

    fun navigateFragmentForResult(fragment: Fragment, requestCode: Int, callback: (() -> Unit)? = null) {
        navigator.navigation(fragment, requestCode, FragmentForResultCallback(callback))
    }

    fun navigateFragment(fragment: Fragment, callback: (() -> Unit)? = null) {
        navigator.navigation(fragment, FragmentCallback(callback))
    }

    /**
     * Prefers the top activity from ActivityStack. When that is null, it navigates with a null
     * Context and passes FLAG_ACTIVITY_NEW_TASK through withFlags, because starting an activity
     * from outside an activity needs a new task.
     */
    fun navigateCurrent(callback: (() -> Unit)? = null) {
        ActivityStack.currentActivity()?.let {
            navigateActivity(it, callback)
        } ?: run {
            navigator.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation(null as Context?, NewTaskCallback(callback))
        }
    }

    /**
     * Each put method returns this so calls can chain, and hands the value to the navigator under
     * key until a navigate call sends it.
     */
    fun putInt(key: String, data: Int): RouteNavigation {
        navigator.withInt(key, data)
        return this
    }

    fun putLong(key: String, data: Long): RouteNavigation {
        navigator.withLong(key, data)
        return this
    }

    fun putParcelable(key: String, data: Parcelable?): RouteNavigation {
        navigator.withParcelable(key, data)
        return this
    }

    fun putSerializable(key: String, data: Serializable?): RouteNavigation {
        navigator.withSerializable(key, data)
        return this
    }

    fun putString(key: String, value: String): RouteNavigation {
        navigator.withString(key, value)
        return this
    }

    fun putParcelableArrayList(key: String, value: ArrayList<out Parcelable>): RouteNavigation {
        // Unlike the other put methods, this writes straight into the navigator's extras bundle.
        navigator.extras.putParcelableArrayList(key, value)
        return this
    }

    fun putBoolean(key: String, data: Boolean): RouteNavigation {
        navigator.withBoolean(key, data)
        return this
    }

    fun addFlags(flags: Int): RouteNavigation {
        navigator.addFlags(flags)
        return this
    }

    /**
     * Both animation resource ids go to the navigator for the transition used when the route
     * starts.
     */
    fun setAnimation(enterAnim: Int, exitAnim: Int): RouteNavigation {
        navigator.withInAnimation(enterAnim)
        navigator.withOutAnimation(exitAnim)
        return this
    }

    /**
     * Every callback class below has the same body: after the base onArrival it runs the optional
     * lambda, so a null callback adds nothing. They differ only in name.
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

    /**
     * Used only by the navigateCurrent fallback when there is no current activity.
     */
    private class NewTaskCallback(private val callback: (() -> Unit)?) : NavigationCallback() {
        override fun onArrival(navigator: Navigator) {
            super.onArrival(navigator)

            callback?.invoke()
        }
    }
}
