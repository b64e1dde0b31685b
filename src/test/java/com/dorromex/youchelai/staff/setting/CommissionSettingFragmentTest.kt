/*
 * Drives CommissionSettingFragment inside a bare host activity against the stub server: once
 * editable, checking the state text shown beside each commission row, and once read-only, checking
 * which activity a row click starts. The fragment is committed synchronously by show, so its view
 * is ready for reading texts or clicking as soon as show returns.
 */
package com.dorromex.youchelai.staff.setting

import androidx.core.os.bundleOf
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.staff.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * The commission settings tab (opened by class): editable, it shows which commission kinds the
 * server has on; read-only (提成规则), a row opens its catalog read-only.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommissionSettingFragmentTest : ServedTest() {
    /**
     * Passes the mode as the "is_editable" argument and commits with commitNow, so the fragment is
     * attached and has a view before any assertion runs; the host comes back too, since started
     * intents are read from its shadow.
     */
    private fun show(editable: Boolean): Pair<TestHostActivity, CommissionSettingFragment> {
        val host = open(TestHostActivity::class.java)
        val page = CommissionSettingFragment().apply { arguments = bundleOf("is_editable" to editable) }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return host to page
    }

    @Test
    fun editable_showsTheKindsTheServerHasOn() {
        server.put("api/v1/commission/setting", """{"email":"","list":[{"type":1,"state":1},{"type":3,"state":0}]}""")
        val (_, page) = show(editable = true)
        // Waits for the view model's constructionState to reach 1 before reading;
        // executePendingBindings then flushes data binding so the texts hold the loaded values.
        waitFor { page.viewModel.constructionState.get() == 1 }
        page.binding.executePendingBindings()

        val shown = texts(page.requireView())
        // Assumes each row's label is directly followed by its state text in the flattened text
        // order, so the state is the next entry after the label.
        fun stateOf(row: String) = shown[shown.indexOf(row) + 1]
        // The reply has one kind with state 1 and another with state 0, and the third row has no
        // entry at all; only the first row is expected on.
        assertEquals(listOf("已开启", "未开启", "未开启"), listOf("施工提成", "开单提成", "储值卡提成").map(::stateOf))
        assertTrue(shown.contains("设置"))
    }

    @Test
    fun readOnly_orderRow_opensTheOrderCatalogReadOnly() {
        val (host, page) = show(editable = false)
        page.requireView().findViewById<android.view.View>(R.id.flOrder).performClick()

        // nextStartedActivity hands back the intent the click recorded, without launching that
        // activity.
        val started = shadowOf(host).nextStartedActivity
        assertEquals("com.dorromex.youchelai.staff.list.CatalogListActivity", started.component?.className)
        // The getters default to 0 and true, so a missing extra fails this comparison rather than
        // passing by accident.
        assertEquals(2 to false, started.getIntExtra("catalog_type", 0) to started.getBooleanExtra("is_editable", true))
        assertTrue(texts(page.requireView()).contains("提成规则"))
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
