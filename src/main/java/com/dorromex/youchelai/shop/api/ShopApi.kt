package com.dorromex.youchelai.shop.api

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.shop.entity.ShopSettingEntity

/**
 * The shop settings request. The path follows the naming of the app's other requests; the real
 * server's path is not known.
 */
object ShopApi {
    /** 门店设置 */
    fun getShopSetting(): RequestInfo<ShopSettingEntity> =
        HttpUtil.get("v1/shop/setting")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(ShopSettingEntity::class.java)) }
}
