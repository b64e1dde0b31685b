/*
 * Opens each card dialog through the CardRouter call its callers use, in a fresh test activity.
 * The show helper opens the host, runs the router call and idles the looper, then returns the
 * dialog's view. The tests enter values, tap confirm, and check what the callback collects. Some
 * dialogs load their rows from the server, and the test checks the parameters they send. The
 * signed-in user set by the share test is cleared after every test.
 */
package com.dorromex.youchelai.card

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cncoderx.wheelview.WheelView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.choose.ChooseCardValidityDateDialog
import com.dorromex.youchelai.card.choose.ChooseRevokeOrderDialog
import com.dorromex.youchelai.card.choose.ChooseTemplateCardDialog
import com.dorromex.youchelai.card.detail.ApplicableServiceDialog
import com.dorromex.youchelai.card.edit.EditPhysicalCardDialog
import com.dorromex.youchelai.card.entity.ApplicableDiscountService
import com.dorromex.youchelai.card.entity.BindVehicleEntity
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.card.entity.CardRecordEntity
import com.dorromex.youchelai.card.entity.ModifyRecordsEntity
import com.dorromex.youchelai.card.history.BindVehicleHistoryDialog
import com.dorromex.youchelai.card.introduce.MaxDiscountExplainDialog
import com.dorromex.youchelai.card.merge.EditCardPriceDialog
import com.dorromex.youchelai.card.modify.ModifyLimitOpenTimesDialog
import com.dorromex.youchelai.card.record.AdjustRecordsDialog
import com.dorromex.youchelai.card.route.CardRouter
import com.dorromex.youchelai.card.share.ShareCardDialog
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The card module's dialogs, each shown through the CardRouter member its caller uses (the card
 * editor's pickers, the card detail's and introduction's sheets, the merge and refund pickers):
 * what each shows and what it hands back.
 */
@RunWith(RobolectricTestRunner::class)
class CardDialogsTest : ServedTest() {
    /**
     * Clears the saved user after each test, so the user saved by the share test does not carry
     * over into later tests.
     */
    @After
    fun signOut() = UserManager.saveUser(null)

    /**
     * host is set by show. gone() may only be called after show has run, or the lateinit access
     * throws.
     */
    private lateinit var host: TestHostActivity

    /**
     * The dialog is looked up by type after idling, so the router call may post its work to the
     * main looper.
     */
    private inline fun <reified T : Fragment> show(action: (TestHostActivity) -> Unit): View {
        host = open(TestHostActivity::class.java)
        action(host)
        ShadowLooper.idleMainLooper()
        return host.shown<T>().requireView()
    }

    /**
     * This is true once no fragment of type T is left in the host, that is, once the dialog has
     * dismissed itself.
     */
    private inline fun <reified T : Fragment> gone() = host.supportFragmentManager.fragments.none { it is T }

    private fun latestToast() = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    /**
     * Every adapter position is mapped to its item view. This assumes all rows fit within the 1920
     * high layout; a row left off screen would give a null holder and fail on !!.
     */
    private fun rows(list: RecyclerView) = list.also { layOut(it, 1920) }.let { rv -> (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView } }

    @Test
    fun validityPicker_startsOnTheMonthsGiven_andHandsBackYearsAndMonthsInMonths() {
        val picked = arrayListOf<Int>()
        val view = show<ChooseCardValidityDateDialog> { CardRouter.showExpiryPicker(it, 30) { m -> picked += m } }
        val years = view.findViewById<WheelView>(R.id.wheelYear)
        // 30 months is 2 years and 6 months, so the year wheel starts at index 2 and the month
        // wheel at index 6.
        assertEquals(2 to 6, years.currentIndex to view.findViewById<WheelView>(R.id.wheelMonth).currentIndex)

        years.currentIndex = 1
        view.findViewById<View>(R.id.btnPositive).performClick()
        ShadowLooper.idleMainLooper()
        // With the year wheel moved to 1 and the month wheel left at 6, the result is 1 × 12 + 6 =
        // 18 months.
        assertEquals(listOf(18), picked)
    }

    @Test
    fun buyTimesPicker_handsBackTheTimesTyped_butNotNone() {
        val picked = arrayListOf<Int>()
        val view = show<ModifyLimitOpenTimesDialog> { CardRouter.showBuyTimesPicker(it, 3) { t -> picked += t } }
        val times = view.findViewById<EditText>(R.id.etTimes)
        // The field opens with the times passed in.
        assertEquals("3", times.text.toString())

        times.setText("")
        view.findViewById<View>(R.id.btnConfirm).performClick()
        // An empty field shows this toast at once, and nothing is handed back.
        assertEquals("请输入次数", latestToast())
        times.setText("5")
        // Moves the clock a second forward between the two confirm taps, so the second tap counts
        // as a new one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.findViewById<View>(R.id.btnConfirm).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(5), picked)
    }

