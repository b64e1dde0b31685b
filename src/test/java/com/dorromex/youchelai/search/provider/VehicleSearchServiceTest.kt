/*
 * Signs a user in before each test and out after it, opens the reserve list, taps its add control
 * and checks that the search sheet it shows carries the QUICK_APPOINTMENT purpose in its view
 * model. The shared ServerStandIn is brought up once for the class, before the Application starts.
 * signIn and signOut bracket each test, so the saved user and token do not carry over into another
 * test.
 */
package com.dorromex.youchelai.search.provider

import android.view.View
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.order.reserve.ReserveListActivity
import com.dorromex.youchelai.search.SearchVehicleDialog
import com.dorromex.youchelai.search.constant.SearchVehiclePurpose
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.common.tool.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * common's VehicleSearchService, answered by the search provider: the quick appointments' 新增
 * opens the vehicle search sheet for a quick appointment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleSearchServiceTest : ServedTest() {
    @Before
    fun signIn() {
        // The page is opened signed in: a saved user and a token are both in place before open()
        // runs.
        UserManager.saveUser(UserEntity(uid = 19, name = "张三"))
        AuthorityTool.setToken("tk-19")
    }

    @After
    fun signOut() {
        AuthorityTool.logout()
    }

    @Test
    fun quickAppointmentsAdd_opensTheSearchSheetForAQuickAppointment() {
        val page = open(ReserveListActivity::class.java)
        page.findViewById<View>(com.dorromex.youchelai.order.R.id.llAdd).performClick()
        // The dialog is added through the fragment manager some time after the click, so the test
        // polls for it instead of reading the fragments at once.
        waitFor { page.supportFragmentManager.fragments.any { it is SearchVehicleDialog } }
        // single() also fails the test if the click added more than one search sheet.
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<SearchVehicleDialog>().single()
        assertEquals(SearchVehiclePurpose.QUICK_APPOINTMENT, dialog.viewModel.purpose)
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
