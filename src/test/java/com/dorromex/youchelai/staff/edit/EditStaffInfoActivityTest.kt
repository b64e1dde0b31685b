package com.dorromex.youchelai.staff.edit

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.choose.ChoosePostDialog
import com.dorromex.youchelai.staff.config.StaffStationListActivity
import com.dorromex.youchelai.staff.entity.StationEntity
import com.dorromex.youchelai.staff.event.StaffEvent
import com.dorromex.lib.lifecycle.post
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.youchelai.staff.route.CatalogRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * The staff detail's edit button opens the editor by class name: it loads the member and shows
 * one page per part (basic info, salary, and for a technician badges and job titles); each part's
 * edit button opens its form, whose save sends the edited part.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditStaffInfoActivityTest : ServedTest() {
    /**
     * A getter, so each use reads the application of the test currently running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * The detail response must be registered before navigating, because the editor asks for it as
     * soon as it is opened.
     */
    private fun openEditor(detail: String): EditStaffInfoActivity {
        server.put("api/v1/staff/detail", detail)
        CatalogRouter.toEditStaff(7, 3).navigate(app)
        ShadowLooper.idleMainLooper()
        val started = shadowOf(app).nextStartedActivity
        // Fails early if the route starts some other screen, before open tries to build the editor
        // from that intent.
        assertEquals(EditStaffInfoActivity::class.java.name, started.component!!.className)
        return open(EditStaffInfoActivity::class.java, started)
    }

    /**
     * Jumps to a page without animation, then idles so the pager binds it.
     */
    private fun EditStaffInfoActivity.page(index: Int): View {
        val pager = findViewById<ViewPager2>(R.id.viewPager)
        pager.setCurrentItem(index, false)
        ShadowLooper.idleMainLooper()
        // Child 0 of a ViewPager2 is its internal RecyclerView. The view holder at index exists
        // only once that page is laid out, so a missing page fails on the !! below.
        val list = pager.getChildAt(0) as RecyclerView
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /** Opens the post picker from the editor's first page; its rows, once [count] are in. */
    private fun EditStaffInfoActivity.openPostPicker(count: Int): Pair<ChoosePostDialog, BaseQuickAdapter<StationEntity, *>> {
        // Both callers load a member with tech_id 0, whose editor has two pages. Waiting for that
        // count keeps page(0) from running before the adapter is filled.
        waitFor { (findViewById<ViewPager2>(R.id.viewPager).adapter as StaffMultiInfoAdapter).data.size == 2 }
        page(0).findViewById<View>(R.id.llPostName).performClick()
        ShadowLooper.idleMainLooper()
        // single() fails if no picker or more than one picker is attached.
        val posts = supportFragmentManager.fragments.filterIsInstance<ChoosePostDialog>().single()
        // The adapter's type parameters are erased at runtime, so this cast to StationEntity rows
        // cannot be checked.
        @Suppress("UNCHECKED_CAST")
        val rows = posts.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<StationEntity, *>
        // The rows come from the station list request, which completes after the dialog is shown.
        waitFor { rows.data.size == count }
        return posts to rows
    }

    @Test
    fun editor_showsTheServedParts_andSavesSalaryInFenAndCertificates() {
        // tech_id 5 makes this member a technician, so the editor shows four pages: basic info,
        // salary, badges and job titles.
        val activity = openEditor(
            """{"base_info":{"uid":7,"sid":3,"name":"张三","id_cert":"110101199001011234","phone":"13812345678",
                "face":"f.jpg","tech_id":5,"salary":{"least":300000,"post":50000,"performance":0}},
               "job_title":[{"image":"a.jpg"},{"image":"b.jpg"}],
               "badges":[{"name":"一星","service":[{"id":1,"name":"洗车","get":true},{"id":2,"name":"打蜡","get":false}]},
                         {"name":"二星","service":[{"id":3,"name":"镀晶","get":false}]}]}"""
        )
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        waitFor { (pager.adapter as StaffMultiInfoAdapter).data.size == 4 }
        // The 7 and 3 from toEditStaff arrive as the detail request's uid and sid parameters.
        assertEquals("7" to "3", server.requests("api/v1/staff/detail").last().let { it.param("uid") to it.param("sid") })

        val basic = texts(activity.page(0))
        // The id number is shown whole, while the phone on this page is grouped 3-4-4.
        assertTrue(basic.toString(), basic.containsAll(listOf("张三", "110101199001011234", "138 1234 5678", "已录入")))
        assertEquals("还差1枚徽章即可解锁二星", activity.page(2).findViewById<TextView>(R.id.tvNextLevelTip).text.toString())

        // Salary: shown and edited in yuan, sent in fen.
        activity.page(1).findViewById<View>(R.id.ibEditSalary).performClick()
        ShadowLooper.idleMainLooper()
        val salary = activity.supportFragmentManager.fragments.filterIsInstance<EditSalaryDialog>().single()
        val least = salary.requireView().findViewById<EditText>(R.id.etLeast)
        // least 300000 from the response appears in the field as 3000.
        assertEquals("3000", least.text.toString())
        // 3500.5 is expected to be sent as 350050, times 100. The untouched post amount is sent as
        // it came, 50000.
        least.setText("3500.5")
        salary.requireView().findViewById<View>(R.id.btnPositive).performClick()
        waitFor { server.requests("api/v1/staff/salary").isNotEmpty() }
        val body = server.requests("api/v1/staff/salary").single().body
        // contains checks the JSON text, so field order in the body does not matter.
        assertTrue(body, body.contains("\"least\":350050") && body.contains("\"post\":50000") && body.contains("\"uid\":7"))

        // Job titles: the editor gets the held certificates and sends them back on confirm.
        activity.page(3).findViewById<View>(R.id.ibEditCertificate).performClick()
        ShadowLooper.idleMainLooper()
        // Opens the certificate editor from the intent the button started, so it receives what the
        // editor passed along.
        val certificates = open(EditCertificateActivity::class.java, shadowOf(app).nextStartedActivity)
        // The images match the response's job_title entries, in order.
        assertEquals(listOf("a.jpg", "b.jpg"), certificates.viewModel.images.map { it.image })
        certificates.findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { server.requests("api/v1/staff/certificate").isNotEmpty() }
        val sent = server.requests("api/v1/staff/certificate").single().body
        // Confirming without changes still sends both held images with the member's uid.
        assertTrue(sent, sent.contains("a.jpg") && sent.contains("b.jpg") && sent.contains("\"uid\":7"))
    }

    @Test
    fun postsAndAccount_sendTheChoice_andAnEmptyPasswordSendsNothing() {
        // Three posts are available, and the member holds only post 1.
        server.put("api/v1/station/list", """[{"id":1,"name":"前台"},{"id":2,"name":"技师"},{"id":3,"name":"店长"}]""")
        val activity = openEditor(
            """{"base_info":{"uid":7,"sid":3,"name":"张三","phone":"13812345678","tech_id":0,
                "post_name":[{"id":1,"name":"前台"}]}}"""
        )

        // The post picker ticks the held post; a second one ticked, confirm sends both.
        val (posts, rows) = activity.openPostPicker(3)
        // Only the held post, id 1, starts ticked.
        assertEquals(listOf(true, false, false), rows.data.map { it.isSelected })
        rows.data[1].isSelected = true // as a tap on the row does
        posts.requireView().findViewById<View>(R.id.btnPositive).performClick()
        waitFor { server.requests("api/v1/staff/stations").isNotEmpty() }
        // The ticked ids are sent in row order, 1 then 2.
        assertTrue(server.requests("api/v1/staff/stations").single().body.contains("\"station_ids\":[1,2]"))

        // The picker's add button opens the post list (a second later: quicker taps are dropped).
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        activity.page(0).findViewById<View>(R.id.llPostName).performClick()
        ShadowLooper.idleMainLooper()
        // last() picks the picker this click opened, even if an earlier one is still in the
        // fragment list.
        activity.supportFragmentManager.fragments.filterIsInstance<ChoosePostDialog>().last()
            .requireView().findViewById<View>(R.id.flAdd).performClick()
        ShadowLooper.idleMainLooper()
        // The add button starts the post list screen, read back from the shadow application's
        // started intents.
        assertEquals(StaffStationListActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // Account without a password: refused, nothing sent.
        activity.page(0).findViewById<View>(R.id.ibEditBasicInfo).performClick()
        ShadowLooper.idleMainLooper()
        val basic = activity.supportFragmentManager.fragments.filterIsInstance<EditBasicInfoDialog>().single()
        // The edit field holds the raw phone, unlike the grouped form on the page.
        assertEquals("13812345678", basic.requireView().findViewById<EditText>(R.id.etPhone).text.toString())
        // No password has been typed, so confirming should be refused.
        basic.requireView().findViewById<View>(R.id.btnPositive).performClick()
        ShadowLooper.idleMainLooper()
        // The dialog stays attached and no basicInfo request is recorded.
        assertTrue(basic.isAdded)
        assertTrue(server.requests("api/v1/staff/basicInfo").isEmpty())
    }

    @Test
    fun thePostPicker_staysOverTheEditorAsItLoads_andKeepsTheTicksWhenThePostsReload() {
        // Two posts are available, and the member holds post 1.
        server.put("api/v1/station/list", """[{"id":1,"name":"前台"},{"id":2,"name":"技师"}]""")
        val activity = openEditor("""{"base_info":{"uid":7,"sid":3,"name":"张三","tech_id":0,"post_name":[{"id":1,"name":"前台"}]}}""")
        val (_, rows) = activity.openPostPicker(2)
        ShadowLooper.idleMainLooper()
        // Loading the picker's rows must not finish the editor underneath it.
        assertFalse(activity.isFinishing)
        rows.data[0].isSelected = false // as taps on the rows do
        rows.data[1].isSelected = true
        // Back from the post list, where a post was added.
        val shown = rows.data
        // Posting stationChangedEvent stands in for returning from the post list, and makes the
        // picker load the posts again.
        StaffEvent.stationChangedEvent.post(Unit)
        // The identity check waits for a replaced list, not for changed contents.
        waitFor { rows.data !== shown }
        // The reload keeps the user's ticks, false then true, rather than resetting to the held
        // post 1.
        assertEquals(listOf(false, true), rows.data.map { it.isSelected })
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
