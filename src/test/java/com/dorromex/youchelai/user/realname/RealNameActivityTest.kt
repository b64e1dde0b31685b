package com.dorromex.youchelai.user.realname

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
 * 实名认证 (/user/realName): the name must be given and Chinese, the ID number given and 18
 * characters; a pair that passes is sent and the screen closes with the server's answer.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
class RealNameActivityTest(private val name: String, private val id: String, private val told: String) : ServedTest() {
    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0} {1}")
        fun cases() = listOf(
            arrayOf("", "", "请输入姓名"),
            arrayOf("Zhang San", "", "姓名只能是中文"),
            arrayOf("张三", "", "请输入身份证号"),
            arrayOf("张三", "51010019900101", "身份证号不满18位"),
            arrayOf("张三", "51010019900101123X", "认证成功"),
        )
    }

    private fun toast() = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    @Test
    fun namesAndNumbers_areCheckedBeforeTheyAreSent() {
        server.put("api/v1/authUser/realName", "\"认证成功\"")
        val activity = open(RealNameActivity::class.java)
        activity.binding.etName.setText(name)
        activity.binding.etIdentity.setText(id)

        activity.binding.btnSubmit.performClick()
        ShadowLooper.idleMainLooper()

        // Read after the wait: the request reaches the stand-in off the main thread.
        fun sent() = server.requests("api/v1/authUser/realName")
        if (told == "认证成功") {
            waitFor { activity.isFinishing }
            assertEquals("张三", sent().single().param("name"))
            assertEquals(id, sent().single().param("id_number"))
            assertTrue(activity.isFinishing)
        } else {
            assertTrue(sent().isEmpty())
        }
        assertEquals(told, toast())
    }
}
