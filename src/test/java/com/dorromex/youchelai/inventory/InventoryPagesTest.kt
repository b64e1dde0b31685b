/*
 * Opens four inventory activities directly, with the extras each expects, and checks what they
 * show and what they send. The rows helper lays out a RecyclerView and flattens the texts of its
 * children, so each list check compares plain strings. Served JSON drives the quotation rules and
 * the stock record. The scan result screen reports through InventoryEvent instead of the server.
 */
package com.dorromex.youchelai.inventory

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.inventory.constant.InventoryProcessEnum
import com.dorromex.youchelai.inventory.entity.InventoryEntity
import com.dorromex.youchelai.inventory.entity.ScanResultEntity
import com.dorromex.youchelai.inventory.event.InventoryEvent
import com.dorromex.youchelai.inventory.product.QuotationRulesActivity
import com.dorromex.youchelai.inventory.scan.ScanResultActivity
import com.dorromex.youchelai.inventory.setting.ConsumablePartsSettingActivity
import com.dorromex.youchelai.inventory.withdrawal.WithdrawalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * The inventory pages the provider opens, opened by class (the module's route group is not in the
 * build yet): the wearing-parts settings, the quotation rules, one stock record, the scan result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InventoryPagesTest : ServedTest() {
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Only children that exist after layout at 1920 px are read, so rows below that height are
     * left out of the result.
     */
    private fun rows(list: RecyclerView): List<String> {
        layOut(list, 1920)
        return (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
    }

    @Test
    fun wearingPartsSetting_listsBrandsAndQuotationRules() {
        val screen = open(ConsumablePartsSettingActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerSetting)
        // No response is served for this screen; its two rows are compared in order.
        assertEquals(listOf("品牌管理", "报价规则"), rows(list))
    }

    @Test
    fun quotationRules_showTheServedCategories_andSaveSendsTheCategorysRatio() {
        // One c1 category 轮胎 with ratio 10, holding one c2 and one c3 (米其林, id 301, ratio 5).
        server.put("api/v1/inventory/quotationRules", """[
            {"c1_id":3,"c1_name":"轮胎","icon":"","increase_ratio":10,"c2_list":[
              {"c1_id":3,"c2_id":31,"c2_name":"轮胎","c3_list":[{"c3_id":301,"c3_name":"米其林","increase_ratio":5}]}]}]""")
        val screen = open(QuotationRulesActivity::class.java,
            Intent(context, QuotationRulesActivity::class.java).putExtra("source", 0))
        // The screen adds one tab per served c1 category, so a single tab means the response has
        // been applied.
        waitFor { screen.findViewById<android.view.ViewGroup>(R.id.tabLayout).childCount == 1 }
        layOut(screen.window.decorView, 1920)
        // etRatio shows up only after layout, hence this second wait.
        waitFor { screen.findViewById<EditText>(R.id.etRatio) != null }
        assertTrue(texts(screen.window.decorView).containsAll(listOf("轮胎", "米其林")))

        // The typed 12 must replace the served ratio 10 in the saved body, which also carries the
        // c1 id 3 and the c3 id 301.
        screen.findViewById<EditText>(R.id.etRatio).setText("12")
        screen.findViewById<Button>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/inventory/quotationRules/save").isNotEmpty() }
        val body = server.requests("api/v1/inventory/quotationRules/save").first().body
        assertTrue(body, body.contains("\"c1_id\":3") && body.contains("\"increase_ratio\":12") && body.contains("\"c3_id\":301"))
    }

    @Test
    fun stockRecord_showsTheRecordAskedFor_andSavesIt() {
        // One record RK001 holding one product, with buying_price 1500 and num 4.
        server.put("api/v1/inventory/detail", """{"inventory_sn":"RK001","typed":1,"created_time":0,
            "commodity_list":[{"id":8,"commodity":"机油滤芯","icon":"","buying_price":1500,"num":4}]}""")
        val screen = open(WithdrawalActivity::class.java,
            Intent(context, WithdrawalActivity::class.java).putExtra("inventory_sn", "RK001"))
        waitFor { server.requests("api/v1/inventory/detail").isNotEmpty() }
        // The inventory_sn extra must be sent as the parameter of the detail request.
        assertEquals("RK001", server.requests("api/v1/inventory/detail").first().param("inventory_sn"))
        val list = screen.findViewById<RecyclerView>(R.id.recyclerWithdrawal)
        waitFor { (list.adapter?.itemCount ?: 0) == 1 }
        // The row must show the product name, the 实际入库数量 label and 15 for the served buying_price
        // 1500.
        assertTrue(rows(list).containsAll(listOf("机油滤芯", "实际入库数量", "15")))

        // The count typed into the first row goes out as "return":3, next to the record's
        // inventory_sn.
        list.getChildAt(0).findViewById<EditText>(R.id.etInputNum).setText("3")
        screen.findViewById<Button>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/inventory/withdrawal").isNotEmpty() }
        val body = server.requests("api/v1/inventory/withdrawal").first().body
        assertTrue(body, body.contains("\"inventory_sn\":\"RK001\"") && body.contains("\"return\":3"))
    }

    @Test
    fun scanResult_inbound_handsTheCountAndPriceToTheCart() {
        // buyPrice 1500 and practicalInventory 6 come in with the extra; only the count 2 is typed
        // on the screen.
        val scanned = ScanResultEntity(id = 8, commodity = "机油滤芯", buyPrice = 1500, practicalInventory = 6)
        val screen = open(ScanResultActivity::class.java,
            Intent(context, ScanResultActivity::class.java).putExtra("result", scanned).putExtra("type", InventoryProcessEnum.IN))
        assertTrue(texts(screen.window.decorView).containsAll(listOf("机油滤芯", "入库数量")))
        var carted: InventoryEntity? = null
        // The observer is registered on InventoryEvent's changeShoppingCartEvent before the
        // confirm click, so it catches what the screen posts.
        InventoryEvent.changeShoppingCartEvent.observeForever { carted = it }

        screen.findViewById<EditText>(R.id.etInputNum).setText("2")
        // Confirming must post an InventoryEntity with id 8, currentNum 2 and modifiedPrice 1500,
        // then finish the screen.
        screen.findViewById<Button>(R.id.btnConfirm).performClick()
        waitFor { carted != null }
        assertEquals(8, carted!!.id)
        assertEquals(2, carted!!.currentNum)
        assertEquals(1500, carted!!.modifiedPrice)
        assertTrue(screen.isFinishing)
    }

    companion object {
        /** The app's Application reads the API address once: the stand-in is up before it starts. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
