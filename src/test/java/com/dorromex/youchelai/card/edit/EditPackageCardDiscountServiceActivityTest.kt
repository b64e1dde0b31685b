/*
 * Opens the special-period discount editor with service groups in the intent extra, then types a
 * uniform discount per group row and confirms. A confirm with any group still lacking a discount
 * shows a toast. A confirm with every group filled finishes with the groups in the result intent.
 * The second test opens with no groups and checks that the add button asks api/v1/service/tree for
 * services of type 1.
 */
package com.dorromex.youchelai.card.edit

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.card.entity.ServiceEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * 特殊时段折扣服务 of a package card (the card editor's discount services, request 1004): each group
 * shown with its services; a group without its uniform discount is refused; the discount typed is
 * given to every service of its group and the groups handed back.
 */
@RunWith(RobolectricTestRunner::class)
class EditPackageCardDiscountServiceActivityTest : ServedTest() {
    @Test
    fun refusesAGroupWithoutDiscount_thenHandsBackTheDiscountedGroups() {
        // Group 0 has two services and group 1 has one; the discount typed for a group goes to
        // each of its services.
        val groups = arrayListOf(
            CardEntity.ServiceGroupEntity("0", arrayListOf(ServiceEntity(serviceId = 3, serviceName = "精洗"), ServiceEntity(serviceId = 4, serviceName = "打蜡"))),
            CardEntity.ServiceGroupEntity("1", arrayListOf(ServiceEntity(serviceId = 5, serviceName = "保养")))
        )
        val screen = open(
            EditPackageCardDiscountServiceActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), EditPackageCardDiscountServiceActivity::class.java)
                .putParcelableArrayListExtra("package_card_discount_service", groups)
        )
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Both group rows exist as children only after a measure and a layout.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.childCount)
        // A group's services are named in one row, joined by 、.
        assertEquals("精洗、打蜡", list.getChildAt(0).findViewById<TextView>(R.id.tvItemName).text.toString())

        list.getChildAt(0).findViewById<EditText>(R.id.etUniformDiscount).setText("8.5")
        // Group 1 has no uniform discount yet, so the confirm stops at this toast and the screen
        // stays open.
        screen.binding.btnConfirm.performClick()
        assertEquals("请输入统一折扣", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())

        list.getChildAt(1).findViewById<EditText>(R.id.etUniformDiscount).setText("9")
        // Puts a second between the two confirm taps so the later one is not taken as a repeat.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        screen.binding.btnConfirm.performClick()
        // Every group now has a discount, so the screen sets RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val back = shadowOf(screen).resultIntent
            .getParcelableArrayListExtra<CardEntity.ServiceGroupEntity>("result_edit_special_discount_service")!!
        // 8.5 becomes 85000 for both of group 0's services, and 9 becomes 90000 for group 1's.
        assertEquals(listOf(85000, 85000, 90000), back.flatMap { it.list }.map { it.discount })
    }

    @Test
    fun theAddButton_asksThePickerForServicesOfTheCardsKind() {
        val screen = open(
            EditPackageCardDiscountServiceActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), EditPackageCardDiscountServiceActivity::class.java)
                .putParcelableArrayListExtra("package_card_discount_service", arrayListOf<CardEntity.ServiceGroupEntity>())
        )
        // Moves the clock on a second before the tap on the add button.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        screen.binding.llAddService.performClick()
        waitFor { server.requests("api/v1/service/tree").isNotEmpty() }
        // The services are asked for with type 1, the package card's type.
        assertEquals("1", server.requests("api/v1/service/tree").first().param("type"))
    }
}
