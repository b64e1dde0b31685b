package com.dorromex.youchelai.launch.login

import android.content.Intent
import android.widget.CompoundButton
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.common.tool.PushConfigManager
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import stub.server.ServerStandIn
import java.time.Duration

/**
 * The login screen: the password rule and the agreement box refuse a login before any request; a
 * good login is posted to the server (the stand-in here), leaves the user and its token stored for
 * the next start, reloads the push switches and then opens the home screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginActivityTest {
    private val server = ServerStandIn.shared()
    private val messages = arrayListOf<String>()
    private lateinit var activity: LoginActivity

    @Before
    fun setUp() {
        UserManager.updatePrivacyState(false)
        AuthorityTool.logout()
        activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.viewModel.toastEvent.observeForever { messages.add(it.toString()) }
        // The input panel starts hidden: the first tap on the login button shows it.
        activity.binding.btnLogin.performClick()
        ShadowLooper.idleMainLooper()
    }

    @After
    fun tearDown() {
        // The consent stays in the process-wide cache: later tests' app starts would start X5.
        UserManager.updatePrivacyState(true)
        PushConfigManager.setConfigs(arrayListOf())
        server.reset()
        AuthorityTool.logout()
    }

    private fun logIn(phone: String, password: String, tickAgreement: Boolean = true) {
        activity.binding.el.etPhone.setText(phone)
        activity.binding.el.etPwd.setText(password)
        val box = activity.binding.cbAgreement as CompoundButton
        if (tickAgreement && !box.isChecked) box.performClick()
        // Clicks on one view are debounced.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        activity.binding.btnLogin.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun emptyOrShortPassword_orAgreementNotTicked_showsTheRule_andSendsNoRequest() {
        // The password is checked before the agreement box, which the release flavour leaves unticked.
        logIn("13800138000", "", tickAgreement = false)
        logIn("13800138000", "12345", tickAgreement = false)
        logIn("13800138000", "123456", tickAgreement = false)

        assertEquals(listOf("密码不能少于6位", "密码不能少于6位", "请先阅读并勾选服务协议"), messages)
        assertTrue(server.requests().isEmpty())
    }

    @Test
    fun goodInput_postsTheLogin_storesUserAndToken_loadsThePushSwitches_thenOpensHome() {
        server.put("api/v1/authUser/login", """{"token":"tk-42","uid":42,"phone":"13800138000","name":"张三"}""")
        server.put("api/v1/push/config", """[{"id":3,"type":1003,"status":1,"notice_center":1,"banner":1,"bubble":1,"voice":0}]""")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()

        logIn("13800138000", "123456")
        var next: Intent? = null
        for (i in 0 until 60) {
            next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            if (next != null) break
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }

        val request = server.requests("api/v1/authUser/login").single()
        // The phone field groups the digits (138 0013 8000); the request carries the digits.
        assertEquals("13800138000", request.param("phone"))
        assertEquals("123456", request.param("password"))
        assertEquals("tk-42", UserManager.getToken())
        assertEquals("tk-42", AuthorityTool.getToken())
        assertEquals(42, UserManager.getUser()?.uid)
        // Once logged in, the push switches are reloaded through the push service, and only then
        // does the login screen open home (through the home service) and close.
        assertEquals(listOf("api/v1/authUser/login", "api/v1/push/config"), server.requests().map { it.path })
        assertEquals(listOf(1003), PushConfigManager.getConfigs().map { it.type })
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        assertTrue(activity.isFinishing)
        assertTrue(messages.isEmpty())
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
