/*
 * Contract that other modules call to reach the H5 module through the router. The defaults
 * declared here are what callers get when they leave arguments out, because H5ServiceImpl's
 * overrides cannot restate them.
 */
package com.dorromex.youchelai.h5.provider

import androidx.fragment.app.Fragment

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.H5Entrance
import com.dorromex.youchelai.h5.base.BaseNativeMethod

import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.youchelai.h5.tool.H5Context

interface IH5Service : IServiceProvider {
    /**
     * Only indexUrl is required; the rest default to index 0, empty data, the DEFAULT entrance, no
     * app code and page type 0.
     */
    fun getH5Fragment(
        indexUrl: String,
        index: Int = 0,
        h5Data: String = "",
        h5Entrance: H5Entrance = H5Entrance.DEFAULT,
        appCode: AppCodeEnum? = null,
        pageType: Int = 0
    ): Fragment

    fun getH5Tabs(context: H5Context): ArrayList<BaseNativeMethod>

    fun getH5Event(): EventChannel<Unit>

    fun getH5CloseEvent(): EventChannel<Unit>

    fun toH5Activity(
        indexUrl: String,
        h5Data: String = "",
        h5Entrance: H5Entrance = H5Entrance.DEFAULT,
        isNewPage: Boolean = false,
        appCode: AppCodeEnum? = null
    ): RouteNavigation

    fun initX5Sdk()

    /**
     * Defaults differ from toH5Activity: index has no default, and isNewPage and isFinishSelf both
     * default to true.
     */
    fun toOldH5Activity(
        indexUrl: String,
        index: Int,
        h5Data: String = "",
        h5Entrance: H5Entrance = H5Entrance.DEFAULT,
        isNewPage: Boolean = true,
        isFinishSelf: Boolean = true,
        appCode: AppCodeEnum? = null
    ): RouteNavigation
}
