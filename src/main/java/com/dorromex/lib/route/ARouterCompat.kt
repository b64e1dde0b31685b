/*
 * Runs ARouter navigation with its own final step, so activity launches go through a Launch
 * wrapping either a Context or a Fragment. route completes the Postcard, reports found or lost,
 * lets RouteNavigation stop activity routes and runs beforeNavigate. After that it either calls
 * startNavigation directly for green-channel postcards or hands off to ARouter's
 * InterceptorService, whose NavigationInterceptorCallback continues into startNavigation. Activity
 * intents are built on the calling thread and launched on the main thread by dispatchLaunch.
 */
package com.dorromex.lib.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.service.DegradeService
import com.alibaba.android.arouter.facade.service.InterceptorService
import com.alibaba.android.arouter.facade.template.ILogger
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.DefaultLogger
import com.alibaba.android.arouter.utils.TextUtils

object ARouterCompat {

  /**
   * onInterrupt reports the postcard captured at construction, while onContinue navigates with the
   * postcard the interceptors pass on; the value startNavigation returns is dropped here.
   */
  class NavigationInterceptorCallback(
    private val launch: Launch,
    private val requestCode: Int,
    private val callback: NavigationCallback?,
    private val postcard: Postcard
  ) : InterceptorCallback {

    override fun onContinue(postcard: Postcard) {
      startNavigation(launch, postcard, requestCode, callback)
    }

    override fun onInterrupt(exception: Throwable?) {
      callback?.onInterrupt(postcard)
      getLogger().info(
        "ARouter::",
        "Navigation failed, termination by interceptor : ${exception?.message}"
      )
    }
  }

  // 只用于原生activity启动方式
  interface Launch {
    // 上下文
    val context: Context

    // 跳转页面
    fun startActivity(intent: Intent, options: Bundle?)

