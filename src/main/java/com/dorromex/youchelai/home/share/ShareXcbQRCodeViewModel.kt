/*
 * Fetches the shop's discount info, then builds a QR bitmap off the main thread and publishes both
 * results as LiveData for the dialog to observe. The QR step is chained inside the success
 * callback because it needs the shopId from that response. A failed request therefore produces no
 * QR code, only a logged error and a message.
 */
package com.dorromex.youchelai.home.share

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.extension.runAsync
import com.dorromex.lib.util.Logger
import com.dorromex.lib.util.QrCodeUtils
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.home.repository.ShopRepository

class ShareXcbQRCodeViewModel : BaseViewModel() {
    private var shopName = MutableLiveData<String>()
    private var qrCodeDrawable = MutableLiveData<Drawable>()

    fun getShopName() = shopName

    fun getQrCodeDrawable() = qrCodeDrawable

    fun loadShopDiscountsInfo() {
        ShopRepository.getShopDiscountsInfo().onSuccess {
            if (it.hasDiscount()) {
                // Posted only when hasDiscount is true, so shops without a discount leave this
                // LiveData empty.
                shopName.post(it.discountsName)
            }
            createQRCode(it.shopId)
        }.onFailed { code, msg ->
            Logger.e("获取门店优惠信息失败：code：$code - message：$msg")
            showMessage(msg)
        }.execute().let { addDisposable(it) }
    }

    private fun createQRCode(shopId: String) {
        runAsync {
            // Encodes a fixed download address with the shop id as a query parameter, rendered 200
            // dp square.
            val content = "https://app.example/m/appDownload/?shopId=$shopId"
            QrCodeUtils.createQrCode(
                content,
                Dimens.dp_200,
                Dimens.dp_200,
            )
        }.doOnSubscribe {
            addDisposable(it)
        }.onSuccess {
            // Passing app resources lets the drawable scale the bitmap for the screen density.
            qrCodeDrawable.post(BitmapDrawable(ResourcesUtil.resources, it))
        }.onFailure {
            Logger.logError(it)
        }
    }
}
