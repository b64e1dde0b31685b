/*
 * Builds the requests of the user module as RequestInfo values. Reads use get, add the headers and
 * parse one object or a list. Writes send form fields with put or post and answer only a string.
 * Ids are turned into text before they are sent, except for the Int state in updateCacheSetting.
 */
package com.dorromex.youchelai.user.repository

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.user.entity.MessageCountEntity
import com.dorromex.youchelai.user.entity.ShopSortEntity
import com.dorromex.youchelai.user.entity.UserCacheStateEntity
import com.dorromex.youchelai.user.entity.WallpaperEntity

/**
 * Requests of the user module.
 */
object UserRepository {
    /** 可切换的门店，按字母分组 */
    fun getShopSortList(): RequestInfo<ArrayList<ShopSortEntity>> {
        // ListParser expects a JSON array; the grouping comes in the answer, and nothing here
        // sorts it.
        return HttpUtil.get("v1/authUser/shopSort")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(ShopSortEntity::class.java)) }
    }

    /** 切换到门店 [sid] */
    fun switchShop(sid: Int): RequestInfo<String> {
        // Only a string comes back, not the new shop's data.
        return HttpUtil.putForm("v1/authUser/switchShop")
            .addParam("sid", sid.toString())
            .also { HttpTool.addRequestHeaders(it, true) }
            .asStringRequest()
    }

    /** 设置用户 [uid] 的首页壁纸 */
    fun setWallpaper(uid: Int, url: String): RequestInfo<String> {
        // The URL is sent as given; nothing here checks it against getWallpapers.
        return HttpUtil.putForm("v1/authUser/wallpaper")
            .addParam("uid", uid.toString())
            .addParam("wallpaper_url", url)
            .also { HttpTool.addRequestHeaders(it, true) }
            .asStringRequest()
    }

    /** 用户缓存开关 */
    fun obtainCacheState(): RequestInfo<UserCacheStateEntity> {
        // Gson keeps the default of 0 when cache is absent, so a missing field reads as off.
        return HttpUtil.get("v1/authUser/cache")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(UserCacheStateEntity::class.java)) }
    }

    /** 门店 [storeId] 中用户 [uid] 的信息 */
    fun obtainUserInfo(storeId: Int, uid: Int): RequestInfo<UserEntity> {
        // The store id goes out under the field name "sid".
        return HttpUtil.get("v1/authUser/info")
            .addParam("sid", storeId.toString())
            .addParam("uid", uid.toString())
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(UserEntity::class.java)) }
    }

    /** 用户缓存开关：[state] 1 开 0 关 */
    fun updateCacheSetting(state: Int): RequestInfo<String> {
        // Same path as obtainCacheState, but PUT; a 1 or 0 here is read back there.
        return HttpUtil.putForm("v1/authUser/cache")
            .addParam("state", state)
            .asStringRequest()
    }

    /** 可选的首页壁纸 */
    fun getWallpapers(): RequestInfo<ArrayList<WallpaperEntity>> {
        // Parsed as an array of WallpaperEntity.
        return HttpUtil.get("v1/authUser/wallpaperList")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(WallpaperEntity::class.java)) }
    }

    /** 修改登录密码 */
    fun changePassword(oldPassword: String, newPassword: String): RequestInfo<String> {
        // Both passwords go out exactly as given.
        return HttpUtil.putForm("v1/authUser/password")
            .addParam("old_password", oldPassword)
            .addParam("new_password", newPassword)
            .asStringRequest()
    }

    /** 未读消息数 */
    fun getMessageCount(): RequestInfo<MessageCountEntity> {
        // Gson keeps the default when number is absent, so the count reads as 0.
        return HttpUtil.get("v1/message/unreadCount")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(MessageCountEntity::class.java)) }
    }

    /** 意见反馈 */
    fun feedback(content: String): RequestInfo<String> {
        // The content is sent as given; the answer is a string.
        return HttpUtil.postForm("v1/feedback/add")
            .addParam("content", content)
            .asStringRequest()
    }
}
