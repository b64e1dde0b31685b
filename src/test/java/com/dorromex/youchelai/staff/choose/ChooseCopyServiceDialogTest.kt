/*
 * Exercises the copy-service picker dialog inside a plain test host activity, fed by a catalog
 * list and a catalog detail put on the shared server. The arguments give the dialog type 1 with
 * param_hour false. Tapping the top catalog row sets level1Id. 确定 then asks api/v1/catalog/detail
 * for that catalog, and the result listener receives the config. The second test only checks that
 * loading the catalog leaves the host activity running.
 */
package com.dorromex.youchelai.staff.choose

import android.view.View
import androidx.core.os.bundleOf
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.CatalogConfigEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * The copy-service picker (opened by class): the served catalog tree; a picked service's
 * commission settings are asked for and handed back on 确定.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChooseCopyServiceDialogTest : ServedTest() {
    @Test
    fun pickedService_itsSettingsAreAskedForAndHandedBack() {
        // One top-level catalog 洗车 with id 5 and one child; items is expected to hold just the one
        // top-level entry.
        server.put("api/v1/catalog/list", """{"list":[{"id":5,"name":"洗车","child":[{"id":6,"name":"精洗"}]}]}""")
        // An empty object is enough, since only the arrival of a config at the listener is
        // checked, not its fields.
        server.put("api/v1/catalog/detail", "{}")
        val host = open(TestHostActivity::class.java)
        var copied: CatalogConfigEntity? = null
        val dialog = ChooseCopyServiceDialog().apply {
            arguments = bundleOf("param_type" to 1, "param_hour" to false)
            // Keeps the handed-back config so the test can wait for it and assert it is not null.
            setOnResultListener { config, _ -> copied = config }
        }
        dialog.showDialog(host.supportFragmentManager)
        waitFor { dialog.mViewModel.items.size == 1 }
        val rows = dialog.mBinding.recyclerView
        layOut(rows, 1920)
        // layoutSelect on the first row picks catalog 5 without picking a child, so the detail
        // request below carries c2_id 0.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layoutSelect).performClick()
        waitFor { dialog.mViewModel.level1Id.get() == 5 }
        dialog.mBinding.btnPositive.performClick()
        waitFor { copied != null }

        val request = server.requests("api/v1/catalog/detail").last()
        // c1_id 5 is the picked catalog, c2_id 0 shows no child was picked, and type 1 comes from
        // the param_type argument.
        assertEquals(listOf("5", "0", "1"), listOf(request.param("c1_id"), request.param("c2_id"), request.param("type")))
        assertNotNull(copied)
    }

    @Test
    fun theHostStaysOpenOnceTheCatalogLoads() {
        server.put("api/v1/catalog/list", """{"list":[{"id":5,"name":"洗车","child":[]}]}""")
        val host = open(TestHostActivity::class.java)
        val dialog = ChooseCopyServiceDialog().apply { arguments = bundleOf("param_type" to 1, "param_hour" to false) }
        dialog.showDialog(host.supportFragmentManager)
        waitFor { dialog.mViewModel.items.size == 1 }
        assertFalse(host.isFinishing)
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
