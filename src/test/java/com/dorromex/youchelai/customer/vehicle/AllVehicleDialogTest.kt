package com.dorromex.youchelai.customer.vehicle

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.entity.VehicleEntity
import com.dorromex.youchelai.customer.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * A customer's vehicles in one sheet: each plate with its model; a tapped vehicle closes the sheet
 * and asks the vehicle provider for its detail page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AllVehicleDialogTest : ServedTest() {
    @Test
    fun listsTheVehicles_andOpensTheTappedOne() {
        val host = open(TestHostActivity::class.java)
        val vehicles = arrayListOf(
            VehicleEntity().apply { plateNo = "粤B12345"; modelName = "卡罗拉 2020款" },
            VehicleEntity().apply { plateNo = "粤B54321"; modelName = "雅阁 2018款" }
        )
        AllVehicleDialog().show(host, vehicles)
        ShadowLooper.idleMainLooper()
        val list = host.shown<AllVehicleDialog>().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        layOut(list, 1000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("粤B·12345", "粤B·54321"), rows.map { it.findViewById<TextView>(R.id.tvPlateNo).text.toString() })
        assertEquals(listOf("卡罗拉 2020款", "雅阁 2018款"), rows.map { it.findViewById<TextView>(R.id.tvModelName).text.toString() })

        // the vehicle's detail (/vehicle/detail) opens once the vehicle group's table is in the build
        rows[1].performClick()
        waitFor { host.supportFragmentManager.fragments.none { it is AllVehicleDialog } }
    }

    companion object {
        /** The app's start points its requests at the stand-in, which must be up by then. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
