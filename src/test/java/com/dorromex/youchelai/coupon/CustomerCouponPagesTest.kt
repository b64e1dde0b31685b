/*
 * Drives three coupon screens under Robolectric and checks them against the requests and replies
 * on the test server: the customer's coupon page, the QR code sheet that receives a coupon, and
 * the sheet that looks up a coupon by its code. Every test first opens CustomerCouponActivity
 * through customerCoupons(), and the two sheets use that page as their host. A reply for the
 * customer coupon endpoint is always put on the server before the page opens, so the page's own
 * load has an answer. The sheet tests then type, click and wait through waitFor until the
 * asynchronous replies show on screen.
 */
package com.dorromex.youchelai.coupon

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.graphics.drawable.BitmapDrawable
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.coupon.customer.CustomerCouponActivity
import com.dorromex.youchelai.coupon.rules.UsageRulesDialog
import com.dorromex.youchelai.coupon.shop.ReceiveCouponQRCodeDialog
import com.dorromex.youchelai.coupon.use.UseCouponDialog
import com.dorromex.youchelai.coupon.entity.CouponEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import android.widget.EditText
import android.widget.TextView
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The use-coupon sheet (a coupon looked up by its code for an order), the customer's coupons as a page of its own and the receive-coupon QR code sheet: nothing in the
 * tree opens them, so they are opened by class name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomerCouponPagesTest : ServedTest() {

    /**
     * Opens the page with extras id 7 and a phone number; the first test expects these to come
     * back as the customer_id and phone query parameters.
     */
    private fun customerCoupons(): CustomerCouponActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), CustomerCouponActivity::class.java)
            .putExtra("id", 7).putExtra("phone", "13800138000")
        return open(CustomerCouponActivity::class.java, intent)
    }

    @Test
    fun theCustomersCouponsPage_asksByIdAndPhone_listsThem_andARowOpensItsRules() {
        // The second coupon has is_valid 0 and a price of 0, and it must still be listed next to
        // the first one.
        server.put(
            "api/v1/coupon/customer",
            """{"list":[{"id":3,"name":"新客满减券","type":2,"discount":{"content":"10000","price":1000},"valid_start_time":1700000000,"valid_end_time":4100000000,"is_valid":1},
                        {"id":4,"name":"轮胎项目券","type":4,"discount":{"price":0},"valid_start_time":1700000000,"valid_end_time":4100000000,"is_valid":0}]}"""
        )
        val screen = customerCoupons()
        // The list loads asynchronously, so the test waits until the adapter holds both rows
        // before it reads any views.
        waitFor { screen.adapter.itemCount >= 2 }
        val asked = server.requests("api/v1/coupon/customer").first()
        // The Int extra 7 reaches the query as the string "7".
        assertEquals("7", asked.param("customer_id"))
        assertEquals("13800138000", asked.param("phone"))
        // The list is laid out 3000 pixels tall so both rows get view holders; without a layout,
        // findViewHolderForAdapterPosition returns null and the click below would fail on the !!.
        val list = screen.recyclerView.also { layOut(it, 3000) }
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("新客满减券", "轮胎项目券")))
        assertTrue(texts(screen.titleLayout).contains("优惠券"))

        // Position 1 is the coupon with is_valid 0, so a coupon that can't be used still opens its
        // usage rules.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tvRule).performClick()
        waitFor { screen.supportFragmentManager.fragments.any { it is UsageRulesDialog } }
        assertTrue(screen.supportFragmentManager.fragments.any { it is UsageRulesDialog })
    }

    @Test
    fun theReceiveQrCodeSheet_drawsTheCodeOfItsContent_andATapOutsideClosesIt() {
        // The host page only needs an answer to its load, so the list is empty.
        server.put("api/v1/coupon/customer", """{"list":[]}""")
        val host = customerCoupons()
        val dialog = ReceiveCouponQRCodeDialog()
        dialog.showWithContent(host, "https://example.invalid/coupon/receive?id=3")
        // The code image is set after the sheet shows, so the test waits until the ImageView has a
        // drawable before casting it to BitmapDrawable.
        waitFor { dialog.view?.findViewById<ImageView>(R.id.ivQrCode)?.drawable != null }
        val drawn = dialog.requireView().findViewById<ImageView>(R.id.ivQrCode).drawable as BitmapDrawable
        assertNotNull(drawn.bitmap)

        // a tap on the card stays; one beside it closes the sheet
        dialog.requireView().findViewById<View>(R.id.btnClose).performClick()
        // The condition is already true, so this only gives the click a turn to settle before
        // isAdded is checked.
        waitFor { true }
        assertTrue(dialog.isAdded)
        dialog.requireView().findViewById<View>(R.id.clRoot).performClick()
        waitFor { !dialog.isAdded }
        assertFalse(dialog.isAdded)
    }

    /**
     * Shows the use-coupon sheet over a fresh host, for a plate and two services with c3Ids 31 and
     * 32; every coupon the sheet hands back is appended to chosen, so an empty list means nothing
     * was used.
     */
    private fun useCoupon(billingMode: Boolean, chosen: MutableList<CouponEntity?>): UseCouponDialog {
        val host = customerCoupons()
        val dialog = UseCouponDialog()
        val services = arrayListOf(BillingServiceEntity(c3Id = 31), BillingServiceEntity(c3Id = 32))
        dialog.showDialog(host, TopVehicleInfoEntity(plateNo = "粤B12345"), null, services, billingMode) { chosen += it }
        waitFor { dialog.view != null }
        return dialog
    }

    /**
     * Reads the text of the latest toast through its custom view and returns null when there is no
     * toast or the view isn't a TextView.
     */
    private fun latestToast() = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    /**
     * Types the code into the field and taps search, in that order, so the search reads the code
     * just typed.
     */
    private fun UseCouponDialog.lookUp(code: String) {
        requireView().findViewById<EditText>(R.id.etCouponCode).setText(code)
        requireView().findViewById<View>(R.id.tvSearch).performClick()
    }

    @Test
    fun theUseCouponSheet_looksUpATypedCode_showsTheCoupon_andATapUsesIt() {
        server.put("api/v1/coupon/customer", """{"list":[]}""")
        server.put(
            "api/v1/coupon/search",
            """{"id":9,"name":"洗车代金券","type":1,"discount":{"price":2000},"valid_start_time":1700000000,"valid_end_time":4100000000,"is_valid":1}"""
        )
        val chosen = mutableListOf<CouponEntity?>()
        val dialog = useCoupon(billingMode = false, chosen = chosen)
        val card = dialog.requireView().findViewById<View>(R.id.clCoupon)
        // The coupon card stays hidden until a lookup succeeds.
        assertEquals(View.GONE, card.visibility)

        // The code is exactly 18 characters, the length the next test shows the sheet requires
        // before it sends anything.
        dialog.lookUp("123456789012345678")
        waitFor { card.visibility == View.VISIBLE }
        val asked = server.requests("api/v1/coupon/search").first()
        assertEquals("123456789012345678", asked.param("code"))
        assertEquals("粤B12345", asked.param("plate_no"))
        // The services' c3Ids are joined with commas, so 31 and 32 are sent as "31,32".
        assertEquals("31,32", asked.param("c3_ids"))
        assertEquals("洗车代金券", dialog.requireView().findViewById<TextView>(R.id.tvCouponName).text.toString())

        card.performClick()
        waitFor { chosen.isNotEmpty() }
        assertEquals(9, chosen.single()!!.id)
        // The search reply has no code, so the handed-back coupon carries the code that was typed.
        assertEquals("123456789012345678", chosen.single()!!.code)
    }

    @Test
    fun theUseCouponSheet_sendsNoShortCode_andRefusesAnUnusableCoupon() {
        server.put("api/v1/coupon/customer", """{"list":[]}""")
        // is_valid 0 makes the coupon unusable, and discount content "85" is expected to show as
        // "8.5折".
        server.put("api/v1/coupon/search", """{"id":5,"name":"保养折扣券","type":3,"discount":{"content":"85"},"is_valid":0}""")
        val chosen = mutableListOf<CouponEntity?>()
        // The billing mode is on here, and the short code and the unusable coupon are still
        // refused.
        val dialog = useCoupon(billingMode = true, chosen = chosen)
        val card = dialog.requireView().findViewById<View>(R.id.clCoupon)

        // a code short of 18 characters is not sent
        dialog.lookUp("12345")
        waitFor { true }
        assertEquals("请输入18位券码", latestToast())
        // No search request was recorded, so the short code was stopped before any call went out.
        assertTrue(server.requests("api/v1/coupon/search").isEmpty())

        // a coupon the server finds not valid here is shown (8.5 折) but can't be used
        dialog.lookUp("123456789012345678")
        waitFor { card.visibility == View.VISIBLE }
        assertEquals("8.5折", dialog.requireView().findViewById<TextView>(R.id.tvDiscount).text.toString())
        card.performClick()
        waitFor { true }
        // Tapping the unusable card only shows a toast and never calls the callback.
        assertEquals("该优惠券不满足使用条件", latestToast())
        assertTrue(chosen.isEmpty())

    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            // Starts the shared ServerStandIn before any test creates the Application.
            stub.server.ServerStandIn.shared()
        }
    }
}
