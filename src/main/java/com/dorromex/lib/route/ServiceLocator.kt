package com.dorromex.lib.route

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Finds the service (an [IServiceProvider] registered by route) that another module provides.
 * A service that is not registered, or a router that is not initialised yet, gives null, so
 * callers skip what needs it.
 */
object ServiceLocator {
    /** Starts the router; in debug builds it also logs and runs in debug mode. */
    fun init(application: Application, debug: Boolean) {
        if (debug) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        ARouter.init(application)
    }

    fun <T> getService(clazz: Class<out T>): T? = try {
        ARouter.getInstance().navigation(clazz)
    } catch (e: Exception) {
        null
    }

    inline fun <reified T> get(): T? = getService(T::class.java)

    /** The service of [clazz], as `ServiceLocator[X::class.java]`. */
    operator fun <T> get(clazz: Class<out T>): T? = getService(clazz)
}
