/*
 * Shows three shop dialogs on TestHostActivity through showDialog, as a caller would, and inspects
 * them through the host's fragment manager. The order counts dialog gets its rows through its
 * arguments and uses no server. The applet code dialog asks the server once as it shows. The
 * cabinet picker loads groups from the server, marks the serial numbers given in its arguments,
 * and passes the picked ones to its setOnResult callback only when at least one is picked.
 */
package com.dorromex.youchelai.shop

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.entity.OrderItemEntity.ShopOrderCountEntity
import com.dorromex.youchelai.shop.applet.QrCodeDialog
import com.dorromex.youchelai.shop.choose.ChooseCabinetDialog
import org.robolectric.shadows.ShadowToast
import com.dorromex.youchelai.shop.list.ShopOrderCountListDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The shop's dialogs that no page of the tree opens, shown on a page as a caller would: the order
 * counts per shop (the current shop marked), the applet code (asked for as it shows) and the key
 * cabinet picker (the given cabinets marked, at least one asked for).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.dorromex.youchelai.application.Application::class)
class ShopDialogsTest : ServedTest() {
    @Test
    fun orderCounts_listTheShops_andMarkTheCurrentOne() {
        val host = open(TestHostActivity::class.java)
        // Three rows, of which only the second has current = 1.
        val counts = arrayListOf(
            ShopOrderCountEntity(0, "总订单数", 12),
            ShopOrderCountEntity(3, "南山店", 7, current = 1),
            ShopOrderCountEntity(4, "福田店", 5)
        )
        ShopOrderCountListDialog().apply {
            arguments = bundleOf(ShopOrderCountListDialog.KEY_SHOP_ORDER_COUNT_LIST to counts)
        }.showDialog(host.supportFragmentManager)
        waitFor { host.supportFragmentManager.fragments.any { it is ShopOrderCountListDialog } }
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<ShopOrderCountListDialog>().single()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rvShopOrderList)
        waitFor { list.adapter?.itemCount == 3 }
        layOut(list, 3000, exactHeight = false)

        // All three positions have views after layOut; an unbound row would make
        // findViewHolderForAdapterPosition return null, and !! would then fail the test.
        val rows = (0 until 3).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("总订单数" to "12", "南山店" to "7", "福田店" to "5"), rows.map {
            it.findViewById<TextView>(R.id.tvShopName).text.toString() to it.findViewById<TextView>(R.id.tvCount).text.toString()
        })
        // Only the current row shows tvCurrent.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), rows.map { it.findViewById<View>(R.id.tvCurrent).visibility })
        // The last row hides its divider.
        assertEquals(View.GONE, rows[2].findViewById<View>(R.id.viewDividerLine).visibility)
    }

    @Test
    fun appletCode_isAskedForAsTheDialogShows() {
        // The test only counts requests for the code, not what the image holds.
        server.put("api/v1/applet/qrCode", """{"img":"data:image/png;base64,iVBORw0KGgo="}""")
        val host = open(TestHostActivity::class.java)
        QrCodeDialog().showDialog(host.supportFragmentManager)
        waitFor { server.requests("api/v1/applet/qrCode").isNotEmpty() }
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<QrCodeDialog>().single()
        dialog.requireView().findViewById<View>(R.id.ivClose).performClick()
        waitFor { host.supportFragmentManager.fragments.none { it is QrCodeDialog } }
        // Closing does not ask again: exactly one request over the dialog's life.
        assertEquals(1, server.requests("api/v1/applet/qrCode").size)
    }

    @Test
    fun cabinetPicker_marksTheGivenCabinets_andAnswersThePickedOnes() {
        server.put(
            "api/v1/cabinetGroup/list",
            """[{"id":1,"name":"一号组","cabinets":[{"sn":"S1","name":"柜一"},{"sn":"S2","name":"柜二"}]},
               {"id":2,"name":"空组","cabinets":[]},
               {"id":3,"name":"三号组","cabinets":[{"sn":"S3","name":"柜三"}]}]"""
        )
        val host = open(TestHostActivity::class.java)
        var answer: ArrayList<String>? = null
        ChooseCabinetDialog().apply {
            arguments = bundleOf("selected_cabinet_sns" to arrayListOf("S2"))
            setOnResult { answer = it }
        }.showDialog(host.supportFragmentManager)
        waitFor { host.supportFragmentManager.fragments.any { it is ChooseCabinetDialog } }
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<ChooseCabinetDialog>().single()
        val groups = dialog.requireView().findViewById<RecyclerView>(R.id.rvGroup)
        // Two rows from three served groups: 空组, which has no cabinets, is expected to be left
        // out.
        waitFor { groups.adapter?.itemCount == 2 }
        layOut(groups, 3000, exactHeight = false)
        assertEquals(listOf("一号组", "三号组"), (0 until 2).map {
            groups.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvGroupName).text.toString()
        })

        // the first group opened: 柜二 comes marked; taking it off leaves nothing, which is refused
        val first = groups.findViewHolderForAdapterPosition(0)!!.itemView
        // Clicking the group row expands it so its rvCabinet binds, and the outer list is laid out
        // again so the inner rows get views.
        first.performClick()
        val cabinets = first.findViewById<RecyclerView>(R.id.rvCabinet)
        layOut(groups, 3000, exactHeight = false)
        // S2 came in selected_cabinet_sns, so 柜二 at position 1 is marked and 柜一 is not.
        assertEquals(listOf(false, true), (0 until 2).map {
            cabinets.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.ivSelected).isSelected
        })
        // Unmarking 柜二 leaves nothing picked.
        cabinets.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        dialog.requireView().findViewById<View>(R.id.btnPositive).performClick()
        val toast = { ShadowToast.getTextOfLatestToast()?.toString() ?: (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString() }
        // The refusal is awaited as a toast, and answer stays null because the callback is not
        // called.
        waitFor { toast() != null }
        assertEquals("请至少选择一个分组或钥匙柜", toast())
        assertEquals(null, answer)

        // the third group picked whole (the confirm takes one tap a second)
        groups.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.llSelect).performClick()
        // Idles two seconds of looper time so this confirm tap is not dropped as too close to the
        // previous one.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        dialog.requireView().findViewById<View>(R.id.btnPositive).performClick()
        // Picking 三号组 whole gives its one cabinet, S3, while 柜二 stays unmarked; the answer is read
        // right after the tap, without waiting.
        assertEquals(arrayListOf("S3"), answer)
    }

    companion object {
        /** The app's Application reads the API address once: the stand-in is up before it starts. */
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
