/*
 * Runs one submit per case: the case's new password is typed along with a fixed old one. The test
 * then checks the case's expected toast, or the sent request when no toast is expected. A refused
 * case must leave the password request unsent.
 */
package com.dorromex.youchelai.user.modifypwd

import android.widget.TextView
import com.dorromex.youchelai.ServedTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * 修改密码: the new password must be given, have six characters and not be letters or digits
 * only; one that passes is sent with the old one.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
class ModifyPasswordActivityTest(private val newPwd: String, private val told: String?) : ServedTest() {
    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun cases() = listOf(
            arrayOf("", "请输入新密码"),
            arrayOf("ab12", "新密码不能少于6位"),
            arrayOf("abcdefg", "新密码不能为纯英文"),
            arrayOf("1234567", "新密码不能为纯数字"),
            arrayOf("new456abc", null),
        )
    }

    @Test
    fun newPassword_isCheckedBeforeItIsSent() {
        server.put("api/v1/authUser/password", "\"修改成功\"")
        val activity = open(ModifyPasswordActivity::class.java)
        activity.binding.etOldPwd.setText("old123")
        activity.binding.etNewPwd.setText(newPwd)

        activity.binding.btnSubmit.performClick()
        ShadowLooper.idleMainLooper()

        if (told != null) {
            assertEquals(told, (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
            assertTrue(server.requests("api/v1/authUser/password").isEmpty())
        } else {
            // The request is waited for rather than read right after the click, since it may reach
            // the server after the main looper has gone idle.
            waitFor { server.requests("api/v1/authUser/password").isNotEmpty() }
            val sent = server.requests("api/v1/authUser/password").single()
            assertEquals("old123", sent.param("old_password"))
            assertEquals("new456abc", sent.param("new_password"))
        }
    }
}
