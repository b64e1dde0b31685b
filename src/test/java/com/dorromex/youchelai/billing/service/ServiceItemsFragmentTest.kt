/*
 * Shows the shop's service groups for a chosen category. The category is placed in the
 * activity-scoped CategoriesViewModel before the fragment is added, and the fragment then asks the
 * server for that category. The left list gets one row per group, and the right list gets each
 * group's title row followed by its services. Tapping a group on the left shows that row's
 * selection mark.
 */
package com.dorromex.youchelai.billing.service

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.common.TestHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The shop's services of the chosen category (/billing/serviceItemsFragment): the groups on the
 * left, each group's title and services on the right; tapping a group marks it.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceItemsFragmentTest : ServedTest() {
    /**
     * Unlike the search test, both dimensions are EXACTLY 1080 by 1920, so each list lays out as
     * many rows as fit on one full screen.
     */
    private fun RecyclerView.laidOut() = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun showsTheCategorysServiceGroups_andMarksATappedGroup() {
        server.put(
            "api/v1/billing/shopServices",
            """{"list":[
                {"name":"洗车","list":[{"c3_id":1,"c3_name":"精洗","pricing":1,"list":[{"id":11,"name":"精洗套餐"}]}]},
                {"name":"保养","list":[{"c3_id":2,"c3_name":"小保养","pricing":1,"list":[{"id":21,"name":"机油"}]}]}
            ]}"""
        )
        val host = open(TestHostActivity::class.java)
        // The view model is scoped to the host activity, so the fragment added below sees the same
        // instance. Category id 5 is therefore what it sends as category_id.
        ViewModelProvider(host)[CategoriesViewModel::class.java].selectedCategory.set(BillingServiceCategoryEntity(id = 5, style = 1))
        val fragment = ServiceItemsFragment()
        host.supportFragmentManager.beginTransaction().add(com.dorromex.youchelai.common.R.id.container, fragment).commitNow()

        val groups = fragment.requireView().findViewById<RecyclerView>(R.id.rvGroup)
        val services = fragment.requireView().findViewById<RecyclerView>(R.id.rvService)
        // Two groups, each a title row plus one service row, give four rows on the right.
        waitFor { (groups.adapter?.itemCount ?: 0) >= 2 && (services.adapter?.itemCount ?: 0) >= 4 }
        assertEquals("5", server.requests("api/v1/billing/shopServices").last().param("category_id"))

        groups.laidOut()
        services.laidOut()
        val groupNames = (0 until 2).map { groups.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvGroupName) }
        assertEquals(listOf("洗车", "保养"), groupNames.map { it.text.toString() })
        // Position 0 on the right is the first group's title row, and its only text is the group
        // name.
        assertEquals("洗车", texts(services.findViewHolderForAdapterPosition(0)!!.itemView).single())
        assertTrue(texts(services.findViewHolderForAdapterPosition(1)!!.itemView).contains("精洗"))

        groups.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The list is laid out again after the tap so the tapped row is rebound and its ivSelected
        // mark reflects the new choice.
        groups.laidOut()
        val marked = groups.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ivSelected)
        assertEquals(View.VISIBLE, marked.visibility)
    }
}