    // 跳转页面获取回调点
    fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?)
  }

  class ActivityLaunch(override val context: Context) : Launch {

    override fun startActivity(intent: Intent, options: Bundle?) {
      ContextCompat.startActivity(context, intent, options)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
      // With a non-Activity context nothing is started and only a warning is logged.
      if (context is Activity) {
        ActivityCompat.startActivityForResult(context, intent, requestCode, options)
      } else {
        getLogger().warning("ARouter::", "the context must be subclass of Activity")
      }
    }
  }

  class FragmentLaunch(private val fragment: Fragment) : Launch {
    /**
     * Resolved at construction, so a FragmentLaunch can only be created while the fragment is
     * attached; results come back to the fragment's onActivityResult.
     */
    private val activity: FragmentActivity = fragment.activity
      ?: throw IllegalStateException("Fragment $fragment not attached to Activity")

    override val context: FragmentActivity
      get() = activity

    override fun startActivity(intent: Intent, options: Bundle?) {
      fragment.startActivity(intent, options)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
      fragment.startActivityForResult(intent, requestCode, options)
    }
  }

  fun getLogger() = logger

  private var logger: ILogger = DefaultLogger("ARouter::")

  /**
   * Looked up through ARouter on the first navigation that is not a green channel, so ARouter must
   * be initialised by then.
   */
  private val interceptorServiceLazy = lazy {
    ARouter.getInstance().build("/arouter/service/interceptor")
      .navigation() as InterceptorService
  }
  private val mainHandlerLazy = lazy { Handler(Looper.getMainLooper()) }

  private val interceptorService: InterceptorService
    get() = interceptorServiceLazy.value
  private val mainHandler: Handler
    get() = mainHandlerLazy.value


  /**
   * Returns null when the route is lost or stopped, for every activity route, and for any route
   * that goes through interceptors; only green-channel provider and fragment routes can return an
   * object.
   */
  fun route(
    launch: Launch,
    navigation: RouteNavigation,
    postcard: Postcard,
    requestCode: Int,
    callback: NavigationCallback?
  ): Any? {
    try {
      LogisticsCenter.completion(postcard)
    } catch (exception: Exception) {
      getLogger().warning("ARouter::", exception.message)
      // onLost returns Unit, so the elvis branch runs only when callback is null, and the
      // DegradeService then handles the lost route.
      callback?.onLost(postcard)
          ?: ARouter.getInstance().navigation(DegradeService::class.java)
            ?.onLost(launch.context, postcard)
      return null
    }
    callback?.onFound(postcard)

    if (postcard.type == RouteType.ACTIVITY) {
      // Only activity routes are checked; when RouteNavigation stops one, route returns null and
      // the callback gets no further call.
      if (RouteNavigation.isIntercepted(navigation)) {
        return null
      }
    }

    // Runs after onFound and before any interceptor, for every route type.
    navigation.beforeNavigate?.invoke(navigation)

    return if (postcard.isGreenChannel) {
      // 是否直接终端，不受拦截器影响
      startNavigation(launch, postcard, requestCode, callback)
    } else {
      interceptorService.doInterceptions(
        postcard,
        NavigationInterceptorCallback(launch, requestCode, callback, postcard)
      )
      null
    }
  }

  fun enableLogging() {
    logger.showLog(true)
  }

  // 开始跳转
  private fun startNavigation(
    launch: Launch,
    postcard: Postcard,
    requestCode: Int,
    callback: NavigationCallback?
  ): Any? {
    return when (postcard.type) {
      RouteType.ACTIVITY -> {
        // Build intent
        Intent(launch.context, postcard.destination).apply {
          putExtras(postcard.extras)
          val flag = postcard.flags
          // -1 means the postcard carries no flags; in that case a non-Activity context gets
          // FLAG_ACTIVITY_NEW_TASK alone.
          if (-1 != flag) {
            setFlags(flag)
          } else if (launch.context !is Activity) {
            // Non activity, need less one flag.
            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          }

          // Set Action
          val action = postcard.action
          if (!TextUtils.isEmpty(action)) {
            setAction(action)
          }

          // On the main thread the launch happens before route returns; from any other thread it
          // is posted and runs later.
          postOnMainThread {
            // Navigation in main looper.
            dispatchLaunch(launch, requestCode, this, postcard, callback)
          }
        }
        null
      }

      RouteType.PROVIDER ->
        return postcard.provider

      // Instantiated through the public no-argument constructor; only androidx Fragment subclasses
      // are accepted, so other classes end in the logged error and null.
      RouteType.BOARDCAST, RouteType.CONTENT_PROVIDER, RouteType.FRAGMENT -> {
        val fragmentMeta = postcard.destination
        try {
          val instance = fragmentMeta.getConstructor().newInstance()
          if (instance is Fragment) {
            instance.arguments = postcard.extras
          } else {
            throw IllegalStateException("please use support fragment.")
          }
          instance
        } catch (ex: Exception) {
          getLogger().error(
            "ARouter::",
            "Fetch fragment instance error, ${TextUtils.formatStackTrace(ex.stackTrace)}"
          )
          null
        }
      }

      else -> null
    }
  }


  private fun postOnMainThread(action: Runnable) {
    if (Looper.getMainLooper().thread != Thread.currentThread()) {
      mainHandler.post(action)
    } else {
      action.run()
    }
  }

  private fun dispatchLaunch(
    launcher: Launch,
    requestCode: Int,
    intent: Intent,
    postcard: Postcard,
    callback: NavigationCallback?
  ) {
    // A requestCode of 0 or more launches for a result; any negative value, such as -1, starts
    // without one.
    if (requestCode >= 0) {  // Need start for result
      launcher.startActivityForResult(intent, requestCode, postcard.optionsBundle)
    } else {
      launcher.startActivity(intent, postcard.optionsBundle)
    }

    val context = launcher.context

    // The transition applies only when both animations are set and the context is an Activity; a
    // FragmentLaunch context always qualifies.
    if (-1 != postcard.enterAnim && -1 != postcard.exitAnim && context is Activity) {
      context.overridePendingTransition(postcard.enterAnim, postcard.exitAnim)
    }

    callback?.onArrival(postcard)
  }
}
