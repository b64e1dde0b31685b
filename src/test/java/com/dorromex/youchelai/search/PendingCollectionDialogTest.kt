/*
 * Shows the pending-collection dialog on a host activity and drives it through its own keyboards
 * and view model, with the shared server serving orders and errors and recording requests. Typing
 * a plate needs the province key first, then the number keys, then the plate keyboard's confirm
 * key. That order leads to an order-list request with the combined plate, whose rows the test
 * reads from the laid-out list. The photo test counts order-list requests: one when the sheet
 * opens, and one more after the recognition error. A user and token are set before each test and
 * cleared after it.
 */
package com.dorromex.youchelai.search

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.search.collection.PendingCollectionDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files

/**
 * The pending-collection sheet shown by class (nothing in the tree opens it): a plate typed on its
 * province and plate keyboards is searched among the unpaid orders, whose rows it lists; a plate
 * photo the server cannot read is told as such, and the list reloads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PendingCollectionDialogTest : ServedTest() {
    /**
     * The token and user are saved before the sheet opens, so its first requests already carry
     * them.
     */
    @Before
    fun signIn() {
        UserManager.saveUser(UserEntity(uid = 19, name = "张三"))
        AuthorityTool.setToken("tk-19")
    }

    @After
    fun signOut() {
        AuthorityTool.logout()
    }

    /** Taps the key labelled [label] on the keyboard [keyboard]. */
    private fun tapKey(keyboard: View, label: String) {
        // A depth-first search in child order that returns the first TextView whose text equals
        // the label exactly; the !! below fails the test if no key matches.
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == label -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        find(keyboard)!!.performClick()
    }

    private fun openSheet(): PendingCollectionDialog {
        val host = open(TestHostActivity::class.java)
        PendingCollectionDialog().showDialog(host.supportFragmentManager)
        // showDialog commits asynchronously, so the test waits until the fragment is in the
        // manager before shown() picks it out.
        waitFor { host.supportFragmentManager.fragments.any { it is PendingCollectionDialog } }
        return host.shown()
    }

    @Test
    fun aTypedPlate_listsItsUnpaidOrders() {
        server.put(
            "api/v1/order/list",
            """{"list":[
                {"order_sn":"A1","plate_no":"粤B12345","pay_amount":12800,"services":[{"service_name":"洗车"},{"service_name":"打蜡"}]},
                {"order_sn":"A2","plate_no":"粤B12345","pay_amount":5000,"services":[{"service_name":"补胎"}]}
            ],"page":1,"total_page":1}"""
        )
        val binding = openSheet().binding

        // Tapping the province field brings up the province keyboard that the next tap uses.
        binding.tvPlateNoProvince.performClick()
        tapKey(binding.vProvinceKeyBoard, "粤")
        assertEquals("粤", binding.tvPlateNoProvince.text.toString())
        "B12345".forEach { tapKey(binding.vPlateNoKeyBoard, it.toString()) }
        assertEquals("B12345", binding.etPlateNumber.text.toString())
        // The confirm key's id comes from the searchapi module's R class, not this module's.
        binding.vPlateNoKeyBoard.findViewById<View>(com.dorromex.youchelai.searchapi.R.id.tvSure).performClick()

        // The first load sends no plate, so the test filters for the request carrying the joined
        // province and number.
        waitFor { server.requests("api/v1/order/list").any { it.param("plate_no") == "粤B12345" } }
        val request = server.requests("api/v1/order/list").single { it.param("plate_no") == "粤B12345" }
        // A pay_status of "1" is how the search is kept to unpaid orders.
        assertEquals("1", request.param("pay_status"))
        val rows = binding.recyclerView
        waitFor { rows.adapter?.itemCount == 2 }
        layOut(rows, 1500)
        val shown = texts(rows)
        // Worked example: plate "粤B12345" is shown as "粤B·12345", and services 洗车 and 打蜡 are
        // joined as "洗车、打蜡". The shown texts go into the failure message.
        assertTrue(shown.toString(), shown.containsAll(listOf("粤B·12345", "洗车、打蜡", "补胎")))
    }

    @Test
    fun aPlatePhotoNotRead_saysSo_andTheListReloads() {
        // The upload URL points back at the same server, so the photo upload is answered there.
        server.put("api/v1/oss/sts", """{"sign_url":"${server.baseUrl()}api/upload/p.jpg"}""")
        server.putError("api/v1/vehicle/plateNoOcr", 1, "无法识别")
        val sheet = openSheet()
        // The load when the sheet opens is the first order-list request, and it must be recorded
        // before the photo step so that count stays known.
        waitFor { server.requests("api/v1/order/list").isNotEmpty() }
        // Only a readable file is needed; recognition is set to fail through putError with code 1
        // whatever the content.
        val photo = File(Files.createTempDirectory("plate").toFile(), "p.jpg").apply { writeText("jpg") }
        // the camera's photo, as the scan button's result hands it on
        sheet.viewModel.recognitionPlateNo(photo.path)
        // A second order-list request is the reload that follows the failed recognition.
        waitFor { server.requests("api/v1/order/list").size == 2 }
        assertEquals("http://127.0.0.1/api/upload/p.jpg", server.requests("api/v1/vehicle/plateNoOcr").single().param("image_url"))
        // The toast uses a custom view, so its text is read from the TextView inside it.
        assertEquals("车牌识别失败，请重试", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
        // Still exactly two requests, so the failure triggered no further reload.
        assertEquals(2, server.requests("api/v1/order/list").size)
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
