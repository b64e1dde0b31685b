package com.dorromex.youchelai.launch.login

import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.common.tool.CacheTool
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * The login rules of the login screen: the password check before any request, and what a
 * successful login leaves behind (the login request at the server, the user and its token stored
 * for the next start).
 */
@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {
    private val server = ServerStandIn.shared()
    private val messages = arrayListOf<String>()

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        AppUtil.context = app
        Utils.init(app)
        CacheTool.initCache(app)
        HttpTool.initNetwork()
        AuthorityTool.logout()
    }

    @After
    fun tearDown() {
        server.reset()
        AuthorityTool.logout()
    }

    private fun viewModel() = LoginViewModel().apply {
        toastEvent.observeForever { messages.add(it.toString()) }
    }

    @Test
    fun emptyOrShortPassword_orAgreementNotTicked_showsTheRule_andSendsNoRequest() {
        val viewModel = viewModel()
        viewModel.onLoginClick("13800138000", "")
        viewModel.onLoginClick("13800138000", "12345")
        // The release flavour starts with the agreement box unticked.
        viewModel.onLoginClick("13800138000", "123456")
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("密码不能少于6位", "密码不能少于6位", "请先阅读并勾选服务协议"), messages)
        assertTrue(server.requests().isEmpty())
    }

    @Test
    fun goodInput_postsTheLoginToTheServer_andStoresUserAndToken() {
        server.put("api/v1/authUser/login", """{"token":"tk-42","uid":42,"phone":"13800138000","name":"张三"}""")

        viewModel().apply { toggleAgreement() }.onLoginClick("13800138000", "123456")
        repeat(60) {
            if (UserManager.getToken() == "tk-42") return@repeat
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }

        val request = server.requests("api/v1/authUser/login").single()
        assertEquals("13800138000", request.param("phone"))
        assertEquals("123456", request.param("password"))
        assertEquals("tk-42", UserManager.getToken())
        assertEquals("tk-42", AuthorityTool.getToken())
        assertEquals(42, UserManager.getUser()?.uid)
        assertTrue(messages.isEmpty())
    }
}
