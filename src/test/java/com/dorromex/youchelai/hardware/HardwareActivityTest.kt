package com.dorromex.youchelai.hardware

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.businessweak.widget.AbsStatusLayout
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.widget.StatusLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The hardware home (智能硬件): its status page lists each kind of device the server gives, with
 * how many are on- and offline; a kind the shop has none of reads 暂无设备.
 */
@RunWith(RobolectricTestRunner::class)
class HardwareActivityTest : ServedTest() {
    private fun rows(list: RecyclerView, id: Int): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id) }
            .filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
    }

    @Test
    fun statusPage_showsEachServedKindWithItsCounts() {
        server.put(
            "api/v1/hardware/categories",
            """[{"type":6,"exist":true,"online":3,"offline":1},{"type":7,"exist":true,"online":2,"offline":0},{"type":5,"exist":false,"online":0,"offline":0}]"""
        )
        val page = open(HardwareActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // the grid's header and footer are blank views around the three rows
        waitFor { (list.adapter?.itemCount ?: 0) >= 5 }
        assertEquals(listOf("智能钥匙柜", "考勤机", "云打印机"), rows(list, R.id.tvName))
        assertEquals(listOf("3台在线", "2台在线", "暂无设备"), rows(list, R.id.tvOnlineNum))
        assertEquals(listOf("1台离线"), rows(list, R.id.tvOfflineNum))
    }

    @Test
    fun noKindServed_showsTheEmptyPage() {
        server.put("api/v1/hardware/categories", "[]")
        val page = open(HardwareActivity::class.java)
        val status = page.findViewById<StatusLayout>(R.id.statusLayout)
        waitFor { status.currentLayoutType == AbsStatusLayout.LAYOUT_EMPTY }
        assertEquals(AbsStatusLayout.LAYOUT_EMPTY, status.currentLayoutType)
    }
}
