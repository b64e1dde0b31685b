package com.dorromex.youchelai.receptionvehicle

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.receptionvehicle.interiorCheck.InteriorInspectionActivity
import com.dorromex.youchelai.receptionvehicle.interiorCheck.UploadInspectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The interior inspection results of a vehicle (`/receptionVehicle/interiorInspection`, which the
 * reception tab's 内饰检查 row opens when nothing is missing there), with the vehicle and the
 * inspection kind as the row puts them; its photo upload (`/receptionVehicle/uploadInspection`)
 * refuses to send without the photos of the standard positions.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InteriorInspectionTest : ServedTest() {

    @Test
    fun theInspectionsOfThePlate_areListed_newestOpen() {
        server.put(
            "api/v1/reception/inspections",
            """[{"state":1,"user_name":"张三","create_time":"2026-12-01 10:00:00",
                 "detection_list":[{"name":"仪表盘","content_list":[{"name":"故障灯","content":"无"}]}],
                 "picture_list":[{"name":"前排","img":""}]},
                {"state":1,"user_name":"李四","create_time":"2026-11-02 09:00:00","detection_list":[],"picture_list":[]}]"""
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), InteriorInspectionActivity::class.java)
            .putExtra("vehicle_info", TopVehicleInfoEntity(plateNo = "粤B12345"))
            .putExtra("type", 1)
        val page = open(InteriorInspectionActivity::class.java, intent)
        val list = page.findViewById<RecyclerView>(R.id.recyclerInterior)
        waitFor { list.adapter?.itemCount == 2 }
        val request = server.requests("api/v1/reception/inspections").single()
        assertEquals("粤B12345", request.param("plate_no"))
        assertEquals("1", request.param("type"))
        layOut(list, 3000)
        val shown = texts(list)
        assertTrue(shown.toString(), shown.any { it.startsWith("张三") } && shown.any { it.startsWith("李四") })
        assertTrue(shown.toString(), shown.contains("仪表盘") && shown.contains("故障灯"))
    }

    @Test
    fun theUpload_withoutTheStandardPhotos_sendsNothing() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), UploadInspectionActivity::class.java)
            .putExtra("vehicle_info", TopVehicleInfoEntity(plateNo = "粤B12345"))
            .putExtra("type", 1)
        val page = open(UploadInspectionActivity::class.java, intent)
        page.findViewById<android.view.View>(R.id.btnSure).performClick()
        waitFor { latestToast() != null }
        assertEquals("请上传标准位置照片", latestToast())
        assertTrue(server.requests("api/v1/reception/inspection").isEmpty())
    }

    /** The text of the toast on show (the app's toasts show their text in a view of their own). */
    private fun latestToast() = (ShadowToast.getLatestToast()?.view as? android.widget.TextView)?.text?.toString()

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
