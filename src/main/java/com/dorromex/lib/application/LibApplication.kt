/*
 * Base Application that runs one-time setup only in the app's main process. onCreate checks the
 * current process and, if it is the main one, stores the context in AppUtil, initializes Utils and
 * then calls the subclass's initModules. attachBaseContext installs MultiDex before onCreate runs.
 */
package com.dorromex.lib.application

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import androidx.multidex.MultiDex
import com.blankj.utilcode.util.Utils
import com.dorromex.lib.util.AppUtil

/**
 * 项目Application基类
 * */
abstract class LibApplication : Application() {
    /**
     * Subclass hook for module setup; it runs after initLibraries, so AppUtil.context and Utils
     * are already set.
     */
    abstract fun initModules()

    override fun onCreate() {
        super.onCreate()

        if (isMainProcess(this)) {
            initLibraries()

            initModules()
        }
    }

    fun initLibraries() {
        AppUtil.context = this

        // Init Utils
        Utils.init(this)
    }

    fun isMainProcess(context: Context): Boolean {
        val am = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val processes = am.runningAppProcesses
        val mainProcessName = context.packageName
        val myPid = Process.myPid()
        // A null or empty process list counts as the main process, so initialization still runs.
        if (processes.isNullOrEmpty()) return true
        for (info in processes) {
            // Matching both pid and name leaves out secondary processes, whose names differ from
            // the package name.
            if (info.pid == myPid && info.processName == mainProcessName) {
                return true
            }
        }
        return false
    }

    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }
}
