/*
 * Hosts ServiceItemsHomeFragment in a plain test activity and starts category loading through the
 * activity-scoped CategoriesViewModel. The served categories become tabs in order, and the first
 * one, id 5, is requested with category_id 5. A ServiceItemsFragment tagged "5" then fills the
 * container.
 */
package com.dorromex.youchelai.billing.list

import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.angcyo.tablayout.DslTabLayout
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.service.CategoriesViewModel
import com.dorromex.youchelai.billing.service.ServiceItemsFragment
import com.dorromex.youchelai.common.TestHostActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The first page of 服务项目: the shop's categories as tabs, the selected one's services loaded
 * below it (its own ServiceItemsFragment, asking for that category).
 */
@RunWith(RobolectricTestRunner::class)
class ServiceItemsHomeFragmentTest : ServedTest() {
    @Test
    fun showsTheCategoriesAsTabs_andLoadsTheSelectedCategorysServices() {
        server.put("api/v1/billing/categories", """{"list":[{"id":5,"name":"洗车","style":1},{"id":6,"name":"保养","style":1}]}""")
        server.put("api/v1/billing/shopServices", """{"list":[{"name":"精洗","list":[{"c3_id":1,"c3_name":"精洗","pricing":1}]}]}""")
        val host = open(TestHostActivity::class.java)
        val fragment = ServiceItemsHomeFragment()
        // commitNow attaches the fragment synchronously, so its view exists before the categories
        // load.
        host.supportFragmentManager.beginTransaction().add(com.dorromex.youchelai.common.R.id.container, fragment).commitNow()
        // The load is started here rather than by the fragment. The tabs still fill from it, which
        // relies on the fragment reading this same activity-scoped instance.
        ViewModelProvider(host)[CategoriesViewModel::class.java].loadCategories()

        val tabs = fragment.requireView().findViewById<DslTabLayout>(R.id.tabLayout)
        waitFor { tabs.childCount == 2 && server.requests("api/v1/billing/shopServices").isNotEmpty() }
        assertEquals(listOf("洗车", "保养"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })
        assertEquals("5", server.requests("api/v1/billing/shopServices").last().param("category_id"))
        waitFor { fragment.childFragmentManager.findFragmentByTag("5") is ServiceItemsFragment }
        // The container holds a single child: the selected category's page.
        assertEquals(1, (fragment.requireView().findViewById<ViewGroup>(R.id.container)).childCount)
    }
}
