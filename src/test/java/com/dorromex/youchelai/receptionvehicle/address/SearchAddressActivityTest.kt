package com.dorromex.youchelai.receptionvehicle.address

import android.app.Activity
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.receptionvehicle.entity.SearchAddressEntity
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
 * 搜索地址 (`/receptionVehicle/searchAddress`; nothing in the tree opens it, and its search holds no
 * request): a keyword typed is the one searched and highlighted; the places found are listed and
 * the one tapped is handed back to the caller.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchAddressActivityTest : ServedTest() {
    companion object {
        @JvmStatic
        @BeforeClass
        fun serve() {
            ServerStandIn.shared()
        }
    }

    @Test
    fun theFoundPlacesAreListed_andTheOneTappedIsHandedBack() {
        val page = openRoute(RouteNavigation("/receptionVehicle/searchAddress"), SearchAddressActivity::class.java)
        page.mBinding.etSearch.setText("科技园")
        ShadowLooper.idleMainLooper()
        assertEquals("科技园", page.mViewModel.keyword)

        // What the search posts once it finds places.
        page.mViewModel.searchResult.post(
            arrayListOf(
                SearchAddressEntity("科技园店", "深圳市南山区科技园路1号", 22.54, 113.95),
                SearchAddressEntity("科技园北", "深圳市南山区北环大道", 22.56, 113.94)
            )
        )
        val rows = page.mBinding.rvSearchAddress
        waitFor { (rows.adapter?.itemCount ?: 0) >= 2 }
        layOut(rows, 1920)
        assertTrue(texts(rows).toString(), texts(rows).containsAll(listOf("深圳市南山区科技园路1号", "深圳市南山区北环大道")))

        rows.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        @Suppress("DEPRECATION")
        val chosen = shadowOf(page).resultIntent.getParcelableExtra<SearchAddressEntity>("chosen_address")
        assertEquals("科技园北", chosen?.name)
    }
}
