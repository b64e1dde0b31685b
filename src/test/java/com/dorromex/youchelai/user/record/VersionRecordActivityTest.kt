/*
 * Serves two version records, then checks that the view model keeps them in served order and that
 * the list's adapter shows one row per record.
 */
package com.dorromex.youchelai.user.record

import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** 版本记录: the versions served, one row each. */
@RunWith(RobolectricTestRunner::class)
class VersionRecordActivityTest : ServedTest() {
    @Test
    fun listsTheServedVersions() {
        server.put(
            "api/v1/version/records",
            """[{"version":"V3.2.0","date":"2026-11-02","message":"新增结算账户"},{"version":"V3.1.5","date":"2026-09-18","message":"修复已知问题"}]"""
        )
        val activity = open(VersionRecordActivity::class.java)
        // The records arrive after the screen opens, so the count is waited for before anything is
        // read.
        waitFor { activity.viewModel.versions.size == 2 }

        assertEquals(listOf("V3.2.0", "V3.1.5"), activity.viewModel.versions.map { it.version })
        assertEquals(2, (activity.binding.recyclerView.adapter as RecyclerView.Adapter<*>).itemCount)
    }
}
