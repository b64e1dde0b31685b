/*
 * Shows ShareXcbQRCodeDialog over a test host activity, with a saved user and a served discount,
 * then checks the shop card and the share flow. The shop name comes from the user saved through
 * UserManager and the discount from api/v1/shop/discounts, so both are set up before the dialog is
 * shown.
 */
package com.dorromex.youchelai.home.share

import android.view.View
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.dialog.ForwardImageDialog
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * 分享下载二维码 (opened by class: nothing in the tree opens it): the shop's name, its served
 * discount and the download code; 分享 opens the share-a-view sheet, hiding the close button until it closes.
 */
@RunWith(RobolectricTestRunner::class)
class ShareXcbQRCodeDialogTest : ServedTest() {
    @Test
    fun shareDialog_showsTheShopDiscountAndCode_andSharesTheCard() {
        // The shop's sid 3 matches shop_id in the served discount, and 一号店 is the name tvShopName
        // must show.
        UserManager.saveUser(UserEntity(uid = 7, shopInfo = ShopInfoEntity(sid = 3, shopName = "一号店")))
        server.put("api/v1/shop/discounts", """{"shop_id":"3","discounts_name":"首单立减10元"}""")
        val host = open(TestHostActivity::class.java)
        val dialog = ShareXcbQRCodeDialog().also { it.showDialog(host.supportFragmentManager) }
        // The discount text and the QR code background both arrive asynchronously, so the wait
        // covers both before any assertion runs.
        waitFor { dialog.mBinding.tvDiscounts.text.isNotEmpty() && dialog.mBinding.ivQrCode.background != null }

        val binding = dialog.mBinding
        assertEquals("一号店", binding.tvShopName.text.toString())
        assertEquals("首单立减10元", binding.tvDiscounts.text.toString())
        assertEquals(View.VISIBLE, binding.llDiscounts.visibility)
        assertNotNull(binding.ivQrCode.background)

        binding.llShareButton.performClick()
        ShadowLooper.idleMainLooper()
        // The share sheet is added as a child fragment of the dialog; single() fails if none or
        // several were added.
        val share = dialog.childFragmentManager.fragments.filterIsInstance<ForwardImageDialog>().single()
        // The sheet must be given llShareView, the card itself, as the view it shares.
        assertEquals(binding.llShareView, share.mView)
        assertEquals(View.GONE, binding.ivClose.visibility)
        // Dismissing the sheet and flushing the looper must bring back ivClose, which stayed
        // hidden while the sheet was open.
        share.dismissSafely()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, binding.ivClose.visibility)
    }
}
