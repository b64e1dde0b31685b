package com.dorromex.youchelai.receptionvehicle.insurance

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.tool.HttpRequestManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * 车辆保险信息 (opened by class: no route names it): loads its web page, hands the page the
 * province and plate once the bridge is ready, and closes on the close button.
 */
@RunWith(RobolectricTestRunner::class)
class VehicleInsuranceInfoActivityTest : ServedTest() {
    @Test
    fun insurancePage_loadsItsPage_sendsThePlate_andCloses() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), VehicleInsuranceInfoActivity::class.java)
            .putExtra("sf", "粤").putExtra("hphm", "B12345")
        val page = open(VehicleInsuranceInfoActivity::class.java, intent)
        val web = shadowOf(page.webView!!.view as android.webkit.WebView)
        assertEquals(HttpRequestManager.getBaseUrl() + "insurance/#/receiveVehicle", web.lastLoadedUrl)

        page.initBridge()
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.contains("\"nativeInitData\", {\"sf\":\"粤\",\"hphm\":\"B12345\"}"))

        page.onCloseClick()
        assertTrue(page.isFinishing)
    }
}
