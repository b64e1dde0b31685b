package com.dorromex.youchelai.order.photo

import android.widget.EditText
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.route.OrderRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import stub.server.ServerStandIn
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The return photos of an order (opened with the extras the order router gives): the title names
 * them, the parking place handed over is filled in, an empty place is refused, and without the
 * standard photos nothing is sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UploadPhotoActivityTest : ServedTest() {
    @Test
    fun returnPhotos_needThePlaceAndTheStandardPhotos() {
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        OrderRouter.toUploadPhoto("O7", 7, "粤B12345", "地下二层", "A-01").navigateContext(app)
        val intent = org.robolectric.Shadows.shadowOf(app).nextStartedActivity
        val screen = open(UploadPhotoActivity::class.java, intent)

        assertTrue(texts(screen.window.decorView).contains("上传还车照片"))
        assertEquals("地下二层", screen.findViewById<EditText>(R.id.etParking).text.toString())
        assertEquals("A-01", screen.viewModel.vehicleCode)

        screen.findViewById<EditText>(R.id.etParking).setText("")
        screen.findViewById<android.view.View>(R.id.btnSure).performClick()
        waitFor(attempts = 5) { false }
        assertEquals("请输入停车位置", lastToast())

        screen.findViewById<EditText>(R.id.etParking).setText("地下一层")
        screen.viewModel.uploadPhotos(emptyList())
        waitFor(attempts = 5) { false }
        assertEquals("请上传标准照片", screen.viewModel.toastEvent.value.toString())
        assertTrue(server.requests("api/v1/order/uploadPhoto").isEmpty())
    }

    private fun lastToast(): String? = (org.robolectric.shadows.ShadowToast.getLatestToast()?.view as? android.widget.TextView)?.text?.toString()

    companion object {
        /** The app's Application reads the API address once: the stand-in is up before it starts. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
