/*
 * Hosts the service item list fragment in a test activity, giving it a service with two items
 * through its arguments. The test checks each row's name and shop price. A tap on the item with an
 * itemId opens the item detail web page, and a tap on the item whose itemId is 0 opens the
 * service's pricing page. Both pages are reached through started intents whose index_url and
 * h5_data extras carry the page and its JSON.
 */
package com.dorromex.youchelai.billing.service

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.entity.PriceRangeEntity
import com.dorromex.youchelai.billing.entity.ProjectPriceEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * A service's items (/billing/projectList): each item with its name and shop price, a priced
 * item opening its detail page with the item's values, an item without a product (default)
 * opening the service's pricing page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProjectListFragmentTest : ServedTest() {
    @Test
    fun showsTheServicesItems_andOpensTheDetailOrThePricingPageOfOne() {
        // Prices are held in cents: the range 8800 to 9900 is shown as 门店价 88-99 in the first row.
        val price = ProjectPriceEntity(discountPrice = PriceRangeEntity(8800, 9900), memberPrice = PriceRangeEntity(8000, 8000))
        // c3Id 9 is the service id that must reach the detail page's data as c3_id.
        val service = BillingServiceEntity(c3Id = 9, c3Name = "洗车", pricing = 10).apply {
            list = arrayListOf(
                BillingItemProductEntity(id = 1, itemId = 21, name = "精洗", priceEntity = price),
                BillingItemProductEntity(id = 2, itemId = 0, name = "普洗", priceEntity = price, pricing = 10)
            )
        }
        val host = open(TestHostActivity::class.java)
        // The fragment reads the service from the service_detail argument, so the argument must be
        // set before the fragment is added.
        val fragment = ProjectListFragment().apply { arguments = bundleOf("service_detail" to service) }
        host.supportFragmentManager.beginTransaction().add(com.dorromex.youchelai.common.R.id.container, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        // measure(0, 0) passes UNSPECIFIED specs so the list sizes itself to its rows. The fixed
        // layout that follows then creates view holders for both positions.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val rows = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("精洗", "普洗"), rows.map { it.findViewById<TextView>(R.id.tvName).text.toString() })
        assertEquals("门店价 88-99", rows[0].findViewById<TextView>(R.id.tvDiscountPrice).text.toString())

        rows[0].performClick()
        ShadowLooper.idleMainLooper()
        // nextStartedActivity takes the intent off Robolectric's queue. The second read below
        // therefore gets the pricing page's intent, not this one again.
        val detail = shadowOf(host).nextStartedActivity
        assertEquals("serviceItemDetail/#/", detail.getStringExtra("index_url"))
        val data = detail.getStringExtra("h5_data")!!
        // The JSON itself is the assertion's message, so a failure shows what was sent: product_id
        // 1 comes from id, item_id 21 from itemId, and c3_id 9 from the service.
        assertTrue(data, data.contains("\"product_id\":1") && data.contains("\"item_id\":21") && data.contains("\"c3_id\":9"))

        rows[1].performClick()
        ShadowLooper.idleMainLooper()
        val pricing = shadowOf(host).nextStartedActivity
        assertEquals("pricingDetail/#/", pricing.getStringExtra("index_url"))
        assertTrue(pricing.getStringExtra("h5_data")!!.contains("\"pricing\":10"))
        // After the pricing tap, the button that leads to billing is shown on the fragment's view.
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.btnToBilling).visibility)
    }
}
