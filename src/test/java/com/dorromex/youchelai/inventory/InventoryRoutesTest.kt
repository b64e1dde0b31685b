package com.dorromex.youchelai.inventory

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.inventory.constant.InventoryProcessEnum
import com.dorromex.youchelai.inventory.entity.ScanResultEntity
import com.dorromex.youchelai.inventory.product.ProductListActivity
import com.dorromex.youchelai.inventory.provider.IInventoryService
import com.dorromex.youchelai.inventory.route.InventoryRouter
import com.dorromex.youchelai.inventory.scan.ScanActivity
import com.dorromex.youchelai.inventory.scan.ScanResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * The inventory pages reached by route, the way the app reaches them: the provider found through
 * the `inventory` group (home's 库存管理 tile, the web page's `toScanBarCode`), the scanner and the
 * product list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InventoryRoutesTest : ServedTest() {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val service get() = ServiceLocator.getService(IInventoryService::class.java)!!
    private val products = """{"page":1,"total_page":1,"list":[
        {"id":5,"commodity":"雨刮片","icon":"","sales":3,"inventory":4,"mini_price":2500,"max_price":2500,"status":1}]}"""

    @Test
    fun homeTile_opensTheInventoryHome() {
        openRoute(service.toInventory(), InventoryActivity::class.java)
        waitFor { server.requests("api/v1/inventory/list").isNotEmpty() }
        assertEquals("[]", server.requests("api/v1/inventory/list").first().param("c3_ids"))
    }

    @Test
    fun scanIn_asksTheServerForTheCode_andOpensItsResult() {
        server.put("api/v1/inventory/scan", """{"id":8,"commodity":"机油滤芯","icon":"","practical_inventory":6,"available_inventory":5}""")
        val scan = openRoute(InventoryRouter.getScanRoute(true, InventoryProcessEnum.IN, true), ScanActivity::class.java)
        waitFor { texts(scan.window.decorView).contains("入库") }
        assertTrue(texts(scan.window.decorView).contains("入库"))
        scan.handleScanCode("6901234567892")
        // The camera permission's request is started first; the result page follows it.
        var result: Intent? = null
        waitFor {
            result = generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == ScanResultActivity::class.java.name }
            result != null
        }
        assertEquals(ScanResultActivity::class.java.name, result?.component?.className)
        @Suppress("DEPRECATION")
        assertEquals(8, result?.getParcelableExtra<ScanResultEntity>("result")?.id)
        val request = server.requests("api/v1/inventory/scan").single { it.param("bar_code") == "6901234567892" }
        assertEquals("1", request.param("type"))
    }

    @Test
    fun productList_showsTheServedProducts_andTakesOneOffTheShelf() {
        server.put("api/v1/inventory/products", products)
        val screen = openRoute(InventoryRouter.toInventoryProduct(false, InventoryProcessEnum.DEFAULT, false), ProductListActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) >= 1 }
        layOut(list, 1920)
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("雨刮片", "上架", "月销量：3", "实际库存：4", "下架")))

        list.getChildAt(0).findViewById<View>(R.id.tv_offShelf).performClick()
        waitFor { server.requests("api/v1/inventory/product/status").isNotEmpty() }
        val body = server.requests("api/v1/inventory/product/status").single().body
        assertTrue(body, body.contains("\"commodity_id\":5") && body.contains("\"status\":0"))
    }

    @Test
    fun webScan_opensTheProductList_whoseScannerHandsTheCodeBack() {
        server.put("api/v1/inventory/products", products)
        val screen = openRoute(service.toInventoryDefault(), ProductListActivity::class.java)
        screen.titleLayout.getRightTextView().performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ScanActivity::class.java.name, intent.component?.className)
        val scan = open(ScanActivity::class.java, intent)

        scan.handleScanCode("6901234567892")
        assertTrue(scan.isFinishing)
        waitFor { server.requests("api/v1/inventory/products").any { it.param("search") == "6901234567892" } }
        assertTrue(server.requests("api/v1/inventory/products").any { it.param("search") == "6901234567892" })
        assertTrue(server.requests("api/v1/inventory/scan").none { it.param("bar_code") == "6901234567892" })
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
