package com.dorromex.youchelai.card.scan

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.provider.ICardService
import com.dorromex.youchelai.common.TestHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn
import org.robolectric.shadows.ShadowToast

/**
 * 临时授权 as the order confirmation asks for it (ICardService.verifyCard for a card the vehicle is
 * not bound to): a code sent to the holder's phone, a wrong code refused with the server's message,
 * the right one lets the card be used and closes the dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TempAuthorizationDialogTest : ServedTest() {
    @Test
    fun sendsTheCode_refusesAWrongOne_andPassesTheRightOne() {
        val host = open(TestHostActivity::class.java)
        var verified = 0
        ServiceLocator.getService(ICardService::class.java)!!.verifyCard(host, "13800005678", 1) { verified++ }
        ShadowLooper.idleMainLooper()
        val view = host.shown<TempAuthorizationDialog>().requireView()
        val tip = view.findViewById<TextView>(R.id.tvTip)
        val code = view.findViewById<EditText>(R.id.etVerificationCode)
        assertEquals("发送验证码至 138****5678", tip.text.toString())
        assertEquals(View.GONE, code.visibility)

        view.findViewById<View>(R.id.btnSend).performClick()
        waitFor { code.visibility == View.VISIBLE }
        val sent = server.requests("api/v1/card/sendVerifyCode").single()
        assertTrue(sent.body, sent.body.contains("\"phone\":\"13800005678\"") && sent.body.contains("\"biz_type\":3"))
        assertEquals("验证码已发送至 138****5678", tip.text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.btnSend).visibility)

        server.putError("api/v1/card/checkVerifyCode", 400, "验证码错误")
        code.setText("1234")
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals("验证码错误", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
        assertEquals(0, verified)
        assertTrue(host.shown<TempAuthorizationDialog>().isAdded)

        server.put("api/v1/card/checkVerifyCode", "\"\"")
        code.setText("5678")
        waitFor { verified == 1 }
        assertTrue(server.requests("api/v1/card/checkVerifyCode").last().body.contains("\"code\":\"5678\""))
        waitFor { host.supportFragmentManager.fragments.none { it is TempAuthorizationDialog } }
    }

    companion object {
        /** The app's start points its requests at the stand-in, which must be up by then. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
