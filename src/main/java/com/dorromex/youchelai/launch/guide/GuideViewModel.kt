/*
 * Chooses where the guide leads: it saves the channel name to LaunchCache, or an empty string when
 * there is none, then posts 2 on routeEvent if the stored token is empty and 1 otherwise, which
 * GuideActivity maps to login and home.
 */
package com.dorromex.youchelai.launch.guide

import com.dorromex.youchelai.launch.tool.LaunchCache
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.application.tool.ChannelUtil
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.common.view.BaseViewModel

import com.dorromex.youchelai.common.tool.EventChannelFactory
class GuideViewModel : BaseViewModel() {
    /**
     * 路由事件:
     * 1: 首页
     * 2：登录页
     */
    val routeEvent = EventChannelFactory.create<Int>()

    fun dispatchLaunchRoute() {
        LaunchCache.saveChannel(ChannelUtil.getChannelInfo(AppUtil.context)?.channel.orEmpty())
        if (AuthorityTool.getToken().isEmpty()) {
            // 登录页
            routeEvent.post(2)
        } else {
            // 首页
            routeEvent.post(1)
        }
    }

    companion object
}
