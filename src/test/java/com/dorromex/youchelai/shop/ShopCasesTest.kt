/*
 * Serves JSON pages for the case endpoints, opens the case screens by class and reads their
 * RecyclerViews' texts after laying them out. The request log then shows which parameters the
 * screens sent. The editor test saves a loaded case, then opens an empty editor to check that
 * saving without pictures toasts and sends nothing. The picker test calls
 * ShopFragmentFactory.selectServices with a callback and drives ChooseServiceDialog down to a
 * third-level service.
 */
package com.dorromex.youchelai.shop

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.shop.cases.ConstructionCasesActivity
import com.dorromex.youchelai.shop.cases.EditCaseActivity
import com.dorromex.youchelai.shop.choose.ChooseServiceDialog
import com.dorromex.youchelai.shop.entity.SelectedServiceParam
import com.dorromex.youchelai.shop.route.ShopFragmentFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * 施工案例: the cases list (first tab of ConstructionCasesActivity) and the shop's own cases (its
 * third tab, 已发布 / 未发布) from the served pages, the case editor loading and saving a case, and
 * the services picker (ShopFragmentFactory.selectServices) answering the picked service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.dorromex.youchelai.application.Application::class)
class ShopCasesTest : ServedTest() {

    /**
     * Fixes the size every list here is laid out at, large and inexact so all served rows bind
     * before their texts are read.
     */
    private fun layOut(view: View) = layOut(view, 6000, exactHeight = false)

    /**
     * Every case list here is found under the same id, in whichever fragment holds it.
     */
    private fun list(fragment: Fragment) = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)

    @Test
    fun constructionCases_showTheServedCases_andTheShopTabFiltersByVehicle() {
        UserManager.saveUser(UserEntity(uid = 3, isAdmin = 1))
        // A case with a title is expected to show it. One without is expected to combine c3_name,
        // item_name, then name and number in brackets, e.g. 洗车 精洗[大车 2].
        server.put("api/v1/case/list", """{"page":1,"total_page":1,"list":[
            {"id":1,"title":"漆面镀晶","resource":["https://img/a.png"]},
            {"id":2,"c3_name":"洗车","item_name":"精洗","name":"大车","number":"2","resource":[]}]}""")
        // Only the second row has a non-empty order_sn; the texts checked below include 订单案例.
        server.put("api/v1/case/shop", """{"page":1,"total_page":1,"list":[
            {"id":5,"title":"贴膜","order_sn":"","resource":["https://img/v.mp4"]},
            {"id":6,"c3_name":"保养","item_name":"机油","order_sn":"S1","resource":[]}]}""")
        val activity = open(ConstructionCasesActivity::class.java)
        // Right after opening, the first tab is the visible fragment.
        val cases = activity.supportFragmentManager.fragments.first { it.isVisible }
        waitFor { list(cases).adapter!!.itemCount >= 2 }
        layOut(list(cases))
        assertTrue(texts(list(cases)).containsAll(listOf("漆面镀晶", "洗车 精洗[大车 2]")))

        activity.findViewById<View>(R.id.rbCaseShop).performClick()
        waitFor { server.requests("api/v1/case/shop").isNotEmpty() }
        // The shop tab holds its own child fragments; the resumed one is the page in front.
        val shopCases = activity.supportFragmentManager.fragments.first { it.isVisible }
            .childFragmentManager.fragments.first { it.isResumed }
        waitFor { list(shopCases).adapter!!.itemCount >= 2 }
        layOut(list(shopCases))
        assertTrue(texts(list(shopCases)).containsAll(listOf("贴膜", "保养", "机油", "订单案例")))
        // The front page asks for the shop's cases with publish_status 1.
        assertEquals("1", server.requests("api/v1/case/shop").last().param("publish_status"))

        shopCases.requireView().findViewById<View>(R.id.tvFilterByVehicle).performClick()
        // Filtering by vehicle sends a new request, so the test polls until the latest one carries
        // filter_type 1.
        waitFor { server.requests("api/v1/case/shop").last().param("filter_type") == "1" }
        assertEquals("1", server.requests("api/v1/case/shop").last().param("filter_type"))
    }

    @Test
    fun editCase_loadsTheCase_savesIt_andAsksForPicturesFirst() {
        server.put("api/v1/case/detail", """{"title":"漆面镀晶","explanation":"三层","status":0,
            "resource":["https://img/a.png","https://img/b.png"],"brand":"大众","series":"朗逸","model_year":"2020",
            "services":[{"c3_id":9,"c3_name":"镀晶","item_name":"全车"}]}""")
        // case_id 7 is used to load the detail and must come back as "id":7 in the save body.
        val activity = open(EditCaseActivity::class.java, Intent().putExtra("case_id", 7))
        waitFor { activity.findViewById<TextView>(R.id.etTitle).text.toString() == "漆面镀晶" }
        // Series and model year are expected to be joined with no separator, without the brand.
        assertEquals("朗逸2020", activity.findViewById<TextView>(R.id.tvVehicleModel).text.toString())
        val images = activity.findViewById<RecyclerView>(R.id.rvImages)
        assertEquals(2, images.adapter!!.itemCount)
        // Editing the title before saving checks that the body carries the edit, not only the
        // loaded values.
        activity.findViewById<TextView>(R.id.etTitle).text = "漆面镀晶（新）"
        activity.findViewById<View>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/case/save").isNotEmpty() }
        val body = server.requests("api/v1/case/save").single().body
        assertTrue(body, body.contains("漆面镀晶（新）") && body.contains("\"id\":7") && body.contains("img/b.png"))

        // Without case_id the editor starts empty, so the save has no pictures.
        val fresh = open(EditCaseActivity::class.java)
        fresh.findViewById<View>(R.id.btnSave).performClick()
        // The toast is read without waiting, so the refusal must happen within the click itself.
        assertEquals("请选择图片/视频", ShadowToast.getTextOfLatestToast()?.toString()
            ?: (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
        // Still one save request: the empty editor's tap was stopped before sending.
        assertTrue(server.requests("api/v1/case/save").size == 1)
    }

    @Test
    fun servicesPicker_drillsDownToAService_andAnswersIt() {
        // The tree goes 美容 → 洗车 → 精洗/普洗. The third-level list is expected to show the first
        // branch's leaves with no taps.
        server.put("api/v1/service/tree", """[
            {"id":1,"name":"美容","child":[{"id":11,"name":"洗车","child":[{"id":111,"name":"精洗","icon":"i.png","pricing":3000},{"id":112,"name":"普洗"}]}]},
            {"id":2,"name":"保养","child":[]}]""")
        val host = open(TestHostActivity::class.java)
        var answer: ArrayList<SelectedServiceParam>? = null
        // The callback stores the picked services in answer, which stays null until the dialog
        // confirms.
        ShopFragmentFactory.selectServices(host, false, arrayListOf()) { answer = it }
        waitFor { host.supportFragmentManager.fragments.any { it is ChooseServiceDialog } }
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<ChooseServiceDialog>().single()
        val level3 = dialog.requireView().findViewById<RecyclerView>(R.id.rvC3Service)
        waitFor { level3.adapter!!.itemCount == 2 }
        layOut(level3)
        assertEquals(listOf("精洗", "普洗"), texts(level3))
        level3.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        dialog.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { answer != null }
        // 精洗 must come back with its id 111 and its pricing 3000 from the tree.
        assertEquals(listOf(111), answer!!.map { it.c3Id })
        assertEquals(listOf(3000), answer!!.map { it.pricing })
    }

    companion object {
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