    @Test
    fun cardPriceInput_refusesNoPrice_andHandsBackThePriceTypedInCents() {
        val picked = arrayListOf<Int>()
        // Starting the value at 0 still leaves the field to be typed into; the test clears it
        // anyway before the first confirm.
        val view = show<EditCardPriceDialog> { CardRouter.navigateToEquityRatePicker(it, 0) { p -> picked += p } }
        val price = view.findViewById<EditText>(R.id.etCardPrice)

        price.setText("")
        view.findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals("请输入开卡价格", latestToast())
        price.setText("128.5")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.findViewById<View>(R.id.btnConfirm).performClick()
        ShadowLooper.idleMainLooper()
        // 128.5 is multiplied by 100, so 12850 cents are handed back.
        assertEquals(listOf(12850), picked)
        // A valid price also dismisses the dialog.
        assertTrue(gone<EditCardPriceDialog>())
    }

    @Test
    fun physicalCardEditor_startsWithTheCardsNumber_andHandsBackTheOneTyped() {
        val picked = arrayListOf<String>()
        val view = show<EditPhysicalCardDialog> { CardRouter.physicalCardEditor(it, "W001") { no -> picked += no } }
        val number = view.findViewById<EditText>(R.id.etCardNo)
        assertEquals("W001", number.text.toString())

        number.setText("W002")
        view.findViewById<View>(R.id.btnPositive).performClick()
        ShadowLooper.idleMainLooper()
        // The edited number is returned, not the initial W001.
        assertEquals(listOf("W002"), picked)
    }

    @Test
    fun mergeTargetPicker_startsOnTheFirstCard_andHandsBackTheOneTapped() {
        val cards = arrayListOf(CardEntity(no = "P1", title = "洗车套餐"), CardEntity(no = "P2", title = "保养套餐"))
        val picked = arrayListOf<String>()
        // The callback collects each picked card's no, so the result reads as the card numbers P1
        // and P2.
        val view = show<ChooseTemplateCardDialog> { CardRouter.selectMergeTarget(it, cards) { c -> picked += c.no } }
        val shown = rows(view.findViewById(R.id.rvCard))
        assertEquals(listOf("洗车套餐", "保养套餐"), shown.map { it.findViewById<TextView>(R.id.tvTitle).text.toString() })

        shown[1].performClick()
        // The tap on the second row only selects it. Confirm hands it back, as P2.
        view.findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals(listOf("P2"), picked)
    }

    @Test
    fun revokeOrderPicker_listsTheCardsOrders_andHandsBackARefundableOne() {
        server.put(
            "api/v1/card/records",
            """{"page":1,"total_page":1,"list":[
              {"consume_type":3,"shop_name":"一号店","order_sn":"SN1","can_refund":0},
              {"consume_type":3,"shop_name":"二号店","order_sn":"SN2","can_refund":1}]}"""
        )
        val picked = arrayListOf<CardRecordEntity?>()
        val view = show<ChooseRevokeOrderDialog> { CardRouter.chooseOrder(it, CardEntity(no = "P9", type = 1)) { r -> picked += r } }
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        val asked = server.requests("api/v1/card/records").first()
        // The request carries the card's no and type "3" as strings. The card itself was built
        // with type 1, so the sent type is not that value.
        assertEquals("P9" to "3", asked.param("card_no") to asked.param("type"))

        // Only rows that have a tvStoreName view are kept, so rows of another layout in the same
        // list are skipped.
        val shown = rows(list).filter { it.findViewById<View>(R.id.tvStoreName) != null }
        assertEquals(listOf("一号店", "二号店"), shown.map { it.findViewById<TextView>(R.id.tvStoreName).text.toString() })
        shown[1].performClick()
        ShadowLooper.idleMainLooper()
        // The second record, the one with can_refund 1, is the one tapped and handed back as SN2.
        assertEquals(listOf("SN2"), picked.map { it?.orderSn })
    }

