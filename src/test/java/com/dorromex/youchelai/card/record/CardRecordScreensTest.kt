package com.dorromex.youchelai.card.record

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * A card's records: the balance movements of a stored-value card (/card/depositBalanceDetail) and
 * the uses of a package card (/card/usageRecord), both asked for by the card number.
 */
@RunWith(RobolectricTestRunner::class)
class CardRecordScreensTest : ServedTest() {
    /**
     * Clears the user saved in the usage-record test so it does not carry into later tests.
     */
    @After
    fun logOut() = UserManager.saveUser(null)

    /**
     * Opens the screen with the card number, waits until at least two rows are loaded, then lays
     * the list out at 1080×1920 so its view holders exist for reading.
     */
    private fun <T : android.app.Activity> openFor(type: Class<T>, cardNo: String): Pair<T, RecyclerView> {
        val screen = open(type, Intent(ApplicationProvider.getApplicationContext(), type).putExtra("card_no", cardNo))
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return screen to list
    }

    /**
     * Throws if the row has no view holder, which is why openFor lays the list out first.
     */
    private fun RecyclerView.text(position: Int, id: Int) =
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()

    @Test
    fun balanceDetailShowsEachMovementWithItsSignAndTheBalanceAfterIt() {
        // Amounts are in hundredths: money 50000 shows +500, 2000 shows -20, and balance 148000
        // shows 余额 1480.
        server.put(
            "api/v1/card/records",
            """{"page":1,"total_page":1,"list":[
              {"consume_type":1,"money":50000,"balance":150000,"shop_name":"一号店"},
              {"consume_type":3,"money":2000,"balance":148000,"order_sn":"SN88","service":[{"service_name":"洗车"},{"service_name":"打蜡"}]}]}"""
        )
        val (_, list) = openFor(DepositBalanceDetailActivity::class.java, "D001")

        assertEquals("D001", server.requests("api/v1/card/records").first().param("card_no"))
        // consume_type 1 is titled 储值; a type 3 row joins its service names with 、, so 洗车 and 打蜡
        // give 洗车、打蜡.
        assertEquals(listOf("储值", "洗车、打蜡"), (0..1).map { list.text(it, R.id.tvTitle) })
        // The sign follows consume_type: type 1 adds, type 3 takes off.
        assertEquals(listOf("+500", "-20"), (0..1).map { list.text(it, R.id.tvMoney) })
        assertEquals("余额 1480", list.text(1, R.id.tvBalance))
        // Two spaces separate 订单 from the order number.
        assertEquals("订单  SN88", list.text(1, R.id.tvContent))
    }

    @Test
    fun usageRecordsOfAnotherShopOpenNoOrder() {
        // The signed-in user's shop is 20, so only the first record (shop_id 20) is this shop's.
        UserManager.saveUser(UserEntity(uid = 1).apply { shopInfo.sid = 20 })
        server.put(
            "api/v1/card/records",
            """{"page":1,"total_page":1,"list":[
              {"consume_type":3,"shop_id":20,"shop_name":"一号店","order_sn":"SN1","service":[{"service_name":"洗车","num":1}]},
              {"consume_type":3,"shop_id":30,"shop_name":"二号店","order_sn":"SN2","service":[{"service_name":"保养","num":2}]}]}"""
        )
        val (_, list) = openFor(PackageUseRecordActivity::class.java, "P001")

        assertEquals("P001", server.requests("api/v1/card/records").first().param("card_no"))
        assertEquals(listOf("一号店", "二号店"), (0..1).map { list.text(it, R.id.shopName) })
        // Row 1 is shop_id 30; tapping it opens nothing and shows the refusal toast.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("非本店订单暂不能查看详情", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
    }
}
