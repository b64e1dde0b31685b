/*
 * Opens the key cabinet page through HardwareServiceImpl's toCabinetMain with 2, after a reply for
 * api/v1/cabinetGroup/list is put on the shared server. It then reads the group list and each
 * group's inner cabinet list. Each group row holds its own RecyclerView, rvCabinets, which gets a
 * layout pass of its own before its children are read. An empty array makes the status layout go
 * to LAYOUT_EMPTY.
 */
package com.dorromex.youchelai.hardware.cabinet

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.businessweak.widget.AbsStatusLayout
import com.dorromex.youchelai.hardware.HardwareRouteTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.widget.StatusLayout
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.provider.HardwareServiceImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import stub.server.ServerStandIn
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * 钥匙柜, opened the way the shop settings open it (the provider's toCabinetMain): each served
 * group with its cabinets and what is left in them, the offline cabinets named in the footer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CabinetActivityTest : HardwareRouteTest() {
    private fun openPage(): CabinetActivity = openRoute(HardwareServiceImpl().toCabinetMain(2), CabinetActivity::class.java)

    @Test
    fun showsEachGroupWithItsCabinets() {
        // 东区 holds one cabinet with left 3 of total 12, shown as "剩余3/共12", and one with left 0,
        // shown as "已满". 西区 has no cabinets and shows "该分组下暂无设备". The status-2 cabinet 二号柜 is the
        // one named in the offline footer.
        server.put(
            "api/v1/cabinetGroup/list",
            """[{"id":1,"name":"东区","address":"东路1号","cabinets":[
                  {"sn":"KC01","name":"一号柜","status":1,"total":12,"left":3},
                  {"sn":"KC02","name":"二号柜","status":2,"total":12,"left":0}]},
                {"id":2,"name":"西区","address":"西路2号","cabinets":[]}]"""
        )
        val page = openPage()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // At least two rows are awaited, and only the first two children are read below.
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        layOut(list, 6000, false)
        val first = list.getChildAt(0)
        assertEquals("东区", first.findViewById<TextView>(R.id.tvName).text.toString())
        val cabinets = first.findViewById<RecyclerView>(R.id.rvCabinets)
        // The nested list is laid out on its own, just as the outer list is, before its rows are
        // read.
        layOut(cabinets, 6000, false)
        assertEquals("一号柜", cabinets.getChildAt(0).findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("剩余3/共12", cabinets.getChildAt(0).findViewById<TextView>(R.id.tvSurplus).text.toString())
        assertEquals("已满", cabinets.getChildAt(1).findViewById<TextView>(R.id.tvSurplus).text.toString())
        assertEquals("该分组下暂无设备", list.getChildAt(1).findViewById<TextView>(R.id.tvBindCount).text.toString())
        assertTrue(texts(page.window.decorView).contains("离线钥匙柜：二号柜"))
    }

    @Test
    fun noGroup_showsTheEmptyPage() {
        server.put("api/v1/cabinetGroup/list", "[]")
        val page = openPage()
        val status = page.findViewById<StatusLayout>(R.id.statusLayout)
        waitFor { status.currentLayoutType == AbsStatusLayout.LAYOUT_EMPTY }
        assertEquals(AbsStatusLayout.LAYOUT_EMPTY, status.currentLayoutType)
    }

    companion object {
        /** The app's Application reads the API address once: the stand-in is up before it starts. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
