/*
 * Hosts BillingFragment in TestHostActivity with a plate_no argument and checks what it builds
 * from the vehicleCheck answer. The header shows the vehicle line, and the list shows the served
 * categories followed by one extra custom-service row. An error answer shows its message inside
 * the fragment's StatusLayout.
 */
package com.dorromex.youchelai.billing

import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.widget.StatusLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The billing page (开单, /billing/billing, the plate as the provider's getBillingFragment hands
 * it): the plate's vehicle in the header and the shop's service categories with the custom-service
 * entry after them; a failed query shows the server's message in the page's status layout.
 */
@RunWith(RobolectricTestRunner::class)
class BillingFragmentTest : ServedTest() {
    private fun openBilling(plateNo: String): BillingFragment {
        val host = open(TestHostActivity::class.java)
        val fragment = BillingFragment().apply { arguments = bundleOf("plate_no" to plateNo) }
        // commitNow adds the fragment synchronously, so its view exists when the fragment is
        // returned.
        host.supportFragmentManager.beginTransaction().add(com.dorromex.youchelai.common.R.id.container, fragment).commitNow()
        return fragment
    }

    @Test
    fun showsThePlatesVehicle_andTheShopsCategoriesWithTheCustomEntry() {
        server.put(
            "api/v1/billing/vehicleCheck",
            """{"top_vehicle_info":{"plate_no":"粤B12345","series_name":"卡罗拉","vehicle_age":{"year":3,"month":2}},
                "list":[{"id":1,"name":"洗车美容"},{"id":2,"name":"保养"}]}"""
        )
        val fragment = openBilling("粤B12345")
        val root = fragment.requireView()
        val list = root.findViewById<RecyclerView>(R.id.recycleList)
        // Three items: the two served categories plus the 自定义服务 entry. The header line is
        // series_name plus vehicle_age (year 3, month 2).
        waitFor { (list.adapter?.itemCount ?: 0) >= 3 && texts(root).contains("卡罗拉 | 3年2个月") }

        val sent = server.requests("api/v1/billing/vehicleCheck").last()
        assertEquals("粤B12345", sent.param("plate_no"))
        // is_category 1 asks for the category list along with the vehicle.
        assertEquals("1", sent.param("is_category"))
        layOut(root, 1920)
        // single() also asserts that each category row holds exactly one text.
        val rows = (0 until 3).map { texts(list.findViewHolderForAdapterPosition(it)!!.itemView).single() }
        assertEquals(listOf("洗车美容", "保养", "自定义服务"), rows)
        assertTrue(texts(root).contains("粤B12345"))
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.tvRemind).visibility)
    }

    @Test
    fun aFailedQueryShowsTheServersMessage() {
        // The error carries code 4001 and a message; only the message is checked on screen.
        server.putError("api/v1/billing/vehicleCheck", 4001, "车牌号格式错误")
        val fragment = openBilling("B1")
        val status = fragment.requireView().findViewById<StatusLayout>(R.id.cSl)
        waitFor { texts(status).contains("车牌号格式错误") }
        assertTrue(texts(status).contains("车牌号格式错误"))
    }
}
