package com.dorromex.youchelai.home.tool

import com.dorromex.youchelai.common.api.CommonApi
import com.dorromex.youchelai.home.constant.AppletHomeIconEnum
import com.dorromex.youchelai.home.constant.AppletServiceIconEnum
import com.dorromex.youchelai.home.entity.AppletThemeEntity

/**
 * The pictures of the mini program's icons: each theme has its own set, named as in
 * [AppletHomeIconEnum] and [AppletServiceIconEnum], under the theme's folder on the app's server.
 * A code with no icon gives an empty address.
 */
object IconResolver {
    /** The tree names no image host: the pictures are asked of the app's own server, beside its API. */
    private val IMAGE_HOST by lazy { CommonApi.API_URL.removeSuffix("api/") + "static/image/applet/" }

    /** 首页图标 [code] in [theme] */
    fun resolveIcon(code: Int, theme: AppletThemeEntity): String =
        AppletHomeIconEnum.entries.firstOrNull { it.code == code }?.let { url(theme, it.icon) }.orEmpty()

    /** The same icon, as the icon picker names it */
    fun getIcon(code: Int, theme: AppletThemeEntity): String = resolveIcon(code, theme)

    /** 服务导航图标 [code] in [theme] */
    fun resolveService(code: Int, theme: AppletThemeEntity): String =
        AppletServiceIconEnum.entries.firstOrNull { it.code == code }?.let { url(theme, it.icon) }.orEmpty()

    private fun url(theme: AppletThemeEntity, icon: String) = "$IMAGE_HOST${theme.uuid}/$icon"
}
