/*
 * Drives the add-staff page through its two-step save against the shared server. The first save
 * sends the name and ID card for verification. Once the view model holds a passing result, the
 * account fields appear. The second save sends the phone with a hashed password and opens the
 * editor for the returned id. A retry after a server error must send the same hash, and the card
 * pickers and reward settings are hosted on the same activity.
 */
package com.dorromex.youchelai.staff.add

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.choose.ChooseCardTypeDialog
import com.dorromex.youchelai.staff.choose.ChooseCopyCardDialog
import com.dorromex.youchelai.staff.edit.EditStaffInfoActivity
import com.dorromex.youchelai.staff.entity.CardCatalogItem
import com.dorromex.youchelai.staff.setting.RewardSettingFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * Adding a staff member (no caller in the build: the staff app's shell is out; opened by class
 * name): the first save checks the name against the ID card, the second sends the account with
 * the password hashed, then the new member's editor opens. The card pickers of the commission
 * settings and the reward settings tab are shown over it by class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddStaffActivityTest : ServedTest() {
    /**
     * The application context, used to start activities and to read the intents that Robolectric
     * records.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Runs 100 ms of main-looper time so that posted UI work and dialog transactions complete.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Navigates by class name from the application context and runs the looper so that the start
     * is recorded. It then opens the recorded intent as a real activity.
     */
    private fun openAddStaff(): AddStaffActivity {
        ScreenNavigation("com.dorromex.youchelai.staff.add.AddStaffActivity").navigate(app)
        ShadowLooper.idleMainLooper()
        return open(AddStaffActivity::class.java, shadowOf(app).nextStartedActivity).also { idle() }
    }

    /**
     * Clears the saved user so that one test's shop does not carry over into the next.
     */
    @After
    fun logOut() = UserManager.saveUser(null)

    @Test
    fun addStaff_verifiesTheIdCard_thenSendsTheAccount_andOpensTheEditor() {
        // sid 3 on the user's shop is the value the editor must receive as "sid".
        UserManager.saveUser(UserEntity(uid = 7, shopInfo = ShopInfoEntity(sid = 3)))
        server.put(
            "api/v1/staff/verifyIdentity",
            """{"is_pass":true,"user":{"name":"李四","id_card":"11010519491231002X","phone":"","password":""}}"""
        )
        server.put("api/v1/staff/add", """{"id":42}""")
        val add = openAddStaff()
        // The container of the phone field stands for the account section, which stays hidden
        // until verification passes.
        val account = add.findViewById<View>(R.id.etPhone).parent as View
        assertEquals(View.GONE, account.visibility)

        add.findViewById<EditText>(R.id.etName).setText("李四")
        add.findViewById<EditText>(R.id.etIdCard).setText("11010519491231002X")
        add.findViewById<View>(R.id.btnSave).performClick()
        // Waits on the view model's verified user rather than on the request, so the page has
        // handled the reply.
        waitFor { add.viewModel.userInfo.get()?.isPass == true }
        idle()
        val check = server.requests("api/v1/staff/verifyIdentity").single()
        assertEquals("李四" to "11010519491231002X", check.param("name") to check.param("id_card"))
        assertEquals(View.VISIBLE, account.visibility)
        // The first save only verifies the identity. No add request may be sent yet.
        assertTrue(server.requests("api/v1/staff/add").isEmpty())

        add.findViewById<EditText>(R.id.etPhone).setText("13800138000")
        add.findViewById<EditText>(R.id.etPassword).setText("abc123")
        // Past the save button's debounce (500 ms).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        add.findViewById<View>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/staff/add").isNotEmpty() }
        val body = server.requests("api/v1/staff/add").single().body
        // The body must hold the phone and the hex string that the test expects in place of the
        // password. The typed password must not appear in it.
        assertTrue(body, body.contains("13800138000") && body.contains("e99a18c428cb38d5f260853678922e03") && !body.contains("abc123"))
        var editor: android.content.Intent? = null
        // nextStartedActivity takes the intent off the queue, so the intent is kept as soon as it
        // shows up.
        waitFor { shadowOf(app).nextStartedActivity?.also { editor = it } != null }
        assertEquals(EditStaffInfoActivity::class.java.name, editor!!.component!!.className)
        // uid 42 comes from the add reply and sid 3 from the saved user's shop.
        assertEquals(42 to 3, editor!!.getIntExtra("uid", 0) to editor!!.getIntExtra("sid", 0))
    }

    @Test
    fun aSaveRetriedAfterAFailure_sendsThePasswordHashedOnce() {
        UserManager.saveUser(UserEntity(uid = 7, shopInfo = ShopInfoEntity(sid = 3)))
        server.put(
            "api/v1/staff/verifyIdentity",
            """{"is_pass":true,"user":{"name":"李四","id_card":"11010519491231002X","phone":"","password":""}}"""
        )
        // The first add request is answered with a 500 error, so the page stays ready for another
        // save.
        server.putError("api/v1/staff/add", 500, "账号已存在")
        val add = openAddStaff()
        add.findViewById<EditText>(R.id.etName).setText("李四")
        add.findViewById<EditText>(R.id.etIdCard).setText("11010519491231002X")
        add.findViewById<View>(R.id.btnSave).performClick()
        waitFor { add.viewModel.userInfo.get()?.isPass == true }
        add.findViewById<EditText>(R.id.etPhone).setText("13800138000")
        add.findViewById<EditText>(R.id.etPassword).setText("abc123")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        add.findViewById<View>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/staff/add").isNotEmpty() }
        idle()

        // The success reply is registered before the retry, so the second request succeeds.
        server.put("api/v1/staff/add", """{"id":42}""")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        add.findViewById<View>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/staff/add").size == 2 }
        val body = server.requests("api/v1/staff/add").last().body
        // The retried body must carry the same hex string. Hashing the already hashed value again
        // would send a different one.
        assertTrue(body, body.contains("e99a18c428cb38d5f260853678922e03"))
    }

    @Test
    fun cardPickers_answerTheTappedRow_andTheRewardSettingsPermissionRowOpensNothing() {
        val host = openAddStaff()
        var cardType = -1
        ChooseCardTypeDialog().apply {
            // card_type 1 preselects the row at position 1, which is checked through isSelected
            // below.
            arguments = bundleOf("card_type" to 1)
            setListener { cardType = it }
        }.showDialog(host.supportFragmentManager)
        idle()
        val types = host.supportFragmentManager.fragments.filterIsInstance<ChooseCardTypeDialog>().single()
        val rows = types.requireView().findViewById<RecyclerView>(R.id.rvContent)
        layOut(rows, 1000)
        fun row(i: Int) = rows.findViewHolderForAdapterPosition(i)!!.itemView
        assertEquals(listOf("售卡提成", "套餐卡", "储值卡"), (0..2).map { row(it).findViewById<TextView>(R.id.tvTitle).text.toString() })
        assertEquals(listOf(false, true, false), (0..2).map { row(it).findViewById<TextView>(R.id.tvTitle).isSelected })
        // Tapping position 2 must pass 2 to the listener and dismiss the dialog.
        row(2).performClick()
        idle()
        assertEquals(2, cardType)
        assertTrue(host.supportFragmentManager.fragments.none { it is ChooseCardTypeDialog })

        server.put(
            "api/v1/commission/cardList",
            """{"page":1,"total_page":1,"list":[{"card":{"id":1,"title":"洗车套餐"}},{"card":{"id":2,"title":"储值卡500"}}]}"""
        )
        var copied: CardCatalogItem? = null
        ChooseCopyCardDialog().apply {
            arguments = bundleOf("card_type" to 1)
            setListener { copied = it }
        }.showDialog(host.supportFragmentManager)
        idle()
        val cards = host.supportFragmentManager.fragments.filterIsInstance<ChooseCopyCardDialog>().single()
        val list = cards.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for at least the two served cards, since the list fills from a request.
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        // Lays out the whole dialog view, not just the list, so the list receives a real size
        // inside it.
        layOut(cards.requireView(), 2000)
        assertEquals("洗车套餐", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Tapping the second card must pass its catalog item, titled 储值卡500, to the listener.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals("储值卡500", copied!!.card.title)

        val settings = RewardSettingFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()
        idle()
        // Tapping the permission row must start no activity, so the queue of recorded starts stays
        // empty.
        settings.requireView().findViewById<View>(R.id.flPermissionManagement).performClick()
        idle()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Starts the shared server before this class's tests run.
            ServerStandIn.shared()
        }
    }
}
