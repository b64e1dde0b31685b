package com.dorromex.youchelai.customer.home

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.customer.route.CustomerRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A mini-program customer's home, as the customer list opens it: the served customer with their
 * tags (lifecycle, RFM, CLV) and the options, the warranty only where it is enabled.
 */
@RunWith(RobolectricTestRunner::class)
class AppletCustomerHomeActivityTest : ServedTest() {
    @Test
    fun theListsEntry_opensTheHome_withTheServedTagsAndOptions() {
        server.put(
            "api/v1/customer/detail",
            """{"mini_program_uid":9,"user_id":5,"name":"李四","phone":"13800000002","life_cycle_value":"成长期",
               "rfm_value":"重要价值客户","clv_value":"高","warranty_state":1,"vehicles":[{"plate_no":"粤B1"},{"plate_no":"粤B2"}]}"""
        )
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        CustomerRouter.appletDetail(9).navigate(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(AppletCustomerHomeActivity::class.java.name, intent.component?.className)

        val activity = open(AppletCustomerHomeActivity::class.java, intent)
        val tags = activity.findViewById<LinearLayout>(R.id.llTags)
        waitFor { activity.findViewById<TextView>(R.id.tvName).text.toString() == "李四" && tags.childCount == 3 }

        assertEquals(listOf("成长期", "RFM：重要价值客户", "CLV：高"), tags.children.map { (it as TextView).text.toString() }.toList())
        assertEquals(
            listOf(R.string.order, R.string.customer_electronic_warranty, R.string.customer_invoice_record, R.string.customer_quick_appointment_order),
            activity.optionAdapter.data.map { it.second }
        )
        val request = server.requests("api/v1/customer/detail").first()
        assertEquals("9", request.param("customer_id"))
        assertEquals("1", request.param("type"))
    }
}
