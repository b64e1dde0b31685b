/*
 * Opens one tyre's page for the right front tyre of a draft saved beforehand, and checks its
 * property list, the served brand names and the status sheet. The page reads the tyre from
 * InspectionLocalStore by plate and tire_type, lists at least eight properties, and loads the
 * brands into viewModel.brandList in served order. Tapping the appearance row opens
 * TireInspectStatusDialog. Choosing 全部正常 and then confirming writes every appearance check of that
 * tyre as normal into the saved draft. After that, the row's nested grid shows 正常.
 */
package com.dorromex.youchelai.vehicle.tire

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.constant.TireTypeEnum
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.constant.TirePropertyEnum
import com.dorromex.youchelai.vehicle.entity.VehicleTireEntity
import com.dorromex.youchelai.vehicle.tool.InspectionLocalStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * One tyre of a tyre inspection (/vehicle/tireInspectInfo, "plate_no" and "tire_type" as the
 * inspection page passes them): the properties of the draft kept on the device, the brands asked
 * of the server; the appearance edited in the status sheet (全部正常) is kept in the draft and
 * shown as normal.
 */
@RunWith(RobolectricTestRunner::class)
class TireInspectInfoActivityTest : ServedTest() {
    @Test
    fun theDraftsPropertiesShow_allNormalIsKeptInTheDraft() {
        server.put("api/v1/tire/brands", """{"brands_list":[{"brand_name":"米其林"},{"brand_name":"普利司通"}]}""")
        // A fresh draft has to be saved first, because the page loads its tyre from the store by
        // plate.
        InspectionLocalStore.save(VehicleTireEntity("粤B12345", 12000))
        val intent = Intent(ApplicationProvider.getApplicationContext(), TireInspectInfoActivity::class.java)
            .putExtra("plate_no", "粤B12345")
            .putExtra("tire_type", TireTypeEnum.RIGHT_FRONT)
        val activity = open(TireInspectInfoActivity::class.java, intent)
        val list = activity.findViewById<RecyclerView>(R.id.rvContent)
        // Rows come from the draft and brands come from the server by separate paths, so each has
        // its own wait.
        waitFor { ShadowLooper.idleMainLooper(); (list.adapter?.itemCount ?: 0) >= 8 }
        waitFor { activity.viewModel.brandList.size == 2 }
        assertEquals(listOf("米其林", "普利司通"), activity.viewModel.brandList)
        layOut(list, 6000, exactHeight = false)
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        assertEquals("品牌", row(0).findViewById<TextView>(R.id.tvType).text.toString())
        // Row 3 is the appearance row that the status sheet edits below.
        assertEquals("轮胎外观", row(3).findViewById<TextView>(R.id.tvType).text.toString())

        row(3).findViewById<View>(R.id.viewItem).performClick()
        // Idling runs the pending fragment transaction so the sheet is among the manager's
        // fragments. single fails if there is none or more than one.
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<TireInspectStatusDialog>().single()
        sheet.requireView().findViewById<View>(R.id.tvAllNormal).performClick()
        sheet.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        // Idling lets the sheet's confirm reach the draft and the list before either is read
        // again.
        ShadowLooper.idleMainLooper()

        val appearance = InspectionLocalStore.load("粤B12345")!!.tires.first { it.tireType == TireTypeEnum.RIGHT_FRONT }
            .tirePropertyList.first { it.propertyType == TirePropertyEnum.TIRE_APPEARANCE }
        // Only checks whose type name starts with APPEARANCE are asserted here; other checks in
        // the same list are not.
        assertTrue(appearance.tireInspectList.filter { it.type.name.startsWith("APPEARANCE") }.all { it.isNormal() })
        // The list is laid out again so that the updated row 3 and its nested grid are bound
        // before they are read.
        layOut(list, 6000, exactHeight = false)
        val grid = row(3).findViewById<RecyclerView>(R.id.recyclerView)
        layOut(grid, 400, exactHeight = false)
        assertEquals("正常", grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvValue).text.toString())
    }
}
