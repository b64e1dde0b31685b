/*
 * Opens the contact page with a parcelable list of contacts in its intent and reads the rows it
 * binds. After a layout, each row's name and formatted phone are compared in order. An empty list
 * is expected to leave the RecyclerView without an adapter and invisible.
 */
package com.dorromex.youchelai.customer.contact

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.customer.entity.CustomerContactEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * 联系人 (opened by class name: nothing in the tree opens it): the contacts it is handed, each with
 * its phone grouped; none handed shows the empty state without the list.
 */
@RunWith(RobolectricTestRunner::class)
class CustomerContactActivityTest : ServedTest() {
    /**
     * Passes the contacts under the extra key "contact_list", the key the page reads them from.
     */
    private fun openWith(contacts: ArrayList<CustomerContactEntity>): CustomerContactActivity =
        open(
            CustomerContactActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), CustomerContactActivity::class.java)
                .putParcelableArrayListExtra("contact_list", contacts)
        )

    @Test
    fun handedContacts_showWithTheirPhonesGrouped_noneShowsTheEmptyState() {
        val screen = openWith(
            arrayListOf(
                CustomerContactEntity("张三", "13812345678", "成都市武侯区"),
                CustomerContactEntity("李四", "028-8888888", "")
            )
        )
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Laying the list out creates its child rows, and they are read in order.
        layOut(list, 1600)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id.tvName).text.toString() to it.findViewById<TextView>(R.id.tvPhone).text.toString()
        }
        // An 11-digit mobile number is grouped 3-4-4 with spaces, and a number that already has a
        // dash is shown as given.
        assertEquals(listOf("张三" to "138 1234 5678", "李四" to "028-8888888"), rows)

        val empty = openWith(arrayListOf())
        val emptyList = empty.findViewById<RecyclerView>(R.id.recyclerView)
        // With no contacts the list gets no adapter at all and is made INVISIBLE.
        assertEquals(null to View.INVISIBLE, emptyList.adapter to emptyList.visibility)
    }
}
