package com.dorromex.youchelai.home.repository

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.home.entity.HomeBadge
import com.dorromex.youchelai.home.entity.HomeMenuPage
import com.dorromex.youchelai.home.entity.SignInStatisticsData

/**
 * Requests of the home screen.
 */
object CameraRepository {
    /** 首页菜单: the menu pages, page 0 being the dock. */
    fun getHomeMenu(): RequestInfo<ArrayList<HomeMenuPage>> {
        return HttpUtil.get("v1/home/menu")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(HomeMenuPage::class.java)) }
    }

    /** 应用角标: one badge count per app. */
    fun getHomeBadges(): RequestInfo<ArrayList<HomeBadge>> {
        return HttpUtil.get("v1/home/badge")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(HomeBadge::class.java)) }
    }

    /** 首页统计 */
    fun getSignInStatistics(): RequestInfo<SignInStatisticsData> {
        return HttpUtil.get("v1/home/statistics")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(SignInStatisticsData::class.java)) }
    }

    /** 安装分类 [pid] 下的应用到首页 */
    fun loadCategory(pid: Int): RequestInfo<String> {
        return HttpUtil.putForm("v1/home/category")
            .addParam("pid", pid.toString())
            .also { HttpTool.addRequestHeaders(it, true) }
            .asStringRequest()
    }
}
