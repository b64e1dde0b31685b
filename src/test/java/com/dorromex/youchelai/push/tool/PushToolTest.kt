/*
 * Tests PushTool's two rules: isSwitchEnabled reads the configs kept in PushConfigManager, and
 * onNotifyReceived decides what a received message sets off. The first test seeds two configs and
 * checks the switches of apps with and without a kept entry. The second saves a user and a token,
 * feeds in two old messages, and checks that exactly one request reaches the shared server.
 */
package com.dorromex.youchelai.push.tool

import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.SwitchTypeEnum
import com.dorromex.youchelai.common.entity.PushConfigEntity
import com.dorromex.youchelai.common.entity.PushEntity
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.common.tool.PushConfigManager
import com.dorromex.youchelai.common.tool.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * The push rules: which switch lets a message through, and what a system-setting message
 * refreshes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushToolTest {
    private val server = ServerStandIn.shared()

    @After
    fun tearDown() {
        server.reset()
        PushConfigManager.setConfigs(arrayListOf())
        AuthorityTool.logout()
    }

    @Test
    fun switches_systemSettingAlwaysOn_unknownAppOff_subSwitchNeedsThePushOn() {
        // BUSINESS has banner 1 but its push off; TASK has its push on, with banner 1 and voice 0.
        // SYSTEM_SETTING and COMMENT have no entry.
        PushConfigManager.setConfigs(
            arrayListOf(
                PushConfigEntity(type = AppCodeEnum.BUSINESS.code, status = 0, banner = 1),
                PushConfigEntity(type = AppCodeEnum.TASK.code, status = 1, banner = 1, voice = 0)
            )
        )

        // System-setting messages pass on any switch even without a kept entry, while an app with
        // no entry, COMMENT here, is off.
        assertTrue(PushTool.isSwitchEnabled(AppCodeEnum.SYSTEM_SETTING, SwitchTypeEnum.VOICE))
        assertFalse(PushTool.isSwitchEnabled(AppCodeEnum.COMMENT, SwitchTypeEnum.MAIN))
        // A banner of 1 does not count while the app's status is 0.
        assertFalse(PushTool.isSwitchEnabled(AppCodeEnum.BUSINESS, SwitchTypeEnum.BANNER))
        assertTrue(PushTool.isSwitchEnabled(AppCodeEnum.TASK, SwitchTypeEnum.BANNER))
        assertFalse(PushTool.isSwitchEnabled(AppCodeEnum.TASK, SwitchTypeEnum.VOICE))
    }

    @Test
    fun systemSettingMessage_refreshesTheUser_otherMessagesDoNot() {
        AuthorityTool.setToken("tk-7")
        // The saved user supplies the uid 42 and sid 9 expected in the refresh request.
        UserManager.saveUser(UserEntity(uid = 42, shopInfo = ShopInfoEntity(sid = 9)))
        // Older than five minutes: no banner or sound, only what the message type asks for.
        val old = System.currentTimeMillis() / 1000 - 3600

        PushTool.onNotifyReceived(PushEntity(type = AppCodeEnum.TASK.code, createDate = old))
        PushTool.onNotifyReceived(PushEntity(type = AppCodeEnum.SYSTEM_SETTING.code, createDate = old))
        // Polls with the main looper idled until the server has seen any request, at most 200
        // rounds.
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (server.requests().isNotEmpty()) return@repeat
            Thread.sleep(50)
        }

        // single() also shows that the TASK message sent nothing: the only request made is the
        // user info request, carrying sid 9 and uid 42.
        val request = server.requests().single()
        assertEquals("api/v1/authUser/info", request.path)
        assertEquals("9", request.param("sid"))
        assertEquals("42", request.param("uid"))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
