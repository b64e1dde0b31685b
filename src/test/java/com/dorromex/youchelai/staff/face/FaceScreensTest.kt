/*
 * Checks the face management screen for a member with no stored face. The screen is opened through
 * the router's toFaceManagement route, waits for the detail to load, and checks that the request
 * carries the route's uid and sid and that the name is shown. It then follows the edit-face button
 * to the face editor's intent and opens it.
 */
package com.dorromex.youchelai.staff.face

import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import stub.server.ServerStandIn
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.widget.TitleLayout
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.route.CatalogRouter
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The face page loads the staff member's detail; with no face stored its button opens the face
 * editor to enter one, which titles itself so and waits for the camera.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FaceScreensTest : ServedTest() {
    @Test
    fun facePage_withoutAFace_opensTheEditorToEnterOne() {
        // An empty face string is the member-without-a-face case this test covers.
        server.put("api/v1/staff/detail", """{"base_info":{"uid":7,"name":"张三","face":""}}""")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // This route is fired with navigateContext; the started intent is then read from the
        // shadow application.
        CatalogRouter.toFaceManagement(7, 3).navigateContext(app)
        ShadowLooper.idleMainLooper()
        val activity = open(FaceManagementActivity::class.java, shadowOf(app).nextStartedActivity)
        // The loaded name is the signal that the view model has the detail.
        waitFor { activity.viewModel.staffDetail.get()?.baseInfo?.name == "张三" }
        val request = server.requests("api/v1/staff/detail").last()
        assertEquals("7" to "3", request.param("uid") to request.param("sid"))
        // Idles so the loaded detail is bound to the views before the name is read.
        ShadowLooper.idleMainLooper()
        assertEquals("张三", activity.findViewById<android.widget.TextView>(R.id.tvName).text.toString())

        activity.findViewById<Button>(R.id.btnEditFace).performClick()
        ShadowLooper.idleMainLooper()
        val editor = shadowOf(app).nextStartedActivity
        assertEquals(EditFaceActivity::class.java.name, editor.component!!.className)
        // The editor is started for uid 7 with is_add true, since no face is stored. The defaults
        // 0 and false make a missing extra fail the check.
        assertEquals(7 to true, editor.getIntExtra("uid", 0) to editor.getBooleanExtra("is_add", false))

        val face = open(EditFaceActivity::class.java, editor)
        // With is_add set, the editor's title reads 录入人脸, and its photo button reads 拍照 before the
        // camera is used.
        assertEquals("录入人脸", face.findViewById<TitleLayout>(R.id.titleBar).getTitleTextView().text.toString())
        assertEquals("拍照", face.findViewById<Button>(R.id.btnTakePhoto).text.toString())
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
