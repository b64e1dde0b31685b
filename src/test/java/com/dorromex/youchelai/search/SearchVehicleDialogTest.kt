/*
 * Opens the vehicle search dialog either through the ISearchService provider on a host activity or
 * from the beauty inspection page. It drives the dialog through its input layout, result layout
 * and view model. A typed plate is confirmed with the plate keyboard's confirm key and sent split
 * into province and number. Its result is then shown, and the back button returns to the input.
 * The tests also cover a short plate, the quick-appointment purpose that skips the lookup, the
 * eight-plate history cap and the empty VIN step. The plate history is cleared after use because
 * it outlives a test.
 */
package com.dorromex.youchelai.search

import android.view.View
import android.widget.TextView
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.search.constant.SearchVehiclePurpose
import com.dorromex.youchelai.search.provider.ISearchService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The vehicle search sheet as the home's search tile opens it (ISearchService, found through the
 * search route tables) and as the beauty inspections' 新建检查 opens it (the search router): the
 * shop's recent plates, a plate searched with the plate keyboard (a
 * plate that is none is not searched), and the VIN step refusing an empty VIN.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchVehicleDialogTest : ServedTest() {
    @Before
    fun signIn() {
        UserManager.saveUser(UserEntity(uid = 19, name = "张三"))
        AuthorityTool.setToken("tk-19")
    }

    @After
    fun signOut() {
        AuthorityTool.logout()
    }

    private fun openSheet(purpose: SearchVehiclePurpose = SearchVehiclePurpose.DEFAULT): SearchVehicleDialog {
        val host = open(TestHostActivity::class.java)
        // The provider is looked up through ServiceLocator and shows the dialog on the host with
        // the given purpose.
        ServiceLocator.getService(ISearchService::class.java)!!
            .showSearchVehicleDialog(host, purpose)
        // The dialog is added asynchronously, so the test waits for it to appear before shown()
        // picks it out.
        waitFor { host.supportFragmentManager.fragments.any { it is SearchVehicleDialog } }
        return host.shown()
    }

    @Test
    fun beautyInspectionsNewCheck_opensTheSheetForTheInspection_throughTheSearchRouter() {
        server.put("api/v1/search/plateNos", """[{"sf":"粤","hphm":"B12345"},{"sf":"川","hphm":"A88888"}]""")
        // The page's button goes through the search router, and the dialog lands in this page's
        // own fragment manager.
        val page = open(com.dorromex.youchelai.vehicle.beauty.VehicleBeautyInspectionOrderActivity::class.java)
        page.findViewById<View>(com.dorromex.youchelai.vehicle.R.id.ToInspection).performClick()
        waitFor { page.supportFragmentManager.fragments.any { it is SearchVehicleDialog } }
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<SearchVehicleDialog>().single()
        // The router passes VEHICLE_INSPECT as the purpose, which the view model keeps.
        assertEquals(SearchVehiclePurpose.VEHICLE_INSPECT, dialog.viewModel.purpose)
        // The recent-plates list fills from the plateNos reply, here with its two entries.
        waitFor { dialog.binding.inputLayout.rvRecentEnterShop.adapter?.itemCount == 2 }
        assertEquals(2, dialog.binding.inputLayout.rvRecentEnterShop.adapter?.itemCount)
    }

    @Test
    fun homeSearch_showsRecentPlates_searchesTheTypedPlate_andGoesBackToTheInput() {
        server.put("api/v1/search/plateNos", """[{"sf":"粤","hphm":"B12345"},{"sf":"川","hphm":"A88888"},{"sf":"京","hphm":"C66666"}]""")
        server.put("api/v1/search/vehicle", """{"vehicle":{"plate_no":"粤B12345","series_name":"宝马3系","created_time":0,"is_complete":false}}""")
        val dialog = openSheet()
        val input = dialog.binding.inputLayout
        waitFor { input.rvRecentEnterShop.adapter?.itemCount == 3 }
        assertEquals(3, input.rvRecentEnterShop.adapter?.itemCount)

        // The fields are set directly instead of through the keyboards; the confirm key reads
        // whatever they hold.
        input.tvProvince.text = "粤"
        input.etPlateNumber.setText("B12345")
        input.plateNoKeyboard.findViewById<View>(com.dorromex.youchelai.searchapi.R.id.tvSure).performClick()
        val result = dialog.binding.resultLayout
        waitFor { result.llResult.visibility == View.VISIBLE }
        // The plate is sent split in two: sf holds the province and hphm holds the rest.
        val request = server.requests("api/v1/search/vehicle").single()
        assertEquals("粤", request.param("sf"))
        assertEquals("B12345", request.param("hphm"))
        // The series name from the vehicle reply is shown in the result layout.
        assertTrue(texts(result.root).contains("宝马3系"))
        // the searched plate went into the search history
        assertEquals(1, input.rvSearchHistory.adapter?.itemCount)

        // back from the result: the input again, its fields cleared
        result.ibBack.performClick()
        waitFor { input.clInput.visibility == View.VISIBLE }
        assertEquals(View.GONE, result.llResult.visibility)
    }

    @Test
    fun aPlateThatIsNoPlate_isNotSearched() {
        val dialog = openSheet()
        val input = dialog.binding.inputLayout
        input.tvProvince.text = "粤"
        // "B12" is too short to count as a plate; the wait below only lets time pass before the
        // check that nothing was sent.
        input.etPlateNumber.setText("B12")
        input.plateNoKeyboard.findViewById<View>(com.dorromex.youchelai.searchapi.R.id.tvSure).performClick()
        waitFor(attempts = 10) { false }
        assertTrue(server.requests("api/v1/search/vehicle").isEmpty())
    }

    @Test
    fun quickAppointment_takesThePlateWithoutLookingItUp() {
        // With the quick-appointment purpose, a confirmed plate is added to the view model's plate
        // list without any lookup, and the result stays hidden.
        val dialog = openSheet(SearchVehiclePurpose.QUICK_APPOINTMENT)
        val input = dialog.binding.inputLayout
        input.tvProvince.text = "粤"
        input.etPlateNumber.setText("B54321")
        input.plateNoKeyboard.findViewById<View>(com.dorromex.youchelai.searchapi.R.id.tvSure).performClick()
        waitFor(attempts = 10) { false }
        assertTrue(server.requests("api/v1/search/vehicle").isEmpty())
        assertEquals(View.GONE, dialog.binding.resultLayout.llResult.visibility)
        assertTrue(dialog.viewModel.plateNoList.value!!.any { it.sf == "粤" && it.hphm == "B54321" })
    }

    @Test
    fun plateHistory_keepsTheEightMostRecentPlates() {
        val dialog = openSheet()
        (1..9).forEach { dialog.viewModel.addPlateNoHistory("粤", "B5432$it") }
        val history = com.dorromex.youchelai.search.repository.SearchHistoryRepository
        // The stored list is read before the history is cleared, so the assertions still see it.
        val stored = history.getPlateNoList()
        // the history is kept in the user's cache, which outlives a test
        history.updatePlateNoList(arrayListOf())
        // Worked example: the newest come first, B54329 down to B54322, and B54321, the first one
        // added, falls off past the eight kept.
        assertEquals((9 downTo 2).map { "B5432$it" }, stored.map { it.hphm })
        // The view model's list holds the same eight entries.
        assertEquals(8, dialog.viewModel.plateNoList.value!!.size)
    }

    @Test
    fun vinStep_refusesAnEmptyVin_withoutAsking() {
        val dialog = openSheet()
        // No VIN has been typed, so the next button meets an empty field even though the result
        // layout was never shown.
        dialog.binding.resultLayout.vinLayout.btnNext.performClick()
        // The toast uses a custom view, so its text is read from the TextView inside it.
        assertEquals("请完善车辆信息", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
        // The refusal happens before any vehicle-models request is sent.
        assertTrue(server.requests("api/v1/vehicle/models").isEmpty())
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
