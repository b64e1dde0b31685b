/*
 * Hosts ChooseProductFragment with a vehicle, a service and two flags as arguments. It checks that
 * the product request carries the service id, plate and model, and that products are listed in
 * served order. Tapping one product's plus and then confirming must post the service through
 * BillingEvent.selectedServiceChangedEvent. The posted service must hold exactly that product with
 * quantity 1.
 */
package com.dorromex.youchelai.billing.choose

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.event.BillingEvent
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * A service's product page (/billing/serviceOrder): the products the server gives for the
 * service and vehicle, one added with its plus, and the saved service posted with that product.
 */
@RunWith(RobolectricTestRunner::class)
class ChooseProductFragmentTest : ServedTest() {
    @Test
    fun listsTheServicesProducts_andPostsTheServiceWithTheAddedOne() {
        server.put(
            "api/v1/billing/serviceProducts",
            """{"c3_id":9,"c3_name":"洗车","pricing":10,"list":[{"id":1,"name":"精洗","discount_price":8800},{"id":2,"name":"普洗","discount_price":3000}]}"""
        )
        val host = open(TestHostActivity::class.java)
        var saved: BillingServiceEntity? = null
        // Keeps the last service posted on the shared event while the host is active.
        host.observe(BillingEvent.selectedServiceChangedEvent) { saved = it }
        val fragment = ChooseProductFragment().apply {
            // These keys are what the fragment is given; "billing_Service" keeps its casing as
            // written.
            arguments = bundleOf(
                "vehicle_info" to TopVehicleInfoEntity(plateNo = "粤B12345", modelId = "M1"),
                "billing_Service" to BillingServiceEntity(c3Id = 9, c3Name = "洗车", pricing = 10),
                "is_need_show_advance_pricing" to true,
                "tag" to "t"
            )
        }
        host.supportFragmentManager.beginTransaction().add(com.dorromex.youchelai.common.R.id.container, fragment).commitNow()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for both served products.
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        val asked = server.requests("api/v1/billing/serviceProducts").last()
        // Query parameters arrive as strings, so the id 9 is compared as "9".
        assertEquals(listOf("9", "粤B12345", "M1"), listOf(asked.param("c3_id"), asked.param("plate_no"), asked.param("model_id")))
        // An exact 1920 height guarantees both rows are bound before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val rows = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("精洗", "普洗"), rows.map { it.findViewById<TextView>(R.id.tvName).text.toString() })

        // Adds one unit of the second product, 普洗.
        rows[1].findViewById<View>(R.id.ibPlusPro).performClick()
        fragment.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("普洗"), saved!!.selectedList.map { it.name })
        // One plus tap gives a quantity of exactly one.
        assertEquals(1, saved!!.selectedList.single().num)
    }
}
