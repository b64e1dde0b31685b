/*
 * Opens CustomerActivity on a chosen tab and checks each tab against the replies put on the test
 * server. The private open(tab) passes the tab index as an extra: 2 shows the RFM group fragment
 * and 1 the customer list fragment. Each test finds its fragment through the fragment manager,
 * waits for the asynchronous loads, and then checks either the adapter data or the query
 * parameters sent. In the customer list, age-group label rows sit between the customer rows in the
 * same adapter; label rows have a non-zero timeLabelResId, and customer rows have 0.
 */
package com.dorromex.youchelai.customer

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.customer.list.CustomerListFragment
import com.dorromex.youchelai.customer.list.RFMGroupAdapter
import com.dorromex.youchelai.customer.list.RFMGroupFragment
import org.junit.Assert.assertEquals
import android.view.View
import com.dorromex.youchelai.common.widget.TitleLayout
import com.dorromex.youchelai.customer.list.CustomerFilterDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The customer app opens on the tab it is asked for: the RFM groups as served, or the customer
 * list, where each age group of customers starts with its label row; the list's filter reloads
 * it and its count with the types chosen.
 */
@RunWith(RobolectricTestRunner::class)
class CustomerActivityTest : ServedTest() {
    /**
     * Index 2 selects the RFM groups tab and 1 selects the customer list tab, as the tests below
     * rely on.
     */
    private fun open(tab: Int): CustomerActivity = open(
        CustomerActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), CustomerActivity::class.java).putExtra("default_tab_index", tab)
    )

    @Test
    fun theGroupsTab_showsTheServedGroups() {
        server.put("api/v1/customer/rfmGroups", """[{"rfm":1,"rfm_value":"重要价值客户","num":12},{"rfm":2,"rfm_value":"一般保持客户","num":30}]""")
        val activity = open(2)
        // single() fails the test if the tab shows no RFMGroupFragment or more than one.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<RFMGroupFragment>().single()
        val adapter = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as RFMGroupAdapter
        // The groups arrive asynchronously; the test waits for both before comparing.
        waitFor { adapter.data.size == 2 }

        assertEquals(listOf("重要价值客户", "一般保持客户"), adapter.data.map { it.rfmValue })
        assertEquals(listOf(12, 30), adapter.data.map { it.num })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theCustomerTab_labelsEachAgeGroupOnce_andCountsWithTheFilter() {
        // created_time is in seconds, so the three customers are now, one day old and 200 days
        // old.
        val now = System.currentTimeMillis() / 1000
        val day = 86_400L
        server.put(
            "api/v1/customer/list",
            """{"list":[{"id":1,"name":"张三","phone":"13800000001","created_time":$now},
                        {"id":2,"name":"李四","phone":"13800000002","created_time":${now - day}},
                        {"id":3,"name":"王五","phone":"13800000003","created_time":${now - 200 * day}}],
               "page":1,"total_page":1}"""
        )
        server.put("api/v1/customer/count", "3")
        val activity = open(1)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CustomerListFragment>().single()
        // Three customers plus two label rows make five adapter rows, and a count reply of 3 is
        // expected as "共3位客户".
        waitFor { fragment.adapter.data.size == 5 && fragment.viewModel.totalText.get() == "共3位客户" }

        // The customers from now and from a day ago share the recent-week label, and the one from
        // 200 days ago gets the before-half-year label, so each label appears once, ahead of its
        // group.
        assertEquals(
            listOf(R.string.customer_recent_week, 0, 0, R.string.customer_before_half_year, 0),
            fragment.adapter.data.map { it.timeLabelResId }
        )
        assertEquals(listOf("张三", "李四", "王五"), fragment.adapter.data.filter { it.timeLabelResId == 0 }.map { it.name })
        // With no filter chosen, the count request sends types as an empty JSON array.
        assertEquals("[]", server.requests("api/v1/customer/count").first().param("types"))
        // The text view follows the view model's text later, so it is waited for on its own.
        waitFor { fragment.binding.tvTotal.text.toString() == "共3位客户" }
        assertEquals("共3位客户", fragment.binding.tvTotal.text.toString())
    }

    @Test
    fun theFilter_reloadsTheListAndCount_withTheChosenTypes() {
        val activity = open(1)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CustomerListFragment>().single()
        // Tapping the title opens the filter dialog.
        fragment.requireView().findViewById<TitleLayout>(R.id.titleLayout).getTitleTextView().performClick()
        ShadowLooper.idleMainLooper()
        // The dialog is searched for in both the fragment's child manager and the activity's
        // manager, and exactly one must exist.
        val dialog = (fragment.childFragmentManager.fragments + activity.supportFragmentManager.fragments)
            .filterIsInstance<CustomerFilterDialog>().single()
        val items = dialog.requireView().findViewById<RecyclerView>(R.id.rvFilterItem)
        // The filter list needs a layout before getChildAt returns rows.
        layOut(items, 600)
        // Rows at positions 1 and 3 are expected to send types 2 and 4 once confirmed.
        items.getChildAt(1).performClick()
        items.getChildAt(3).performClick()
        dialog.requireView().findViewById<View>(R.id.tvConfirm).performClick()
        // The count can arrive after the list (and an earlier load's count after both).
        waitFor {
            server.requests("api/v1/customer/list").any { it.param("types") == "[2,4]" } &&
                server.requests("api/v1/customer/count").any { it.param("types") == "[2,4]" }
        }

        assertTrue(server.requests("api/v1/customer/list").any { it.param("types") == "[2,4]" })
        assertTrue(server.requests("api/v1/customer/count").any { it.param("types") == "[2,4]" })
        // Confirming also closes the dialog.
        assertFalse(dialog.isAdded)
    }
}
