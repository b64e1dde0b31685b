package com.dorromex.youchelai.staff.list

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import stub.server.ServerStandIn
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.route.CatalogRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The staff list (the staff app's first page) asks for the staff of the user's shop and shows them
 * by letter, the user's own card on top and the count below.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StaffListActivityTest : ServedTest() {
    @After
    fun logOut() = UserManager.saveUser(null)

    @Test
    fun showsTheShopsStaffByLetter_withTheOwnCardAndTheCount() {
        UserManager.saveUser(UserEntity(uid = 1, shopInfo = ShopInfoEntity(sid = 3)))
        server.put(
            "api/v1/staff/validList",
            """[{"sort":"L","list":[{"uid":2,"name":"李四","sid":3}]},
               {"sort":"Z","list":[{"uid":1,"name":"张三","sid":3},{"uid":3,"name":"周七","sid":3}]}]"""
        )
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        CatalogRouter.toStaffList().navigateContext(app)
        ShadowLooper.idleMainLooper()
        val activity = open(StaffListActivity::class.java, shadowOf(app).nextStartedActivity)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val groups = list.adapter as StaffListAdapter
        waitFor { groups.data.size == 2 }

        assertEquals(listOf("L", "Z"), groups.data.map { it.sort })
        val request = server.requests("api/v1/staff/validList").last()
        assertEquals("3" to "1", request.param("sid") to request.param("type"))
        // The own card above the list and the count below it.
        assertEquals("张三" to 3, activity.viewModel.currentStaff.value?.name to activity.viewModel.staffCount.value)
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
