/*
 * Routed service that lets other modules open and embed H5 web pages without depending on this
 * module's classes. ARouter registers the class under /h5/service. Each method forwards straight
 * to H5Navigator, NativeMethodProvider, the H5Event channels or the X5 SDK, so the class keeps no
 * state of its own and its calls need no set order.
 */
package com.dorromex.youchelai.h5.provider

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.H5Entrance
import com.dorromex.youchelai.h5.base.BaseNativeMethod
import com.dorromex.youchelai.h5.event.H5Event
import com.tencent.smtt.sdk.QbSdk

import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.youchelai.h5.route.H5Navigator
import com.dorromex.youchelai.h5.tool.H5Context
import com.dorromex.youchelai.h5.tool.NativeMethodProvider

/**
 * Callers find the service by this path, so it must match the path they look up.
 */
@Route(path = "/h5/service")
class H5ServiceImpl : IH5Service {
    override fun getH5Fragment(
        indexUrl: String,
        index: Int,
        h5Data: String,
        h5Entrance: H5Entrance,
        appCode: AppCodeEnum?,
        pageType: Int
    ): Fragment {
        return H5Navigator.getFragment(indexUrl, index, h5Data, h5Entrance, appCode, pageType)
    }

    /**
     * Hands the page context to NativeMethodProvider, which builds the native methods the page can
     * call.
     */
    override fun getH5Tabs(context: H5Context): ArrayList<BaseNativeMethod> {
        return NativeMethodProvider.createNativeMethods(context)
    }

    /**
     * Returns the channel for closing all web views.
     */
    override fun getH5Event(): EventChannel<Unit> {
        return H5Event.closeAllWebViewEvent
    }

    override fun toH5Activity(
        indexUrl: String,
        h5Data: String,
        h5Entrance: H5Entrance,
        isNewPage: Boolean,
        appCode: AppCodeEnum?
    ): RouteNavigation {
        return H5Navigator.toH5Activity(indexUrl, h5Data, h5Entrance, isNewPage, appCode)
    }

    /**
     * Starts the X5 web engine with the application context and no callback, so nothing here
     * reports when it is ready.
     */
    override fun initX5Sdk() {
        QbSdk.initX5Environment(AppUtil.context, null)
    }

    /**
     * Returns the refresh-native-page channel, not the close-all channel that getH5Event returns.
     */
    override fun getH5CloseEvent(): EventChannel<Unit> {
        return H5Event.refreshNativePageEvent
    }

    override fun toOldH5Activity(
        indexUrl: String,
        index: Int,
        h5Data: String,
        h5Entrance: H5Entrance,
        isNewPage: Boolean,
        isFinishSelf: Boolean,
        appCode: AppCodeEnum?
    ): RouteNavigation {
        return H5Navigator.toOldH5Activity(indexUrl, index, h5Data, h5Entrance, isNewPage, isFinishSelf, appCode)
    }
}
