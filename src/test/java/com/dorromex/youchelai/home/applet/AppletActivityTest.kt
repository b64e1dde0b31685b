/*
 * Opens the applet screen the way the home does, by HomeTool2.toApp from a test host. It checks
 * that the recorded intent targets AppletActivity and then opens it with that intent. Each test
 * switches the radio group to a tab, finds that tab's fragment among the activity's fragments and
 * waits for its binding to show the served setting. The overview test then follows the push row to
 * merchant settings, and the settings test follows the QR button to a dialog whose view model
 * receives the served code URL.
 */
package com.dorromex.youchelai.home.applet

import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.merchant.MerchantSettingActivity
import com.dorromex.youchelai.home.share.ShopAppletsDialog
import com.dorromex.youchelai.home.tool.HomeTool2
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * 营销小程序 (the home app HomeTool2.toApp opens, `/home/applet`): its overview tab and its settings
 * tab show the served applet setting; the overview's rows open 商家设置 on their page, the settings'
 * QR button shows the shop's applet code (ShopAppletsDialog).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppletActivityTest : ServedTest() {
    companion object {
        @JvmStatic
        @BeforeClass
        fun serve() {
            ServerStandIn.shared()
        }
    }

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * advertise_pop_status 0 and the other two statuses of 1 give 已启用, 未启用, 已启用 in both tabs.
     * suspend 1 is shown as 暂停营业 in the settings tab.
     */
    private val setting = """{"base_info":{"certification":1,"nickname":"一号店小程序"},"mini_program":{"id":5,"business_status":1},
        "advertise_pop":{"advertise_pop_status":0},"register_push":{"status":1},"suspend":1}"""

    /**
     * The setting is put before opening, so the tabs' first load reads it.
     */
    private fun openApplet(): AppletActivity {
        server.put("api/v1/applet/setting", setting)
        val host = open(TestHostActivity::class.java)
        HomeTool2.toApp(host, AppCodeEnum.APPLETS.code)
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(AppletActivity::class.java.name, intent?.component?.className)
        return open(AppletActivity::class.java, intent)
    }

    @Test
    fun overviewTab_showsTheServedStates_andItsPushRowOpensTheMerchantSettingsPushPage() {
        val activity = openApplet()
        activity.mBinding.rgTab.check(R.id.rbService)
        // This is a lambda so each call looks the fragment up afresh, since the fragment only
        // appears after the tab change is processed.
        val nav = { activity.supportFragmentManager.fragments.filterIsInstance<AppletSettingNavFragment>().firstOrNull() }
        // Waiting on the applet name makes sure the served setting has been bound before the
        // states are read.
        waitFor { nav()?.mBinding?.tvAppletName?.text?.toString() == "一号店小程序" }

        val binding = nav()!!.mBinding
        assertEquals("一号店小程序", binding.tvAppletName.text.toString())
        assertEquals(listOf("已启用", "未启用", "已启用"), listOf(binding.tvAppletStatus, binding.tvAdsStatus, binding.tvPushStatus).map { it.text.toString() })

        binding.clAppletPush.performClick()
        ShadowLooper.idleMainLooper()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MerchantSettingActivity::class.java.name, next?.component?.className)
        // The push row starts merchant settings with an auto_jump_action extra of 7. The -1
        // default would show the extra was missing.
        assertEquals(7, next?.getIntExtra("auto_jump_action", -1))
    }

    @Test
    fun settingsTab_showsEachSettingsState_andItsQrButtonShowsTheShopsAppletCode() {
        // The QR endpoint is served before opening because the dialog requests it only after the
        // click.
        server.put("api/v1/shop/appletQrCode", """{"url":"http://img.test/qr.png"}""")
        val activity = openApplet()
        activity.mBinding.rgTab.check(R.id.rbSetting)
        val tab = { activity.supportFragmentManager.fragments.filterIsInstance<AppletSettingFragment>().firstOrNull() }
        waitFor { tab()?.mBinding?.businessStateTextView?.text?.toString() == "暂停营业" }

        val binding = tab()!!.mBinding
        assertEquals("暂停营业", binding.businessStateTextView.text.toString())
        assertEquals(
            listOf("已启用", "未启用", "已启用"),
            listOf(binding.appletEnableTextView, binding.advertisePopsTextView, binding.registerPushTextView).map { it.text.toString() }
        )

        binding.ibShowQrCode.performClick()
        ShadowLooper.idleMainLooper()
        // single() fails unless exactly one dialog is among the tab's child fragments.
        val dialog = tab()!!.childFragmentManager.fragments.filterIsInstance<ShopAppletsDialog>().single()
        // The URL arrives asynchronously, so the test waits for the view model's field before
        // asserting.
        waitFor { dialog.mViewModel.getQrCodeUrl().get() == "http://img.test/qr.png" }
        assertEquals("http://img.test/qr.png", dialog.mViewModel.getQrCodeUrl().get())
    }
}
