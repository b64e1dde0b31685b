package com.dorromex.youchelai.card.open

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.TestHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * 验证持卡人手机号: the code is sent to the holder's phone (code type 4 for a package card), the code
 * input shows once it is sent; a wrong code is refused with the server's message and the dialog
 * stays, the right one is handed on and the dialog closes.
 */
@RunWith(RobolectricTestRunner::class)
class SendVerificationCodeDialogTest : ServedTest() {
    @Test
    fun sendsTheCode_refusesAWrongOne_andPassesTheRightOne() {
        val host = open(TestHostActivity::class.java)
        var verified = 0
        SendVerificationCodeDialog().apply {
            // Card type 1 is sent as biz_type 4 in both the send and the check requests.
            arguments = bundleOf("customer_phone" to "13800005678", "card_type" to 1)
            setVerifySuccessListener { verified++ }
        }.show(host.supportFragmentManager, null)
        ShadowLooper.idleMainLooper()
        val view = host.shown<SendVerificationCodeDialog>().requireView()
        val code = view.findViewById<EditText>(R.id.etVerificationCode)
        // The phone is shown grouped 3-4-4: 13800005678 becomes 138 0000 5678.
        assertEquals("138 0000 5678", view.findViewById<TextView>(R.id.tvPhone).text.toString())
        assertEquals(View.GONE, code.visibility)

        view.findViewById<View>(R.id.btnSend).performClick()
        waitFor { code.visibility == View.VISIBLE }
        val sent = server.requests("api/v1/card/sendVerifyCode").single()
        // The body is passed as the failure message, so a mismatch prints what was actually sent.
        assertTrue(sent.body, sent.body.contains("\"phone\":\"13800005678\"") && sent.body.contains("\"biz_type\":4"))
        assertEquals("验证码已发送至 138 0000 5678", view.findViewById<TextView>(R.id.tvTitle).text.toString())
        // After sending, the phone line is hidden and the title carries the number instead.
        assertEquals(View.GONE, view.findViewById<View>(R.id.tvPhone).visibility)

        // A 400 reply with a message; the dialog shows that message rather than one of its own.
        server.putError("api/v1/card/checkVerifyCode", 400, "验证码错误")
        // Typing four digits is enough to start the check; nothing is tapped.
        code.setText("1234")
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals("验证码错误", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
        assertEquals(0, verified)

        // A JSON empty string is the success reply for the check.
        server.put("api/v1/card/checkVerifyCode", "\"\"")
        code.setText("5678")
        waitFor { verified == 1 }
        assertTrue(server.requests("api/v1/card/checkVerifyCode").last().body.contains("\"biz_type\":4"))
        // The dialog may be removed after the listener has run, so its removal is waited for
        // separately.
        waitFor { host.supportFragmentManager.fragments.none { it is SendVerificationCodeDialog } }
        assertTrue(host.supportFragmentManager.fragments.none { it is SendVerificationCodeDialog })
    }
}
