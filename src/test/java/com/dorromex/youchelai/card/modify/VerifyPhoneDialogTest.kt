/*
 * Shows VerifyPhoneDialog on a host page with a phone argument. The first test checks the request
 * that sends the code, the masked tip and the countdown. It then types a code the server refuses
 * and the dialog must stay; a code it accepts must call the listener once and close the dialog.
 * The other tests use shownCodeField to reach the dialog's VerifyCodeEditText. They check that it
 * keeps taking input after being removed and re-added, that colours set after showing are the ones
 * drawn, and that more figures set later still fit inside its width. The Application class runs
 * for real, so the server is started once before the class.
 */
package com.dorromex.youchelai.card.modify

import android.graphics.Canvas
import android.graphics.Paint
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.dorromex.lib.widget.verifycode.VerifyCodeEditText
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.TestHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stub.server.ServerStandIn

/**
 * 验证持卡人手机号 (the dialog's class; nothing in the app opens it): shown, it sends a code to the
 * phone and counts down; a wrong code is refused with the server's message and the dialog stays,
 * the right one closes it and tells the listener.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VerifyPhoneDialogTest : ServedTest() {
    companion object {
        /** The stand-in's URL is set before the app's Application picks the server. */
        @JvmStatic
        @BeforeClass
        fun serve() {
            ServerStandIn.shared()
        }
    }

    @Test
    fun sendsTheCodeOnShow_refusesAWrongOne_andPassesTheRightOne() {
        val host = open(TestHostActivity::class.java)
        // The counter records every listener call, so 0 after a wrong code and 1 after a right one
        // both prove something.
        var verified = 0
        VerifyPhoneDialog().apply {
            arguments = bundleOf("phone" to "13800005678")
            setOnVerifiedListener { verified++ }
        }.show(host.supportFragmentManager, null)
        // Showing the dialog is what sends the code, so the test waits for that request before
        // reading the view.
        waitFor { server.requests("api/v1/card/sendVerifyCode").isNotEmpty() }

        val view = host.shown<VerifyPhoneDialog>().requireView()
        // single() also checks that showing the dialog sends the code exactly once.
        assertTrue(server.requests("api/v1/card/sendVerifyCode").single().body.contains("\"phone\":\"13800005678\""))
        // 13800005678 is expected as 138 0000 5678: groups of 3, 4 and 4 digits.
        assertEquals("验证码已发送至 138 0000 5678", view.findViewById<TextView>(R.id.tvTip).text.toString())
        // The seconds keep falling, so only the form of the countdown text is matched, over the
        // whole string.
        assertTrue(Regex("\\d+秒后重新发送").matches(view.findViewById<TextView>(R.id.tvResend).text))

        // The check endpoint now fails with 400, and the toast is expected to carry that message
        // unchanged.
        server.putError("api/v1/card/checkVerifyCode", 400, "验证码错误")
        val code = view.findViewById<EditText>(R.id.verifyCodeView)
        // Typing four digits is enough to send the check; no button is pressed.
        code.setText("1234")
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals("验证码错误", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
        assertEquals(0, verified)
        // A refused code leaves the dialog attached.
        assertTrue(host.supportFragmentManager.fragments.any { it is VerifyPhoneDialog })

        // An empty JSON string is the body the check succeeds with.
        server.put("api/v1/card/checkVerifyCode", "\"\"")
        // The same field takes a second code, and the check is sent again with it.
        code.setText("5678")
        waitFor { verified == 1 }
        val check = server.requests("api/v1/card/checkVerifyCode").last().body
        // The last check sends the dialog's phone together with the code just typed; the body is
        // the failure message.
        assertTrue(check, check.contains("\"phone\":\"13800005678\"") && check.contains("\"code\":\"5678\""))
        // Dismissal runs as a fragment transaction, so the looper is drained before checking that
        // the dialog is gone.
        ShadowLooper.idleMainLooper()
        assertTrue(host.supportFragmentManager.fragments.none { it is VerifyPhoneDialog })
    }

    /** Shows the dialog on a host page and returns its code field once the code is sent. */
    private fun shownCodeField(): VerifyCodeEditText {
        val host = open(TestHostActivity::class.java)
        VerifyPhoneDialog().apply { arguments = bundleOf("phone" to "13800005678") }.show(host.supportFragmentManager, null)
        waitFor { server.requests("api/v1/card/sendVerifyCode").isNotEmpty() }
        // The field is found by id once the code request has gone out.
        return host.shown<VerifyPhoneDialog>().requireView().findViewById(R.id.verifyCodeView)
    }

    @Test
    fun theCodeFieldTakenOffAndPutBack_stillTakesTheCode() {
        val code = shownCodeField()
        // Removing and re-adding the field runs its detach and attach, and it must still accept
        // text afterwards.
        val parent = code.parent as ViewGroup
        parent.removeView(code)
        parent.addView(code)
        code.setText("12")
        assertEquals("12", code.text.toString())
    }

    @Test
    fun theCodeFieldsColoursSetAfterItIsShown_areTheOnesItDraws() {
        val code = shownCodeField()
        code.setText("1")
        // The setters are given colour resource ids, so the drawn paints are compared with the
        // colours those ids resolve to.
        code.setLineSelectedColor(android.R.color.holo_red_dark)
        code.setLineUnselectedColor(android.R.color.holo_blue_dark)
        code.setSelectedBackgroundColor(android.R.color.holo_green_dark)
        val drawn = mutableListOf<Int>()
        // The Canvas subclass only records the paint colour of each line and rect; every other
        // call goes to Canvas itself.
        code.draw(object : Canvas() {
            override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) {
                drawn += paint.color
            }

            override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
                drawn += paint.color
            }
        })
        val colours = listOf(android.R.color.holo_red_dark, android.R.color.holo_blue_dark, android.R.color.holo_green_dark)
        // containsAll ignores order and other colours, and the failure message lists everything
        // drawn.
        assertTrue(drawn.toString(), drawn.containsAll(colours.map { ContextCompat.getColor(code.context, it) }))
    }

    @Test
    fun theCodeFieldGivenMoreFiguresAfterItIsShown_drawsThemAllInsideIt() {
        val code = shownCodeField()
        // The first layout gives the field a width before figures are added to it.
        layOut(code.rootView, 1920)
        // The figure count rises to 6 after the field is already shown, and the second layout lets
        // it take up the new count.
        code.setFigures(6)
        layOut(code.rootView, 1920)
        var rightmost = 0f
        code.draw(object : Canvas() {
            override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) {
                // The largest line end is kept, so a line drawn past the right edge would push it
                // above the width.
                rightmost = maxOf(rightmost, stopX)
            }
        })
        // The rightmost line end must not pass the field's width.
        assertTrue("$rightmost > ${code.width}", rightmost <= code.width)
    }
}
