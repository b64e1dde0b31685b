/*
 * Opens the personal-info screen for another user of a shop, then checks the two requests it makes
 * and what it draws from them. The logged-in user is saved first and logged out after each test.
 * The test waits until the certificate answer has reached the view model and then checks the info
 * answer's effects.
 */
package com.dorromex.youchelai.user.info

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.common.tool.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * 个人信息 (/user/personalInfo with uid and sid): the user served for that shop, the duty tags
 * and the named permissions; a technician's certificates are asked for too.
 */
@RunWith(RobolectricTestRunner::class)
class PersonalInfoActivityTest : ServedTest() {
    @After
    fun tearDown() {
        AuthorityTool.logout()
    }

    @Test
    fun showsTheServedUser_tagsAndPermissions_andAsksATechniciansCertificates() {
        // The logged-in user (uid 1) differs from the one asked for (uid 9), so the uid 9 in the
        // request can only come from the intent extras.
        UserManager.saveUser(UserEntity(uid = 1, name = "店长"))
        server.put(
            "api/v1/authUser/info",
            """{"uid":9,"name":"李四","phone":"13900139000","post_name":["技师","质检"],"duty_tag":[1,3],"star_level":2,
               "permissions":[{"app_id":1,"code":[1],"name":"开单"},{"app_id":2,"code":[2],"name":""},{"app_id":3,"code":[3],"name":"收银"}]}"""
        )
        server.put("api/v1/authUser/certificateBadge", """{"rank_title":[{"image":"https://img/r1.png"}],"badge":[],"job_title":[]}""")
        val intent = Intent(ApplicationProvider.getApplicationContext(), PersonalInfoActivity::class.java)
            .putExtra("uid", 9).putExtra("sid", 4)
        val activity = open(PersonalInfoActivity::class.java, intent)
        waitFor { activity.viewModel.certificateBadge.value?.rankTitle?.size == 1 }

        val asked = server.requests("api/v1/authUser/info").single()
        assertEquals("9", asked.param("uid"))
        assertEquals("4", asked.param("sid"))
        assertEquals("李四", activity.binding.tvName.text.toString())
        // Posts are joined with "、": the two served posts give "技师、质检".
        assertEquals("技师、质检", activity.binding.tvPostName.text.toString())
        // Three permissions are served; the one with an empty name is left out, leaving two.
        assertEquals(listOf("开单", "收银"), activity.viewModel.permissions.value?.map { it.name })
        assertEquals(listOf(1, 3), activity.viewModel.dutyTags.value)
        // The two duty tags are drawn, a spacer between them.
        assertEquals(3, activity.binding.includeHead.flTags.childCount)
        assertEquals("4", server.requests("api/v1/authUser/certificateBadge").single().param("sid"))
    }
}
