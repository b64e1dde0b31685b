/*
 * Drives the warranty card screens and checks the list requests they send and the pages they
 * start. The cards tab nests WarrantyCardListParentFragment inside WarrantyCardHomeFragment, with
 * the list fragment inside that, and the child() helper walks those levels. The plate shell is
 * reached through CustomerRouter and the vehicle page through PageNavigation; each started intent
 * is captured from the shadow application and then opened. The same two-card reply serves every
 * list request, so the tests check the plate_no and phone parameters sent rather than any
 * filtering. The logged-in user is saved per test and cleared after each one.
 */
package com.dorromex.youchelai.customer

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.PageNavigation
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.common.widget.TitleLayout
import com.dorromex.youchelai.customer.list.VehicleWarrantyCardListActivity
import com.dorromex.youchelai.customer.list.WarrantyCardHomeFragment
import com.dorromex.youchelai.customer.list.WarrantyCardListFragment
import com.dorromex.youchelai.customer.list.WarrantyCardListParentFragment
import com.dorromex.youchelai.customer.list.WarrantyCardShellActivity
import com.dorromex.youchelai.customer.route.CustomerRouter
import com.dorromex.youchelai.customer.search.WarrantyCardSearchActivity
import com.dorromex.youchelai.customer.setting.WarrantyCardSettingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stub.server.ServerStandIn

/**
 * The electronic warranty app: its cards tab lists every card (the entry bar opens the search for
 * a user who may operate it), its settings tab keeps its entry behind the permission; the shell of
 * one plate and phone, and one vehicle's card page, list that plate's cards.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WarrantyCardActivityTest : ServedTest() {
    /**
     * The two cards have different plates; the reply is the same whatever plate is asked for.
     */
    private val cards = """{"list":[
        {"id":1,"card_no":"W001","policy_name":"漆面质保","plate_no":"粤B12345"},
        {"id":2,"card_no":"W002","policy_name":"隐形车衣","plate_no":"粤A88888"}],"page":1,"total_page":1}"""

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Clears the saved user so the admin user from one test can't carry into the next; the
     * settings test runs with no user and expects to be refused.
     */
    @After
    fun logOut() = UserManager.saveUser(null)

    /**
     * Returns the one child fragment of type T and fails if there are none or several.
     */
    private inline fun <reified T : Fragment> Fragment.child(): T =
        childFragmentManager.fragments.filterIsInstance<T>().single()

    /**
     * The start may be recorded on the application or on the activity, so the application's record
     * is read first and the activity's second.
     */
    private fun started(activity: Activity): Intent? =
        shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity

    @Test
    fun theCardsTab_listsEveryCard_andItsEntryOpensTheSearch() {
        // An admin user is saved before the activity opens, and this test expects the entry bar to
        // be visible and to open the search.
        UserManager.saveUser(UserEntity(uid = 7, isAdmin = 1))
        server.put("api/v1/warrantyCard/list", cards)
        val activity = open(WarrantyCardActivity::class.java)
        ShadowLooper.idleMainLooper()
        val parent = activity.supportFragmentManager.fragments.filterIsInstance<WarrantyCardHomeFragment>().single()
            .child<WarrantyCardListParentFragment>()
        val list = parent.child<WarrantyCardListFragment>()
        waitFor { list.adapter.data.size == 2 }

        assertEquals(listOf("W001", "W002"), list.adapter.data.map { it.cardNo })
        // The cards tab asks for every card, so plate_no is sent empty.
        assertEquals("", server.requests("api/v1/warrantyCard/list").last().param("plate_no"))
        // The entry bar is visible on the cards tab, while the plate shell below hides it.
        assertEquals(View.VISIBLE, parent.requireView().findViewById<View>(R.id.llBottom).visibility)
        parent.requireView().findViewById<View>(R.id.btnEnter).performClick()
        ShadowLooper.idleMainLooper()
        // The search page must be the next activity started after the entry bar is tapped.
        assertEquals(WarrantyCardSearchActivity::class.java.name, started(activity)?.component?.className)
    }

    @Test
    fun theSettingsTab_keepsTheWarrantySettingsBehindThePermission() {
        val activity = open(WarrantyCardActivity::class.java)
        // Checking radioGroup_1 switches the activity to its settings tab.
        activity.findViewById<RadioButton>(R.id.radioGroup_1).isChecked = true
        ShadowLooper.idleMainLooper()
        val settings = activity.supportFragmentManager.fragments.filterIsInstance<WarrantyCardSettingFragment>().single()
        assertTrue(settings.isVisible)

        settings.requireView().findViewById<View>(R.id.flWarranty).performClick()
        ShadowLooper.idleMainLooper()
        // The toast text may be set directly or through a custom TextView, so both are read.
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast() ?: (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
    }

    @Test
    fun aPlatesShell_listsThatPlatesCards_andItsBackCloses() {
        server.put("api/v1/warrantyCard/list", cards)
        // The router only builds and starts the intent; the test captures it and opens the shell
        // with it.
        CustomerRouter.vehicleWarrantyCards("粤B12345", "13800000000").navigate(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WarrantyCardShellActivity::class.java.name, intent.component?.className)
        val activity = open(WarrantyCardShellActivity::class.java, intent)
        ShadowLooper.idleMainLooper()
        val parent = activity.supportFragmentManager.fragments.filterIsInstance<WarrantyCardListParentFragment>().single()
        val list = parent.child<WarrantyCardListFragment>()
        waitFor { list.adapter.data.size == 2 }

        val request = server.requests("api/v1/warrantyCard/list").last()
        assertEquals("粤B12345", request.param("plate_no"))
        assertEquals("13800000000", request.param("phone"))
        // In a single plate's shell the bottom entry bar is hidden.
        assertEquals(View.GONE, parent.requireView().findViewById<View>(R.id.llBottom).visibility)
        parent.requireView().findViewById<TitleLayout>(R.id.titleBar).findViewById<View>(R.id.ibBack).performClick()
        // The title bar's back button finishes the shell.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun oneVehiclesCards_areListedUnderTheirTitle() {
        server.put("api/v1/warrantyCard/list", cards)
        // Starts the vehicle page with its plate and phone as string extras, and the next line
        // opens the intent that was started.
        PageNavigation(VehicleWarrantyCardListActivity::class.java).putString("plate_no", "粤A88888").putString("phone", "13900000000")
            .navigate(app)
        val activity = open(VehicleWarrantyCardListActivity::class.java, shadowOf(app).nextStartedActivity)
        ShadowLooper.idleMainLooper()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<WarrantyCardListFragment>().single()
        waitFor { list.adapter.data.size == 2 }

        assertEquals("电子质保", activity.findViewById<TitleLayout>(R.id.titleLayout).getTitleTextView().text.toString())
        // The plate given to the page is sent as plate_no in its list request.
        assertEquals("粤A88888", server.requests("api/v1/warrantyCard/list").last().param("plate_no"))
    }

    companion object {
        /** The app's start reads the API address once: the stand-in is up before it. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The API address is read once when the app starts, so the shared server must already
            // be up.
            ServerStandIn.shared()
        }
    }
}
