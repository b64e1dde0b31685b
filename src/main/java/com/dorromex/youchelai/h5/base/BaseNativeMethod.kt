package com.dorromex.youchelai.h5.base

import android.content.Intent
import com.dorromex.youchelai.h5.tool.H5Context
import org.json.JSONObject

/**
 * One native method the page can call through the JS bridge ({"method": name, "args": {...}}).
 */
abstract class BaseNativeMethod(protected val context: H5Context) {
    /**
     * The name the page calls this method by.
     */
    abstract fun getMethodName(): String

    /**
     * Runs the method with the call's "args" (on the main thread).
     */
    abstract fun onInvoke(args: JSONObject)

    /**
     * A result of a page this method opened for a result.
     */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
