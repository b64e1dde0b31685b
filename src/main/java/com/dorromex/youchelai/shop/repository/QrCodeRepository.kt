package com.dorromex.youchelai.shop.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.shop.entity.ShopQrCodesEntity

/**
 * The shop's codes for 门店二维码 (ShopQRCodeActivity): asked of the server (`GET v1/shop/qrCodes`,
 * a guessed path) each time the page asks, answered as the pair (applet code, shop code).
 */
object QrCodeRepository {
    fun getQrCode(): LiveData<Pair<String, String>> {
        val codes = MutableLiveData<Pair<String, String>>()
        HttpUtil.get("v1/shop/qrCodes")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(ShopQrCodesEntity::class.java)) }
            .onSuccess { codes.postValue(it.appletCode to it.shopCode) }
            .execute()
        return codes
    }
}
