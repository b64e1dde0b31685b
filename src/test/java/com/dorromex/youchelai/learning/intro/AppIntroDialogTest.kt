/*
 * Shows AppIntroDialog on a bare TestHostActivity. The sheet is built with an app code and the
 * caller's own rows. After the list is laid out, the test reads its texts, clicks one caller row
 * and checks the listener's (text, index) pair. A second sheet with no extra rows then has
 * handleItemClick called with 应用介绍, and the started intent's extras are checked.
 */
package com.dorromex.youchelai.learning.intro

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.constant.AppCodeEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * The app intro sheet (opened by class: nothing in the tree opens it): the caller's rows, then
 * 应用介绍 and 学习中心; a caller's row goes to its listener with its index, 应用介绍 opens the
 * app's intro web page and closes the sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppIntroDialogTest : ServedTest() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun serve() {
            ServerStandIn.shared()
        }
    }

    @Test
    fun introSheet_listsTheRows_andOpensTheirPages() {
        val host = open(TestHostActivity::class.java)
        val picked = mutableListOf<Pair<String, Int>>()
        val dialog = AppIntroDialog().apply {
            arguments = bundleOf("app_code" to AppCodeEnum.MEMBER, "other_items" to arrayListOf("编辑", "删除"))
            // Collects every callback so the assertion can show both which rows fired and in what
            // order.
            setItemClickListener { text, index -> picked += text to index }
        }
        dialog.showDialog(host.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        val list = dialog.mBinding.rvContent
        // The RecyclerView binds rows only during layout, so without this texts() and
        // findViewHolderForAdapterPosition would find nothing.
        layOut(list, 1000, exactHeight = false)
        assertEquals(listOf("编辑", "删除", "应用介绍", "学习中心"), texts(list))

        fun row(i: Int) = (list as RecyclerView).findViewHolderForAdapterPosition(i)!!.itemView
        row(1).performClick()
        // Index 1 is the caller's own position for 删除 in other_items, not a position shifted by
        // the built-in rows.
        assertEquals(listOf("删除" to 1), picked)

        // A fresh sheet with an empty other_items checks the built-in row alone. Calling
        // handleItemClick by text skips laying out and finding the row.
        AppIntroDialog().apply {
            arguments = bundleOf("app_code" to AppCodeEnum.MEMBER, "other_items" to arrayListOf<String>())
        }.also { it.showDialog(host.supportFragmentManager); ShadowLooper.idleMainLooper() }.handleItemClick("应用介绍")
        ShadowLooper.idleMainLooper()
        val started = shadowOf(host).nextStartedActivity ?: shadowOf(host.application).nextStartedActivity
        assertEquals("appIntro/#/", started.getStringExtra("index_url"))
        // The intro page gets its app identity through the h5_data JSON extra that was built from
        // the app_code argument.
        assertTrue(started.getStringExtra("h5_data")!!.contains("\"app_id\":1015"))
    }
}
