package com.dorromex.youchelai.shop.entity

import com.google.gson.annotations.SerializedName

/**
 * The shop's two codes that 门店二维码 (ShopQRCodeActivity) pages through: the applet code and the
 * shop's own code, each a Base64 data URL or a picture's address, "" when the shop has none
 * (field names guessed).
 */
class ShopQrCodesEntity(
    @SerializedName("applet_code") var appletCode: String = "",
    @SerializedName("shop_code") var shopCode: String = ""
)
