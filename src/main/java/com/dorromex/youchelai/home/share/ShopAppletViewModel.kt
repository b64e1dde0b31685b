/*
 * Holds observable fields for the shop name and the applet QR code URL, so a bound layout can read
 * them. loadQrCode fills the URL from the repository, or shows the error message on failure.
 */
package com.dorromex.youchelai.home.share

import androidx.databinding.ObservableField
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.home.repository.ShopRepository

class ShopAppletViewModel : BaseViewModel() {
    /**
     * Read once at construction, so later user changes are not reflected; null when there is no
     * user or no shop info.
     */
    private val shopName = ObservableField(UserManager.getUser()?.shopInfo?.shopName)

    private val qrCodeUrl = ObservableField("")

    fun getQrCodeUrl() = qrCodeUrl

    fun getShopName() = shopName

    fun loadQrCode() {
        ShopRepository.getShopQRCode().onSuccess {
            qrCodeUrl.set(it.url)
        }.onFailed { _, msg ->
            showMessage(msg)
        }.execute()?.let { addDisposable(it) }
    }
}
