/*
 * Hands AppletConfigActivity a program with theme 2 through the applet_config extra and serves two
 * themes. It checks that the view model lists the themes in served order and selects the one whose
 * id matches.
 */
package com.dorromex.youchelai.home.config

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.shop.entity.MiniProgramEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The applet setting opens with the program it is given, loads the themes and selects the
 * program's own.
 */
@RunWith(RobolectricTestRunner::class)
class AppletConfigActivityTest : ServedTest() {
    @Test
    fun opens_loadsTheThemes_andSelectsTheProgramsTheme() {
        server.put("api/v1/applet/theme", """[{"id":1,"name":"清新绿","uuid":"green"},{"id":2,"name":"商务蓝","uuid":"blue"}]""")
        val intent = Intent(ApplicationProvider.getApplicationContext(), AppletConfigActivity::class.java)
            .putExtra("applet_config", MiniProgramEntity(id = 5, state = 1, theme = 2))
        val activity = open(AppletConfigActivity::class.java, intent)
        // The test takes a non-null selectedTheme as the sign that the themes have loaded and been
        // matched to the program.
        waitFor { activity.viewModel.selectedTheme.value != null }

        assertEquals(listOf("清新绿", "商务蓝"), activity.viewModel.themeList.map { it.name })
        // Theme 2 on the program picks 商务蓝, whose id is 2.
        assertEquals("商务蓝", activity.viewModel.selectedTheme.value!!.name)
    }
}
