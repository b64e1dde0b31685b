/*
 * Starts the real application and the settings screen, waits for the served wallpapers, and checks
 * which three are shown and which one is marked. It then follows two rows: feedback opens its
 * screen, and the shop button opens the switch dialog, whose list narrows with the search text. It
 * uses its own server handle and wait loop, resets the server and login after each test, and tears
 * each activity down through its controller.
 */
package com.dorromex.youchelai.user.setting

import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.user.feedback.FeedbackActivity
import com.dorromex.youchelai.user.wallpaper.PreviewWallpaperActivity
import com.dorromex.youchelai.user.entity.WallpaperEntity
import com.dorromex.youchelai.user.shop.SwitchShopDialog
import com.dorromex.youchelai.user.shop.SwitchShopAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * 设置 (/user/setting, the home screen's settings entry): the wallpapers served around the user's
 * own, and the rows that open the other user pages and the shop switcher.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingActivityTest {
    /**
     * The shared server instance, so its answers and recorded requests are cleared in tearDown.
     */
    private val server = ServerStandIn.shared()

    @After
    fun tearDown() {
        AuthorityTool.logout()
        server.reset()
    }

    /**
     * Polls up to 200 times, 50 ms apart (about ten seconds), running main-thread work before each
     * check. On timeout it returns quietly, and the assertion after it reports the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun showsTheWallpapersAroundTheUsersOwn_andItsRowsOpenTheirPages() {
        UserManager.saveUser(UserEntity(uid = 3, name = "张三", wallpaperUrl = "https://img/w2.png", postName = arrayListOf("店长")))
        server.put(
            "api/v1/authUser/wallpaperList",
            """[{"image":"https://img/w1.png"},{"image":"https://img/w2.png"},{"image":"https://img/w3.png"},{"image":"https://img/w4.png"}]"""
        )
        val controller = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val activity = controller.get()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val shown = { activity.viewModel.wallpapers.value.orEmpty() }
        waitFor { shown().isNotEmpty() }

        // Four wallpapers are served with the user's own second. The three shown are the first
        // three, with the user's own among them and the fourth dropped.
        assertEquals(listOf("https://img/w1.png", "https://img/w2.png", "https://img/w3.png"), shown().map { it.image })
        // Only the user's own wallpaper is marked with default 1; the served items carry no
        // default.
        assertEquals(listOf(0, 1, 0), shown().map { it.default })
        // The user (name · posts) and the app's version are shown.
        assertEquals("张三 · 店长", activity.binding.tvUserInfo.text.toString())
        assertTrue(activity.binding.tvAppVersion.text.startsWith("当前版本 V"))

        activity.binding.flFeedback.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)

        // Served before the click, so the shop list the dialog loads finds this answer.
        server.put("api/v1/authUser/shopSort", """[{"sort":"A","shop":[{"sid":1,"shop_name":"安和店"},{"sid":2,"shop_name":"爱车店"}]}]""")
        activity.binding.btnSwitchShop.performClick()
        ShadowLooper.idleMainLooper()
        // Found among the activity's fragments; single() also fails if more than one such dialog
        // was opened.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<SwitchShopDialog>().single()
        val shops = { (dialog.binding.rvList.adapter as SwitchShopAdapter).data.map { it.shopName } }
        waitFor { shops().size == 2 }
        // The keyword typed narrows the shops shown.
        dialog.binding.etSearch.setText("爱车")
        waitFor { shops().size == 1 }
        assertEquals(listOf("爱车店"), shops())
        // Tears the activity down so it does not outlive the test.
        controller.pause().stop().destroy()
    }

    @Test
    fun withoutAWallpaperOfTheUsersOwnOrOneMarked_theFirstThreeAreShown() {
        // No wallpaperUrl and no served default, so the first three of the four are shown.
        UserManager.saveUser(UserEntity(uid = 3, name = "张三"))
        server.put(
            "api/v1/authUser/wallpaperList",
            """[{"image":"https://img/w1.png"},{"image":"https://img/w2.png"},{"image":"https://img/w3.png"},{"image":"https://img/w4.png"}]"""
        )
        val controller = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val shown = { controller.get().viewModel.wallpapers.value.orEmpty() }
        waitFor { shown().isNotEmpty() }

        assertEquals(listOf("https://img/w1.png", "https://img/w2.png", "https://img/w3.png"), shown().map { it.image })
        controller.pause().stop().destroy()
    }
}
