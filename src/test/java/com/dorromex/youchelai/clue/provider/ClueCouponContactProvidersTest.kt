/*
 * Reaches ClueService, CouponService and ContactService through ServiceLocator.getService and
 * checks what each gives back. The await helper turns a RequestInfo into a blocking call: it keeps
 * the success value, flags the finish, executes, and polls until the flag is set. ClueService is
 * checked for loading a plate's clues and for handing the dialog's ticked clue to a callback.
 * CouponService is checked for its coupon tab fragment and a null route for an empty list.
 * ContactService is checked for opening the owner-and-contact page with the vehicle.
 */
package com.dorromex.youchelai.clue.provider

import android.view.View
import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.clue.R
import com.dorromex.youchelai.clue.choose.ChooseRelatedClueDialog
import com.dorromex.youchelai.clue.entity.ClueEntity
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.provider.ClueService
import com.dorromex.youchelai.common.provider.ContactService
import com.dorromex.youchelai.common.provider.CouponService
import com.dorromex.youchelai.common.provider.assertOpens
import com.dorromex.youchelai.coupon.shop.ShopCouponFragment
import com.dorromex.youchelai.receptionvehicle.driver.OwnerAndContactActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * common's ClueService, CouponService and ContactService, found through ServiceLocator as their
 * callers find them (billing's payment confirmation, the vehicle's coupon tab, the vehicle index).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClueCouponContactProvidersTest : ServedTest() {
    /**
     * Blocks the test until the request finishes and returns its success value, or null when
     * onSuccess never ran.
     */
    private fun <T> RequestInfo<T>.await(): T? {
        var data: T? = null
        var done = false
        // Both callbacks are attached before execute, so a quick answer is not missed.
        onSuccess { data = it }.onFinish { done = true }.execute()
        // The wait rests on the finish flag rather than on data, so it can end even when no
        // success value arrives.
        waitFor { done }
        return data
    }

    @Test
    fun clueService_loadsThePlatesClues_andHandsBackThePickedOne() {
        server.put("api/v1/clue/plateClues", """[{"id":7,"task_id":70,"plate_no":"粤B12345"},{"id":8,"task_id":80,"plate_no":"粤B12345"}]""")
        val service = ServiceLocator.getService(ClueService::class.java)!!
        // The !! fails the test at once if the request produced no data.
        val clues = service.plateClues("粤B12345").await()!!
        assertEquals("粤B12345", server.requests("api/v1/clue/plateClues").single().param("plate_no"))
        // Worked example: the served task_id values 70 and 80 come back in served order.
        assertEquals(listOf(70, 80), clues.map { it.taskId })

        val host = open(TestHostActivity::class.java)
        var picked: ClueEntity? = null
        // No row is tapped, so the first clue keeps its starting tick, and 确定 hands back the clue
        // with task 70.
        service.select(host, clues) { picked = it }
        // Lets the dialog's show transaction commit before shown() looks it up.
        ShadowLooper.idleMainLooper()
        host.shown<ChooseRelatedClueDialog>().requireView().findViewById<View>(R.id.btnPositive).performClick()
        assertEquals(70, picked?.taskId)
    }

    @Test
    fun couponService_givesTheVehiclesCouponTab() {
        val service = ServiceLocator.getService(CouponService::class.java)!!
        val tab = service.createCouponFragment("粤B12345")
        // Compares exact classes, so a subclass of ShopCouponFragment would fail.
        assertEquals(ShopCouponFragment::class.java, tab.javaClass)
        assertEquals("粤B12345", tab.requireArguments().getString("plate_no"))
        // An empty list gives no route: null.
        assertNull(service.couponRoute(arrayListOf()))
    }

    @Test
    fun contactService_opensTheOwnerAndContactsPage() {
        val vehicle = TopVehicleInfoEntity(plateNo = "粤B12345")
        val service = ServiceLocator.getService(ContactService::class.java)!!
        assertOpens(service.contactVehicleOwner(vehicle), OwnerAndContactActivity::class.java, "vehicle_info" to vehicle)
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
