package com.dorromex.youchelai.learning.route

import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.h5.provider.IH5Service
import org.json.JSONObject

/**
 * The learning pages of an app (the intro sheet's two fixed rows): web pages opened through the h5
 * module's provider (null when it is not there). The page paths are guesses in the style of the
 * app's other web pages; the app is handed to the page as `app_id`.
 */
object AppNavigator {
    /** 应用介绍 of [appCode]'s app */
    fun intro(appCode: AppCodeEnum?): RouteNavigation? = page("appIntro/#/", appCode)

    /** 学习中心, on [appCode]'s app */
    fun center(appCode: AppCodeEnum?): RouteNavigation? = page("learningCenter/#/", appCode)

    private fun page(path: String, appCode: AppCodeEnum?): RouteNavigation? =
        ServiceLocator.getService(IH5Service::class.java)?.toH5Activity(
            path,
            JSONObject().put("app_id", appCode?.code).toString(),
            appCode = appCode
        )
}
