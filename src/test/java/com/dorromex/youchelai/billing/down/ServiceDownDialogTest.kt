/*
 * Shows ServiceDownDialog in a bare host activity, with two taken-down services passed as the
 * "billing_down_service" argument. It checks that the dialog cannot be cancelled and that its list
 * renders each service's name followed by its spec. It then checks that the button removes the
 * dialog from the fragment manager.
 */
package com.dorromex.youchelai.billing.down

import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.OneMoreServiceInfoEntity
import com.dorromex.youchelai.billing.entity.OneMoreSkuInfoEntity
import com.dorromex.youchelai.common.TestHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * 服务已下架: the services of a repeated order that were taken down are listed with their spec;
 * only 我知道了 closes the notice.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceDownDialogTest : ServedTest() {
    @Test
    fun listsTheServicesTakenDown_andClosesOnGotIt() {
        val host = open(TestHostActivity::class.java)
        val services = arrayListOf(
            OneMoreServiceInfoEntity(name = "小保养", sku = OneMoreSkuInfoEntity(itemName = "全合成机油")),
            OneMoreServiceInfoEntity(name = "洗车", sku = OneMoreSkuInfoEntity(itemName = "精洗"))
        )
        ServiceDownDialog().apply { arguments = bundleOf("billing_down_service" to services) }
            .show(host.supportFragmentManager, null)
        // show() commits its fragment transaction asynchronously, so idling the main looper lets
        // the dialog attach and create its view.
        ShadowLooper.idleMainLooper()
        val dialog = host.shown<ServiceDownDialog>()
        assertEquals(false, dialog.isCancelable)
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rvServices)
        // The list must be laid out before its rows, and so their texts, exist.
        layOut(list, 1200)
        assertEquals(listOf("小保养", "全合成机油", "洗车", "精洗"), texts(list))

        dialog.requireView().findViewById<View>(R.id.btnGotIt).performClick()
        // Dismissal is also posted, so this polls until the fragment is gone.
        waitFor { host.supportFragmentManager.fragments.none { it is ServiceDownDialog } }
        assertTrue(host.supportFragmentManager.fragments.none { it is ServiceDownDialog })
    }
}
