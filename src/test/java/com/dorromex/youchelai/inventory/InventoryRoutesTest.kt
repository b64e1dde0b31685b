/*
 * Drives the inventory screens under Robolectric through routes taken from IInventoryService and
 * InventoryRouter, while a shared ServerStandIn answers the API paths those screens call. Each
 * test puts a canned JSON body on a path and opens a screen with openRoute or open. It then clicks
 * through views and checks two things: the texts shown, and the parameters or bodies of the
 * requests the server recorded. The shown and viewWithText helpers find dialogs and labelled views
 * after a layout pass, and the class-level startServer hook has to run before the Application is
 * created.
 */
package com.dorromex.youchelai.inventory

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.inventory.choose.ChooseBrandDialog
import com.dorromex.youchelai.inventory.choose.ChooseCategoryDialog
import com.dorromex.youchelai.inventory.choose.ChooseProductDialog
import com.dorromex.youchelai.inventory.constant.InventoryProcessEnum
import com.dorromex.youchelai.inventory.entity.InventoryEntity
import com.dorromex.youchelai.inventory.operate.OperateActivity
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import stub.server.ServerStandIn

/**
 * The inventory pages reached by route, the way the app reaches them: the provider found through
 * the `inventory` group (home's 库存管理 tile, the web page's `toScanBarCode`), the scanner and the
 * product list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InventoryRoutesTest : ServedTest() {
    /**
     * A getter rather than a stored value, so every use reads the current application context;
     * tests read started intents from shadowOf(app).
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * The lookup runs on each access, and the !! turns a missing IInventoryService registration
     * into an immediate NullPointerException instead of a null route.
     */
    private val service get() = ServiceLocator.getService(IInventoryService::class.java)!!
    /**
     * A one-page product list holding a single product (id 5, sales 3, inventory 4), shared by the
     * two tests that open ProductListActivity. One test expects to see 月销量：3 and 实际库存：4 from these
     * values and to have id 5 sent back as commodity_id.
     */
    private val products = """{"page":1,"total_page":1,"list":[
        {"id":5,"commodity":"雨刮片","icon":"","sales":3,"inventory":4,"mini_price":2500,"max_price":2500,"status":1}]}"""

    @Test
    fun homeTile_opensTheInventoryHome() {
        // The no-argument toInventory route is the one the home tile uses. With no category
        // chosen, the first list request must carry c3_ids as the empty JSON array text "[]".
        openRoute(service.toInventory(), InventoryActivity::class.java)
        waitFor { server.requests("api/v1/inventory/list").isNotEmpty() }
        assertEquals("[]", server.requests("api/v1/inventory/list").first().param("c3_ids"))
    }

    @Test
    fun scanIn_asksTheServerForTheCode_andOpensItsResult() {
        // The canned scan answer has id 8, and the test later reads that id back from the
        // ScanResultEntity parcelled into the result intent.
        server.put("api/v1/inventory/scan", """{"id":8,"commodity":"机油滤芯","icon":"","practical_inventory":6,"available_inventory":5}""")
        // The route is built for stock-in (InventoryProcessEnum.IN), and the screen has to show 入库
        // before any code is fed in.
        val scan = openRoute(InventoryRouter.getScanRoute(true, InventoryProcessEnum.IN, true), ScanActivity::class.java)
        waitFor { texts(scan.window.decorView).contains("入库") }
        assertTrue(texts(scan.window.decorView).contains("入库"))
        // The code is fed in directly, without the camera; the activity is expected to call
        // api/v1/inventory/scan with bar_code set to it.
        scan.handleScanCode("6901234567892")
        // The camera permission's request is started first; the result page follows it.
        var result: Intent? = null
        waitFor {
            // Drains the application's queue of started intents one at a time until a
            // ScanResultActivity intent turns up. generateSequence stops at the first null, and
            // any intent taken off the queue, including the permission request, is consumed and
            // not seen again.
            result = generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == ScanResultActivity::class.java.name }
            result != null
        }
        assertEquals(ScanResultActivity::class.java.name, result?.component?.className)
        @Suppress("DEPRECATION")
        assertEquals(8, result?.getParcelableExtra<ScanResultEntity>("result")?.id)
        // single with a predicate fails if the code was sent zero times or more than once; the
        // stock-in route must send type "1".
        val request = server.requests("api/v1/inventory/scan").single { it.param("bar_code") == "6901234567892" }
        assertEquals("1", request.param("type"))
    }

    @Test
    fun productList_showsTheServedProducts_andTakesOneOffTheShelf() {
        server.put("api/v1/inventory/products", products)
        // The DEFAULT process with both flags false gives the plain product list, whose rows offer
        // the 上架 and 下架 actions checked below.
        val screen = openRoute(InventoryRouter.toInventoryProduct(false, InventoryProcessEnum.DEFAULT, false), ProductListActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) >= 1 }
        // A RecyclerView only has children after a layout pass, so without this getChildAt(0)
        // below would return null.
        layOut(list, 1920)
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("雨刮片", "上架", "月销量：3", "实际库存：4", "下架")))

        // Pressing 下架 on the only row (product 5, status 1) must post commodity_id 5 with status
        // 0, which is checked as substrings of the raw JSON body.
        list.getChildAt(0).findViewById<View>(R.id.tv_offShelf).performClick()
        waitFor { server.requests("api/v1/inventory/product/status").isNotEmpty() }
        val body = server.requests("api/v1/inventory/product/status").single().body
        assertTrue(body, body.contains("\"commodity_id\":5") && body.contains("\"status\":0"))
    }

    @Test
    fun webScan_opensTheProductList_whoseScannerHandsTheCodeBack() {
        server.put("api/v1/inventory/products", products)
        // toInventoryDefault is the entry the web page's toScanBarCode uses, and the right text of
        // its title bar starts the scanner.
        val screen = openRoute(service.toInventoryDefault(), ProductListActivity::class.java)
        screen.titleLayout.getRightTextView().performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ScanActivity::class.java.name, intent.component?.className)
        // Robolectric records startActivity calls without creating the next activity, so the
        // scanner is opened by hand from the recorded intent.
        val scan = open(ScanActivity::class.java, intent)

        // When opened from the product list, the scanner finishes at once and hands the code back.
        // The list then searches for the code through api/v1/inventory/products, and, unlike the
        // stock-in route, no scan lookup is sent for it.
        scan.handleScanCode("6901234567892")
        assertTrue(scan.isFinishing)
        waitFor { server.requests("api/v1/inventory/products").any { it.param("search") == "6901234567892" } }
        assertTrue(server.requests("api/v1/inventory/products").any { it.param("search") == "6901234567892" })
        assertTrue(server.requests("api/v1/inventory/scan").none { it.param("bar_code") == "6901234567892" })
    }

    /** The dialog of [type] that the inventory home shows (over its list tab). */
    private fun <T : Fragment> FragmentActivity.shown(type: Class<T>): T =
        supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance(type).single()

    /** The view under [root] (laid out) showing exactly [text]. */
    private fun viewWithText(root: View, text: String): View {
        // Laying out first gives the RecyclerViews children to search. The nested find walks the
        // tree depth first and returns the first TextView whose text equals the given text
        // exactly.
        layOut(root, 1920)
        fun find(v: View): View? = if (v is android.widget.TextView && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The !! makes a missing label fail the test right here, at the lookup.
        return find(root)!!
    }

    @Test
    fun stockIn_aRowsQuantityDialog_refusesNoCount_andHandsTheCountAndPriceToTheCart() {
        // A single row with practical_inventory 6 and buying_price 1000; the quantity dialog has
        // to show 当前实际库存：6 from it.
        server.put("api/v1/inventory/list", """{"page":1,"total_page":1,"commodity_num":1,"inventory_num":6,"inventory_warning":0,"list":[
            {"id":8,"commodity":"机油滤芯","icon":"","status":1,"inventory_status":1,"practical_inventory":6,"available_inventory":5,"buying_price":1000,"mini_price":2500,"max_price":2500}]}""")
        // The full toInventory overload is used for stock-in, with empty chosen lists, null
        // extras, an empty string and 0, and each of its rows offers btn_operate.
        val screen = openRoute(service.toInventory(InventoryProcessEnum.IN, arrayListOf(), arrayListOf(), null, null, "", 0), InventoryActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Layout is repeated inside the condition because rows arrive asynchronously and a
        // RecyclerView only gains children when it is laid out.
        waitFor { layOut(list, 1920); texts(list).contains("机油滤芯") }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.single { texts(it).contains("机油滤芯") }
        row.findViewById<View>(R.id.btn_operate).performClick()
        ShadowLooper.idleMainLooper()
        // shown also searches child fragment managers, because the dialog may sit under the list
        // tab's fragment rather than the activity.
        val dialog = screen.shown(ChooseProductDialog::class.java)
        val view = dialog.requireView()
        layOut(view, 1920, exactHeight = false)
        assertTrue(texts(view).toString(), texts(view).containsAll(listOf("机油滤芯", "当前实际库存：6")))

        // An empty count must be refused: after the click the dialog is still added.
        view.findViewById<EditText>(R.id.etInputNum).setText("")
        view.findViewById<View>(R.id.btnSelected).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(dialog.isAdded)
        // The button takes one click in half a second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        view.findViewById<EditText>(R.id.etInputNum).setText("3")
        // A count of 3 at price 12.5 must come out below as currentNum 3 and modifiedPrice 1250,
        // which is the price in hundredths (12.5 × 100).
        view.findViewById<EditText>(R.id.etBuyingPrice).setText("12.5")
        view.findViewById<View>(R.id.btnSelected).performClick()
        ShadowLooper.idleMainLooper()
        // Accepted input closes the dialog, and btnSubmit then starts OperateActivity with the
        // chosen rows under "inventory_list".
        assertTrue(!dialog.isAdded)
        screen.findViewById<View>(R.id.btnSubmit).performClick()
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(OperateActivity::class.java.name, intent.component?.className)
        @Suppress("DEPRECATION")
        val chosen = intent.getParcelableArrayListExtra<InventoryEntity>("inventory_list")!!.single()
        assertEquals(listOf(8, 3, 1250), listOf(chosen.id, chosen.currentNum, chosen.modifiedPrice))
    }

    @Test
    fun filter_categoryPicker_showsTheServedCategories_andTheListAsksWithTheTickedOne() {
        // Two top categories, each with one second level, and three leaves with ids 111, 112 and
        // 211. Ticking 半合成机油 must send its id, 112.
        server.put("api/v1/inventory/categories", """[
            {"id":1,"name":"保养","c2_service":[{"id":11,"name":"机油","c3_service":[{"id":111,"name":"全合成机油"},{"id":112,"name":"半合成机油"}]}]},
            {"id":2,"name":"轮胎","c2_service":[{"id":21,"name":"轮胎","c3_service":[{"id":211,"name":"冬季胎"}]}]}]""")
        val screen = openRoute(service.toInventory(), InventoryActivity::class.java)
        // viewCategories opens ChooseCategoryDialog, which has to request the tree with type "1".
        screen.findViewById<View>(R.id.viewCategories).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = screen.shown(ChooseCategoryDialog::class.java)
        val rows = dialog.requireView().findViewById<RecyclerView>(R.id.rvCategory)
        // A count of 2 means one adapter row per top category; the leaf names appear inside those
        // rows.
        waitFor { (rows.adapter?.itemCount ?: 0) == 2 }
        assertEquals("1", server.requests("api/v1/inventory/categories").single().param("type"))
        layOut(dialog.requireView(), 1920)
        assertTrue(texts(rows).toString(), texts(rows).containsAll(listOf("保养", "轮胎", "全合成机油", "半合成机油", "冬季胎")))

        // The leaf is ticked by its label. The dialog's btnSure writes the leaf's name into
        // tvCategories, and the screen's own btnSure reruns the list query with c3_ids "[112]".
        viewWithText(dialog.requireView(), "半合成机油").performClick()
        dialog.requireView().findViewById<View>(R.id.btnSure).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("半合成机油", screen.findViewById<android.widget.TextView>(R.id.tvCategories).text.toString())
        screen.findViewById<View>(R.id.btnSure).performClick()
        waitFor { server.requests("api/v1/inventory/list").any { it.param("c3_ids") == "[112]" } }
        assertTrue(server.requests("api/v1/inventory/list").any { it.param("c3_ids") == "[112]" })
    }

    @Test
    fun filter_brandPicker_showsTheServedBrands_andTheListAsksWithTheTickedOne() {
        // Brands are grouped under the sort letters B and M. 美孚 has id 5, which the list query
        // must later carry as brand_ids "[5]".
        server.put("api/v1/inventory/brands", """[
            {"sort":"B","value":[{"id":3,"name":"博世"}]},{"sort":"M","value":[{"id":5,"name":"美孚"},{"id":6,"name":"米其林"}]}]""")
        val screen = openRoute(service.toInventory(), InventoryActivity::class.java)
        val brands = screen.findViewById<RecyclerView>(R.id.rvBrand)
        // Laid out so that getChildAt(0) exists; that child's btnAdd opens ChooseBrandDialog.
        layOut(brands, 400)
        brands.getChildAt(0).findViewById<View>(R.id.btnAdd).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = screen.shown(ChooseBrandDialog::class.java)
        val rows = dialog.requireView().findViewById<RecyclerView>(R.id.rvBrand)
        waitFor { (rows.adapter?.itemCount ?: 0) == 3 }
        layOut(dialog.requireView(), 1920)
        assertTrue(texts(rows).toString(), texts(rows).containsAll(listOf("B", "博世", "M", "美孚", "米其林")))

        (viewWithText(rows, "美孚").parent as View).performClick()
        // The tick was given to the label's parent, the row, not to the TextView. Confirming the
        // dialog and then the screen's btnSure reruns the list query with the ticked brand.
        dialog.requireView().findViewById<View>(R.id.btnSure).performClick()
        ShadowLooper.idleMainLooper()
        screen.findViewById<View>(R.id.btnSure).performClick()
        waitFor { server.requests("api/v1/inventory/list").any { it.param("brand_ids") == "[5]" } }
        assertTrue(server.requests("api/v1/inventory/list").any { it.param("brand_ids") == "[5]" })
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
