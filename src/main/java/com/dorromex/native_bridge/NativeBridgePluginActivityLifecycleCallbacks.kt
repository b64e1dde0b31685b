/*
 * Tracks app-wide activity lifecycle for the plugin. It flags when the one-tap login page is
 * showing, and cancels a pending token request if that page closes without a result. It also
 * clears push notifications whenever any activity resumes. Finally, it counts started activities
 * so that a pending app icon switch runs only after the app has fully left the foreground.
 */
package com.dorromex.native_bridge

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

class NativeBridgePluginActivityLifecycleCallbacks(
    private val plugin: NativeBridgePlugin,
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The active flag is set only while a token request is pending in tokenResult.
        if (activity::class.java.name == "com.mobile.auth.gatewayauth.LoginAuthActivity" && plugin.tokenResult != null) {
            plugin.authPageActive = true
            Log.d("NativeBridgeAuth", "authorization page created")
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity::class.java.name == "com.mobile.auth.gatewayauth.LoginAuthActivity") {
            plugin.authPageActive = false
            if (plugin.tokenResult != null) {
                Log.d("NativeBridgeAuth", "authorization page closed without token callback")
                plugin.activeAuthHelper?.let {
                    it.hideLoginLoading()
                    it.setAuthListener(null)
                    it.quitLoginPage()
                }
                // Any earlier cleanup is removed first, so only one delayed cancel is ever queued.
                // The 300 ms delay leaves room for a late token callback, and the runnable checks
                // tokenResult again so it does nothing if a token has already arrived.
                plugin.authPageCleanupRunnable?.let { NativeBridgePlugin.mainHandler.removeCallbacks(it) }
                plugin.authPageCleanupRunnable = Runnable {
                    plugin.authPageCleanupRunnable = null
                    if (plugin.tokenResult != null) {
                        plugin.completeToken(false, "", "用户取消一键登录")
                    }
                }
                NativeBridgePlugin.mainHandler.postDelayed(plugin.authPageCleanupRunnable!!, 300)
            }
        }
    }

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) {
        plugin.clearPushNotificationsForForeground()
    }

    override fun onActivityStarted(activity: Activity) {
        plugin.startedActivityCount += 1
    }

    override fun onActivityStopped(activity: Activity) {
        // The count is clamped at zero so that a stop without a matching start cannot make it
        // negative. A configuration change is excluded because the activity restarts at once.
        plugin.startedActivityCount = (plugin.startedActivityCount - 1).coerceAtLeast(0)
        if (plugin.startedActivityCount == 0 && !activity.isChangingConfigurations) {
            plugin.completePendingAppIconSwitch()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
