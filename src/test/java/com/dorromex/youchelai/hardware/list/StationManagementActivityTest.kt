package com.dorromex.youchelai.hardware.list

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.businessweak.widget.AbsStatusLayout
import com.dorromex.youchelai.hardware.HardwareRouteTest
import com.dorromex.youchelai.common.widget.StatusLayout
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.provider.HardwareServiceImpl
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import stub.server.ServerStandIn
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.dorromex.youchelai.application.Application

/**
 * 工位管理, opened the way the camera configuration opens it (the provider's workstationListRoute):
 * each served work station with its service types; none served shows the empty page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StationManagementActivityTest : HardwareRouteTest() {
    private fun openPage(): StationManagementActivity = openRoute(HardwareServiceImpl().workstationListRoute(), StationManagementActivity::class.java)

    @Test
    fun showsEachStationWithItsServiceTypes() {
        server.put(
            "api/v1/workstation/list",
            """[{"id":1,"workstation":"1号工位","service_type":[1,2]},{"id":2,"workstation":"2号工位","service_type":[]}]"""
        )
        val page = openPage()
        val list = page.findViewById<RecyclerView>(R.id.listStation)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        layOut(list, 4000, false)
        val rows = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() + "|" +
                list.getChildAt(it).findViewById<TextView>(R.id.tvSubName).text
        }
        assertEquals(listOf("1号工位|施工服务类型：洗车、美容", "2号工位|施工服务类型："), rows)
    }

    @Test
    fun noStation_showsTheEmptyPage() {
        server.put("api/v1/workstation/list", "[]")
        val page = openPage()
        val status = page.findViewById<StatusLayout>(R.id.loadService)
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
