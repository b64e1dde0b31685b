/*
 * Walks the applet setting pages. openConfig opens AppletConfigActivity with a theme 2 program,
 * four icons and layout [1, 2]. From there, each test taps into the example page, the theme dialog
 * or the icon layout dialog and checks what lands on the program. The last three tests open the
 * register push, register info and expired card pages with a setting already in place. Each
 * changes one field, saves, and checks both the body sent and that the page finishes.
 */
package com.dorromex.youchelai.home.config

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.home.modify.ModifyIconNavLayoutDialog
import com.dorromex.youchelai.home.route.RouteNavigator
import com.dorromex.youchelai.shop.entity.AppletRegisterInfoEntity
import com.dorromex.youchelai.shop.entity.ExpiredCardConfEntity
import com.dorromex.youchelai.shop.entity.IconEntity
import com.dorromex.youchelai.shop.entity.MiniProgramEntity
import com.dorromex.youchelai.shop.entity.PushInfoEntity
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
 * The applet's setting pages: from 小程序配置, the example page, the theme picker and the icon layout
 * picker (each choice lands on the program); 注册推送 (its route) and, opened by class (no route
 * names them), 注册信息 and 失效卡 settings, each saved to the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppletConfigPagesTest : ServedTest() {
    companion object {
        @JvmStatic
        @BeforeClass
        fun serve() {
            ServerStandIn.shared()
        }
    }

    /**
     * A getter, so each use asks for the current test's application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun openConfig(): AppletConfigActivity {
        // The themes are served before opening so that the first load finds them.
        server.put("api/v1/applet/theme", """[{"id":1,"name":"清新绿","uuid":"green"},{"id":2,"name":"商务蓝","uuid":"blue"}]""")
        val icons = arrayListOf(IconEntity(0, "预约"), IconEntity(100, "优惠活动"), IconEntity(200, "紧急救援"), IconEntity(300, "客服"))
        // Theme 2 matches the served 商务蓝. Layout [1, 2] and the four icons are what the layout
        // dialog later works from.
        val program = MiniProgramEntity(id = 5, state = 1, theme = 2, iconNavigatorLayout = arrayListOf(1, 2), iconNavigatorList = icons)
        val intent = Intent(app, AppletConfigActivity::class.java).putExtra("applet_config", program)
        val activity = open(AppletConfigActivity::class.java, intent)
        // Returns only once a theme is selected, so every test starts from a loaded page.
        waitFor { activity.mViewModel.selectedTheme.value != null }
        return activity
    }

    /** Taps row [index] of [list] once laid out. */
    private fun tapRow(list: RecyclerView, index: Int) {
        // Laying the list out at a height of 1920 turns its rows into children. getChildAt then
        // counts from the first row shown.
        layOut(list, 1920)
        list.getChildAt(index).performClick()
        // Runs the click's posted work before the caller checks anything.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun exampleButton_opensTheExamplePage() {
        val activity = openConfig()
        activity.mBinding.btnExample.performClick()
        ShadowLooper.idleMainLooper()

        // The button's start is only recorded; the test opens the recorded intent itself.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(AppletConfigExampleActivity::class.java.name, next?.component?.className)
        val example = open(AppletConfigExampleActivity::class.java, next)
        assertFalse(example.isFinishing)
        assertTrue(texts(example.mBinding.root).contains("小程序配置示例"))
        // A non-null drawable shows that the example image was set.
        assertTrue(example.mBinding.ivExample.drawable != null)
    }

    @Test
    fun themePicker_showsTheThemes_andTheOneChosenBecomesTheProgramsTheme() {
        val activity = openConfig()
        activity.mBinding.ibTheme.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ThemeStyleDialog>().single()
        val list = dialog.mBinding.rvData
        assertEquals(2, list.adapter!!.itemCount)

        // Row 0 is 清新绿, id 1. The dialog's positive button then confirms it.
        tapRow(list, 0)
        dialog.mBinding.btnPositive.performClick()
        waitFor { activity.mViewModel.selectedTheme.value?.id == 1 }
        assertEquals("清新绿", activity.mViewModel.selectedTheme.value!!.name)
        // The choice is written to the program itself, not just to selectedTheme.
        assertEquals(1, activity.mViewModel.miniProgram.get()!!.theme)
    }

    @Test
    fun iconLayoutPicker_offersTheLayoutsTheIconsFill_andTheOneChosenIsTheProgramsLayout() {
        val activity = openConfig()
        activity.mBinding.btnModifyIconNavLayout.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ModifyIconNavLayoutDialog>().single()
        val list = dialog.mBinding.rvLayouts
        // Four icons and the order slot: the layouts of at most five slots.
        assertEquals(4, list.adapter!!.itemCount)

        // Row 1 is expected to be layout [2, 2], which has four slots: three icons plus the order
        // slot. That is why the fourth icon, code 300, is absent from iconNavigator.
        tapRow(list, 1)
        dialog.mBinding.btnConfirm.performClick()
        ShadowLooper.idleMainLooper()
        val program = activity.mViewModel.miniProgram.get()!!
        assertEquals(listOf(2, 2), program.iconNavigatorLayout)
        assertEquals(listOf(0, 100, 200), program.iconNavigator.map { it.code })
    }

    @Test
    fun registerPush_savesTheTitleAndContentTyped_andCloses() {
        // Opened through the app's route rather than by class, with push id 3, state 1 and topic
        // 注册有礼.
        val page = openRoute(RouteNavigator.registerPushNavigator(PushInfoEntity(id = 3, state = 1, pushTopic = "注册有礼")), RegisterPushConfigActivity::class.java)
        // The push as handed in is shown: its title, and pushing switched on.
        waitFor { page.mBinding.etPushTitle.text.toString() == "注册有礼" }
        assertTrue(page.mBinding.btCheck.isChecked)
        // Both fields are replaced before saving, and id 3 must reach the body alongside the typed
        // text.
        page.mBinding.etPushTitle.setText("欢迎光临")
        page.mBinding.etPushContent.setText("注册即送洗车券")
        page.mBinding.btnSave.performClick()
        // Waits for both the request and the finish, since the page is expected to close once the
        // save goes out.
        waitFor { server.requests("api/v1/applet/registerPush").isNotEmpty() && page.isFinishing }

        val body = server.requests("api/v1/applet/registerPush").single().body
        assertTrue(body, body.contains("\"push_topic\":\"欢迎光临\"") && body.contains("\"push_content\":\"注册即送洗车券\"") && body.contains("\"id\":3"))
        assertTrue(page.isFinishing)
    }

    @Test
    fun registerInfoSetting_savesTheStateTicked_andCloses() {
        // The three values are passed by position. The expected body keeps birthday 1 from the
        // setting handed in and has state flipped to 1.
        val intent = Intent(app, AppletRegisterInfoConfigActivity::class.java).putExtra("register_info_config", AppletRegisterInfoEntity(0, 1, 0))
        val page = open(AppletRegisterInfoConfigActivity::class.java, intent)
        // The setting handed in is shown: birthday required, sex not, not switched on.
        waitFor { page.mBinding.tvBirthday.text.toString() == "必填" }
        assertEquals("选填", page.mBinding.tvSex.text.toString())
        assertFalse(page.mBinding.chbState.isChecked)
        // Sets isChecked directly instead of clicking; the save is expected to read the box's
        // state.
        page.mBinding.chbState.isChecked = true
        page.mBinding.btnConfirm.performClick()
        waitFor { server.requests("api/v1/applet/registerInfo").isNotEmpty() && page.isFinishing }

        val body = server.requests("api/v1/applet/registerInfo").single().body
        assertTrue(body, body.contains("\"state\":1") && body.contains("\"birthday\":1"))
        assertTrue(page.isFinishing)
    }

    @Test
    fun invalidCardSetting_savesTheHideChoice_andCloses() {
        val intent = Intent(app, AppletInvalidCardConfigActivity::class.java).putExtra("config", ExpiredCardConfEntity(0, 1))
        val page = open(AppletInvalidCardConfigActivity::class.java, intent)
        // The setting handed in is shown.
        waitFor { page.mBinding.chbShowBinding.isChecked }
        assertFalse(page.mBinding.chbHide.isChecked)
        page.mBinding.chbHide.isChecked = true
        page.mBinding.btnConfirm.performClick()
        waitFor { server.requests("api/v1/applet/expiredCard").isNotEmpty() && page.isFinishing }

        val body = server.requests("api/v1/applet/expiredCard").single().body
        // Both flags must be 1: one from ticking chbHide, the other carried over from the setting
        // handed in.
        assertTrue(body, body.contains("\"expired_cards_inaccessible\":1") && body.contains("\"details_unavailable\":1"))
        assertTrue(page.isFinishing)
    }
}
