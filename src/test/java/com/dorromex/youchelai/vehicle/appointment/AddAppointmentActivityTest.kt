/*
 * Drives the appointment form under Robolectric against the stubbed server, which must answer the
 * services request before the form can be used. Each test opens the form with a plate, and
 * optionally an existing appointment, then waits on a server request or the status layout rather
 * than on time. Submitting goes to the appointments path, whose request parameters are then read
 * back. The chooser test reopens a bottom dialog twice, and the last test swaps the stubbed answer
 * between the error layout and its retry.
 */
package com.dorromex.youchelai.vehicle.appointment

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cncoderx.wheelview.WheelView
import com.dorromex.lib.businessweak.widget.AbsStatusLayout
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.widget.StatusLayout
import com.dorromex.youchelai.common.dialog.BottomChooseDialog
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.AppointmentEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The appointment form as the appointments page opens it (the plate; the appointment as "data"
 * when one is changed): a new one without a service is refused; a changed one shows its service,
 * day and note and is sent by its id.
 */
@RunWith(RobolectricTestRunner::class)
class AddAppointmentActivityTest : ServedTest() {
    /**
     * Two services in this order, so wheel index 1 of the chooser is 洗车.
     */
    private val services = """[{"id":1,"name":"车险"},{"id":9,"name":"洗车"}]"""

    @Test
    fun aNewAppointmentWithoutService_isRefused() {
        server.put("api/v1/vehicle/appointmentServices", services)
        val intent = Intent(ApplicationProvider.getApplicationContext(), AddAppointmentActivity::class.java)
            .putExtra("plate_no", "粤B12345")
        val activity = open(AddAppointmentActivity::class.java, intent)
        waitFor { server.requests("api/v1/vehicle/appointmentServices").isNotEmpty() }
        // A new appointment has nothing to delete, so the delete button is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btnDelete).visibility)

        activity.findViewById<View>(R.id.btnSubmit).performClick()
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals("请选择预约服务", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
        // No request reached the appointments path, so the refusal happens on the form itself.
        assertEquals(0, server.requests("api/v1/vehicle/appointments").size)
    }

    @Test
    fun aChangedAppointment_showsItsServiceDayAndNote_andIsSentByItsId() {
        server.put("api/v1/vehicle/appointmentServices", services)
        server.put("api/v1/vehicle/appointments", "\"ok\"")
        // The time carries hours, but the form shows and sends only the date part.
        val entity = AppointmentEntity(id = 5, asId = 9, asName = "洗车", appointmentTime = "2026-12-23 15:30:00", mark = "到店")
        val intent = Intent(ApplicationProvider.getApplicationContext(), AddAppointmentActivity::class.java)
            .putExtra("plate_no", "粤B12345")
            .putExtra("data", entity)
        val activity = open(AddAppointmentActivity::class.java, intent)
        waitFor { server.requests("api/v1/vehicle/appointmentServices").isNotEmpty() }

        assertEquals("洗车", activity.findViewById<TextView>(R.id.tvAppointmentService).text.toString())
        assertEquals("2026-12-23", activity.findViewById<TextView>(R.id.tvAppointmentTime).text.toString())
        assertEquals("到店", activity.findViewById<EditText>(R.id.etAppointmentMark).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnDelete).visibility)

        activity.findViewById<EditText>(R.id.etAppointmentMark).setText("到店续保")
        activity.findViewById<View>(R.id.btnSubmit).performClick()
        waitFor { server.requests("api/v1/vehicle/appointments").isNotEmpty() }
        // The id 5 marks this as a change to appointment 5; the service id and name come from the
        // entity unchanged, and the note is the edited one.
        val sent = server.requests("api/v1/vehicle/appointments").last()
        assertEquals(listOf("5", "9", "洗车", "2026-12-23", "到店续保"),
            listOf(sent.param("id"), sent.param("as_id"), sent.param("as_name"), sent.param("appointment_time"), sent.param("mark")))
    }

    @Test
    fun theChooserOpensOnTheServiceChosenBefore() {
        server.put("api/v1/vehicle/appointmentServices", services)
        val intent = Intent(ApplicationProvider.getApplicationContext(), AddAppointmentActivity::class.java)
            .putExtra("plate_no", "粤B12345")
        val activity = open(AddAppointmentActivity::class.java, intent)
        val status = activity.findViewById<StatusLayout>(R.id.statusLayout)
        // Waits until the services have loaded and the content layout shows, so the chooser has
        // options.
        waitFor { status.currentLayoutType == AbsStatusLayout.LAYOUT_CONTENT }
        fun chooser(): View {
            // Moves the clock a second forward before each click, so the two openings of the
            // chooser are a second apart.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            activity.findViewById<View>(R.id.flAppointmentService).performClick()
            ShadowLooper.idleMainLooper()
            // single() throws unless exactly one chooser is attached, so the first chooser must be
            // dismissed by its confirm before the second opens.
            return activity.supportFragmentManager.fragments.filterIsInstance<BottomChooseDialog>().single().requireView()
        }

        chooser().let {
            it.findViewById<WheelView>(R.id.wvOptions).currentIndex = 1
            it.findViewById<View>(R.id.btnPositive).performClick()
        }
        // Lets the first dialog's dismissal and the service update run before the chooser opens
        // again.
        ShadowLooper.idleMainLooper()
        // Opened again and confirmed as it stands, the service stays 洗车.
        chooser().findViewById<View>(R.id.btnPositive).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("洗车", activity.findViewById<TextView>(R.id.tvAppointmentService).text.toString())
    }

    @Test
    fun anEmptyServiceList_showsTheErrorLayoutWithItsText_andRetryLoadsAgain() {
        server.put("api/v1/vehicle/appointmentServices", "[]")
        val intent = Intent(ApplicationProvider.getApplicationContext(), AddAppointmentActivity::class.java)
            .putExtra("plate_no", "粤B12345")
        val activity = open(AddAppointmentActivity::class.java, intent)
        val status = activity.findViewById<StatusLayout>(R.id.statusLayout)
        waitFor { status.currentLayoutType == AbsStatusLayout.LAYOUT_ERROR }
        assertEquals(AbsStatusLayout.LAYOUT_ERROR, status.currentLayoutType)
        // An empty list is treated as an error, with its own message in the error layout's text
        // view.
        assertEquals("暂无可预约的服务", status.getErrorLayout().findViewById<TextView>(com.dorromex.youchelai.common.R.id.text).text.toString())

        // The stub is replaced before the retry so the second load returns two services.
        server.put("api/v1/vehicle/appointmentServices", services)
        status.getErrorLayout().findViewById<View>(com.dorromex.youchelai.common.R.id.button).performClick()
        waitFor { status.currentLayoutType == AbsStatusLayout.LAYOUT_CONTENT }
        // Two requests: the first load and the one started by the retry button.
        assertEquals(2, server.requests("api/v1/vehicle/appointmentServices").size)
        assertEquals(AbsStatusLayout.LAYOUT_CONTENT, status.currentLayoutType)
    }
}
