/*
 * Shows the current staff member's shop name, their name and a QR code for one card. initParams
 * reads the card id and type from the arguments. initViews fills the two text views and starts the
 * QR build. initData makes a tap on the root dismiss the dialog. The QR bitmap is made through
 * runAsync, bound to this dialog's lifecycle when subscribed, then loaded into the image view; a
 * failure is only logged.
 */
package com.dorromex.youchelai.card.share

import android.graphics.Bitmap
import android.os.Bundle
import com.dorromex.lib.util.Logger
import com.dorromex.lib.util.QrCodeUtils
import com.dorromex.lib.extension.runAsync
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.card.databinding.CardDialogShareCardBinding
import com.dorromex.lib.lifecycle.bindLifecycle
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.tool.UserManager
import java.net.URLEncoder

class ShareCardDialog : BaseDataBindingDialog<BaseViewModel, CardDialogShareCardBinding>() {

    private var cardId: Int = 0
    private var cardType: Int = 0

    /**
     * Read once when the dialog object is built. With no stored user, a default UserEntity
     * supplies the shop, name and id values.
     */
    private val user = UserManager.getUser() ?: UserEntity()

    override fun getLayoutId() = R.layout.card_dialog_share_card

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initQrCode()
        binding.tvShopName.text = user.shopInfo.shopName
        binding.tvName.text = user.name
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        ArgumentReader(this).run {
            cardId = getInt("card_id")
            cardType = getInt("card_type")
        }
    }

    override fun getDimAmount() = 0.6f

    override fun initData() {
        super.initData()
        binding.llRoot.onClick{
            dismissSafely()
        }
        binding.ivClose.setOnClickListener {
            // Consumes clicks without any action.
        }
    }

    private fun initQrCode() {
        // Card type 1 maps to the package-card action and 2 to the stored-card action, so any
        // other type gives no named action.
        val type =
            when (cardType) {
                1 -> {
                    "OPEN_PACKAGE_CARD"
                }
                2 -> {
                    "OPEN_STORED_CARD"
                }
                else -> {
                    ""
                }
            }
        val content =
            "https://mp.qrcode.example/mpQr/cid/${user.cid}?action=$type&sid=${user.shopInfo.sid}&cardConfigId=$cardId&staffId=${user.uid}&staffName=${URLEncoder.encode("${user.name}", "UTF-8")}"
        // The same size is used for width and height, so the code is square.
        val size = Dimens.DialogConfigHolder.qrSize()
        runAsync<Bitmap> {
            return@runAsync QrCodeUtils.createQrCode(content, size, size, true)
        }.doOnSubscribe {
            it.bindLifecycle(this@ShareCardDialog)

        }.onSuccess {
            binding.ivQRCode.loadImage(it)
        }.onFailure {
            Logger.logError(it)
        }
    }

    companion object
}
