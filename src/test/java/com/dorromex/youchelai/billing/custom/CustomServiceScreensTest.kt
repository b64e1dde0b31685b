/*
 * Drives three custom-service screens against the test server. A keyword search fills a list of
 * matches. A pricing screen turns a typed price in yuan into an added service priced in cents. A
 * list of services already added totals each one and can delete rows. Each screen is opened with
 * the intent from intentFor, which carries the vehicle, one category and the custom-service list.
 * Answers are registered with server.put before the screen opens, and the recorded requests are
 * read back to check the parameters sent.
 */
package com.dorromex.youchelai.billing.custom

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.constant.ProductStatusEnum
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The custom service screens of billing: choosing a service by keyword, pricing it, and the list
 * of custom services added so far.
 */
@RunWith(RobolectricTestRunner::class)
class CustomServiceScreensTest : ServedTest() {
    private val vehicle = TopVehicleInfoEntity(plateNo = "粤B12345")

    /**
     * Builds the intent that every test here uses. The list passed in becomes
     * "custom_service_list", and only the list-screen test fills it.
     */
    private fun <T> intentFor(type: Class<T>, services: ArrayList<BillingServiceEntity>) =
        Intent(ApplicationProvider.getApplicationContext(), type)
            .putExtra("vehicle_info", vehicle)
            .putParcelableArrayListExtra("category_list", arrayListOf(BillingServiceCategoryEntity()))
            .putParcelableArrayListExtra("custom_service_list", services)

    /**
     * Measures the RecyclerView at exactly 1080 wide and at most 1920 high, then lays it out so it
     * creates its row views. Only rows that fit in that height come back, in adapter order.
     */
    private fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, 1920)
        return (0 until childCount).map { getChildAt(it) }
    }

    @Test
    fun choosingAService_listsTheKeywordsMatches() {
        // There are two matches. The second has an empty alias, which its row is expected to show
        // as "-".
        server.put("api/v1/service/search", """[{"id":7,"name":"补胎","alias":"轮胎修补"},{"id":8,"name":"换胎","alias":""}]""")
        val activity = open(ChooseServiceActivity::class.java, intentFor(ChooseServiceActivity::class.java, arrayListOf()))

        activity.findViewById<EditText>(R.id.etSearch).setText("胎")
        val list = activity.findViewById<RecyclerView>(R.id.recycleService)
        // The keyword is typed after the screen opens, so the matches arrive asynchronously, and
        // this waits for both rows.
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }

        assertEquals("胎", server.requests("api/v1/service/search").last().param("keyword"))
        val rows = list.rows()
        assertEquals(listOf("补胎", "换胎"), rows.map { it.findViewById<TextView>(R.id.tvName).text.toString() })
        assertEquals(listOf("轮胎修补", "-"), rows.map { it.findViewById<TextView>(R.id.tvAlias).text.toString() })
        assertEquals(false, activity.isFinishing)
    }

    @Test
    fun pricingAService_addsItWithItsPriceInCents_butNotWithoutAUnitPrice() {
        server.put("api/v1/service/detail", """{"name":"补胎","icon":"","desc":"","pricing":[1],"is_num":1}""")
        val intent = intentFor(AddServiceActivity::class.java, arrayListOf()).putExtra("service_id", 7)
        val activity = open(AddServiceActivity::class.java, intent)
        // The detail answer arrives asynchronously, and a selected category marks that the screen
        // has filled in from it. The test expects the served pricing to select
        // PricingEnum.SERVICE.
        waitFor { activity.viewModel.selectedCategory.get() != null }
        assertEquals("7", server.requests("api/v1/service/detail").single().param("id"))
        assertEquals(PricingEnum.SERVICE.pricing, activity.viewModel.pricingType.get())
        assertEquals(false, activity.isFinishing)

        // Confirming while the unit price is empty must add nothing.
        activity.findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals(0, activity.viewModel.selectedServices.size)

        activity.findViewById<EditText>(R.id.etUnitPrice).setText("12.5")
        // Runs main-looper tasks due within the next second, so work posted after the text change
        // is done before confirming.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.btnConfirm).performClick()
        val added = activity.viewModel.selectedServices.single()
        assertEquals(7, added.c3Id)
        assertEquals("补胎", added.c3Name)
        // The typed price is kept in cents: 12.5 becomes 1250.
        assertEquals(1250, added.customizePrice)
        assertEquals(ProductStatusEnum.DEFAULT, added.selectedList.single().status)
    }

    @Test
    fun aUnitPriceWithCents_isShownAndStoredInExactCents() {
        server.put("api/v1/service/detail", """{"name":"补胎","icon":"","desc":"","pricing":[1],"is_num":1}""")
        val intent = intentFor(AddServiceActivity::class.java, arrayListOf()).putExtra("service_id", 7)
        val activity = open(AddServiceActivity::class.java, intent)
        waitFor { activity.viewModel.selectedCategory.get() != null }

        // The shown total drops the trailing zero and reads "2.1". The stored price must be
        // exactly 210 cents, both on the service and on its single item.
        activity.findViewById<EditText>(R.id.etUnitPrice).setText("2.10")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("2.1", activity.viewModel.totalPrice.get())
        activity.findViewById<View>(R.id.btnConfirm).performClick()
        val added = activity.viewModel.selectedServices.single()
        assertEquals(210, added.customizePrice)
        assertEquals(210, added.selectedList.single().retailPrice)
    }

    @Test
    fun theCustomServiceList_showsEachServicesPrice_andDeletesARow() {
        // Prices are in cents and multiplied by count. For the first service, 1500 × 2 = 3000
        // shows as "¥30". For the second, 1000 × 1 + 500 × 2 = 2000 shows as "¥20".
        val services = arrayListOf(
            BillingServiceEntity(c3Name = "补胎", pricing = PricingEnum.SERVICE.pricing).apply {
                selectedList = arrayListOf(BillingItemProductEntity(name = "默认", retailPrice = 1500, num = 2, status = ProductStatusEnum.DEFAULT))
            },
            BillingServiceEntity(c3Name = "换机油", pricing = PricingEnum.PRODUCT_HOUR.pricing).apply {
                selectedList = arrayListOf(
                    BillingItemProductEntity(name = "机油", retailPrice = 1000, num = 1),
                    BillingItemProductEntity(name = "工时", retailPrice = 500, num = 2)
                )
            }
        )
        val activity = open(ServiceListActivity::class.java, intentFor(ServiceListActivity::class.java, services))
        val list = activity.findViewById<RecyclerView>(R.id.recycleView)

        val rows = list.rows()
        assertEquals(listOf("补胎", "换机油"), rows.map { it.findViewById<TextView>(R.id.tvName).text.toString() })
        assertEquals(listOf("¥30", "¥20"), rows.map { it.findViewById<TextView>(R.id.tvPrice).text.toString() })

        // Deleting the first row leaves only the second service in the adapter's data.
        rows[0].findViewById<View>(R.id.ivDelete).performClick()
        assertEquals(listOf("换机油"), (list.adapter as ServiceListAdapter).data.map { it.c3Name })
    }
}
