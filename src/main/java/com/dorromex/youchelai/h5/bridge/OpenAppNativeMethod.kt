/*
 * Closes the current web screen and, 300 ms later, posts the requested app_id to the home
 * service's open-app event. Posting after the delay lets the finishing activity go away before the
 * home side reacts.
 */
package com.dorromex.youchelai.h5.bridge

import com.dorromex.lib.extension.disposeSafely
import com.dorromex.lib.lifecycle.post
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.RxTimerUtil
import com.dorromex.youchelai.h5.base.BaseNativeMethod
import com.dorromex.youchelai.home.provider.IHomeService
import io.reactivex.rxjava3.disposables.Disposable
import com.dorromex.youchelai.h5.tool.H5Context
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class OpenAppNativeMethod(context: H5Context) : BaseNativeMethod(context) {
    override fun getMethodName() = "openAppPage"

    override fun onInvoke(args: JSONObject) {
        context.activity?.finish()

        var disposable: Disposable? = null
        disposable = RxTimerUtil.delay(300L, {
            // app_id is read inside the timer, so a missing or non-integer value fails only when
            // the delay ends.
            ServiceLocator.getService(IHomeService::class.java)?.getOpenAppEvent()?.post(args.getInt("app_id"))
            // The timer disposes of itself after its single run.
            disposable?.let { disposeSafely(it) }
        }, timeUnit = TimeUnit.MILLISECONDS)
    }
}
