package com.dorromex.youchelai.common.tool

import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.user.entity.WallpaperEntity

/**
 * Routes into the user module's pages (settings, about, wallpaper, the account) for the screens
 * that open them.
 */
object RouterProvider {
    /** 结算账户: the account screen for the order [orderSn] (a settlement push opens it). */
    fun toSettlementAccount(orderSn: String): RouteNavigation =
        RouteNavigation("/user/account").putString("order_sn", orderSn)

    /** 关于我们: the version page with the agreements and the about link. */
    fun about(): RouteNavigation = RouteNavigation("/user/aboutVersion")

    /** The about page the version page links to. */
    fun getPrimaryLinkRouter(): RouteNavigation = RouteNavigation("/user/about")

    /** 版本记录 */
    fun getVersionRecordRouter(): RouteNavigation = RouteNavigation("/user/versionRecord")

    /** 意见反馈 */
    fun feedback(): RouteNavigation = RouteNavigation("/user/feedback")

    /** 修改密码 */
    fun modifyPassword(): RouteNavigation = RouteNavigation("/user/modifyPassword")

    /** 缓存清理 */
    fun cache(): RouteNavigation = RouteNavigation("/user/userCache")

    /** 壁纸: choosing among [wallpapers]. */
    fun wallpaperPicker(wallpapers: ArrayList<WallpaperEntity>): RouteNavigation =
        RouteNavigation("/user/wallpaper").putParcelableArrayList("wallpaper", wallpapers)

    /** Previewing [wallpapers] with the one marked default shown. */
    fun previewWallpaper(wallpapers: ArrayList<WallpaperEntity>): RouteNavigation =
        RouteNavigation("/user/previewWallpaper").putParcelableArrayList("wallpaper", wallpapers)
}