    @Test
    fun bindHistory_asksTheHoldersVehicles_andHandsBackThoseTicked() {
        server.put("api/v1/card/bindVehicleHistory", """[{"plate_no":"川A12345","style_name":"卡罗拉"},{"plate_no":"川B67890","style_name":"雅阁"}]""")
        val picked = arrayListOf<List<String>>()
        val view = show<BindVehicleHistoryDialog> { CardRouter.bindCarHistory(it, "13800000000") { v -> picked += v.map(BindVehicleEntity::plateNo) } }
        val list = view.findViewById<RecyclerView>(R.id.rvList)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        // The phone passed to bindCarHistory goes out as the phone parameter.
        assertEquals("13800000000", server.requests("api/v1/card/bindVehicleHistory").first().param("phone"))

        rows(list)[1].performClick()
        view.findViewById<View>(R.id.btnAdd).performClick()
        ShadowLooper.idleMainLooper()
        // Only the ticked second vehicle comes back, as a single list handed over in one callback
        // call.
        assertEquals(listOf(listOf("川B67890")), picked)
    }

    @Test
    fun applicableServices_ofAllServices_areFoldedUnderTheirRow_untilItIsTapped() {
        val services = arrayListOf(ApplicableDiscountService(arrayListOf("洗车", "打蜡"), 85))
        val view = show<ApplicableServiceDialog> { CardRouter.openServiceDetail(it, 1, services) }
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        // The services start folded: the list is GONE until its row is tapped.
        assertEquals(View.GONE, list.visibility)

        view.findViewById<View>(R.id.llAllService).performClick()
        assertEquals(View.VISIBLE, list.visibility)
        // The service names are joined with 、 after the 全部服务： prefix.
        assertEquals("全部服务：洗车、打蜡", rows(list)[0].findViewById<TextView>(R.id.tvContent).text.toString())
    }

    @Test
    fun maxDiscountExplain_showsTheExplanation_andCloses() {
        val view = show<MaxDiscountExplainDialog> { CardRouter.openMaxDiscountExplain(it) }
        // The shown text must equal the string resource exactly.
        assertEquals(
            host.getString(R.string.card_max_discount_explain_content),
            view.findViewById<TextView>(R.id.tvExplain).text.toString()
        )
        view.findViewById<View>(R.id.ibClose).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(gone<MaxDiscountExplainDialog>())
    }

    @Test
    fun adjustRecords_showEachRecordsOperatorAndTheCountsThatChanged() {
        val records = arrayListOf(
            ModifyRecordsEntity(
                shop = "一号店", user = "张三", note = "补录",
                record = arrayListOf(
                    ModifyRecordsEntity.RecordEntity(serviceName = "洗车", surplusBefore = 3, surplusNow = 5),
                    ModifyRecordsEntity.RecordEntity(serviceName = "打蜡", surplusBefore = 1, surplusNow = 1)
                )
            )
        )
        val view = show<AdjustRecordsDialog> { CardRouter.modifyRecords(it, records) }
        val record = rows(view.findViewById(R.id.recyclerView))[0]
        assertEquals("操作人员：张三", record.findViewById<TextView>(R.id.tvUserName).text.toString())
        assertEquals("备注：补录", record.findViewById<TextView>(R.id.tvNote).text.toString())
        val changes = rows(record.findViewById(R.id.recyclerView))
        // The first change, 3 to 5, is shown. The second, 1 to 1, left its count unchanged and its
        // row is GONE.
        assertEquals(listOf(View.VISIBLE, View.GONE), changes.map { it.findViewById<View>(R.id.llItem).visibility })
        // Both counts carry the 剩余 prefix.
        assertEquals("剩余3" to "剩余5", changes[0].findViewById<TextView>(R.id.tvSurplusBefore).text.toString() to changes[0].findViewById<TextView>(R.id.tvSurplusNow).text.toString())
    }

    @Test
    fun shareCard_showsTheStaffsShopAndName_andDrawsTheQrCode() {
        // The saved user supplies the shop name and the name that the share dialog shows.
        UserManager.saveUser(UserEntity(uid = 3, name = "李四").apply { shopInfo.shopName = "一号店" })
        val view = show<ShareCardDialog> { CardRouter.shareCardQrCode(it, 9, 1) }
        assertEquals("一号店" to "李四", view.findViewById<TextView>(R.id.tvShopName).text.toString() to view.findViewById<TextView>(R.id.tvName).text.toString())
        val qr = view.findViewById<ImageView>(R.id.ivQRCode)
        // The QR code's drawable is set after the dialog appears, so the test waits for it instead
        // of reading it at once.
        waitFor { qr.drawable != null }
        assertNotNull(qr.drawable)
    }
}
