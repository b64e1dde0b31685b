/*
 * Checks two contact paths against replies served for this test. First, the provider's
 * getOwnerAndContact call fetches the vehicle's contacts. Its list is then passed to
 * showContactDialog, and the tapped row of the picker is handed to the pick callback. Second,
 * AddContactActivity is opened with the extras of addContactIntent. It checks the name field,
 * sends the contact, and finishes with the contact as its result. Each test registers its replies
 * first and then opens the page. waitFor is used until the load or save shows, and the requests
 * the server recorded are read back to check what was sent.
 */
package com.dorromex.youchelai.receptionvehicle

import android.app.Activity
import android.content.Intent
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.receptionvehicle.choose.ChooseContactDialog
import com.dorromex.youchelai.receptionvehicle.contact.AddContactActivity
import com.dorromex.youchelai.receptionvehicle.entity.ContactEntity
import com.dorromex.youchelai.receptionvehicle.provider.ReceptionVehicleServiceImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * A vehicle's contacts as the h5 bridge's changeOrderContact and the order confirmation use the
 * provider (its owner and contacts, then the contact picker), and the new-contact page the picker
 * opens (/receptionVehicle/AddContact with the extras the provider's navigateToAddContact puts).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactTest : ServedTest() {
    /**
     * Created directly, so the tests call the same provider methods that the h5 bridge and the
     * order confirmation use.
     */
    private val service = ReceptionVehicleServiceImpl()

    @Test
    fun theOwnersContacts_arePicked_inTheContactPicker() {
        // Two contacts are served: the first is flagged is_owner and the second is_xcb. The picker
        // is expected to list both.
        server.put(
            "api/v1/reception/ownerAndContact",
            """{"owner":{"id":3,"name":"王五"},"contactList":[{"id":1,"name":"王五","phone":"13800138000","is_owner":1},{"id":2,"name":"赵六","phone":"13900139000","is_xcb":1}]}"""
        )
        val host = open(TestHostActivity::class.java)
        var contacts: ArrayList<ContactEntity>? = null
        // execute sends the request and onSuccess only stores the list, so waitFor polls until the
        // reply has been parsed.
        service.getOwnerAndContact("粤B12345").onSuccess { contacts = it.contactList }.execute()
        waitFor { contacts != null }
        // single throws unless exactly one request was recorded, so a repeated or missing fetch
        // fails here.
        assertEquals("粤B12345", server.requests("api/v1/reception/ownerAndContact").single().param("plate_no"))

        var picked: ContactEntity? = null
        // The second contact is passed as the current choice, yet a tap on row 0 must hand back
        // the first contact, id 1. The last lambda stays empty because only the pick callback is
        // checked.
        service.showContactDialog(host, "粤B12345", contacts!!, contacts!![1], true, { picked = it }, { _, _, _ -> })
        waitFor { host.supportFragmentManager.fragments.any { it is ChooseContactDialog } }
        val dialog = host.shown<ChooseContactDialog>()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rvContact)
        // The list is laid out before rows are read or clicked, since a RecyclerView has no view
        // holders until it is laid out.
        layOut(list, 2000)
        assertEquals(2, list.adapter?.itemCount)
        assertTrue(texts(list).containsAll(listOf("王五", "赵六")))
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { picked != null }
        assertEquals(1, picked!!.id)
    }

    /**
     * The plate must come back as plate_no in the save request; the two flags are both set true.
     */
    private fun addContactIntent() = Intent(ApplicationProvider.getApplicationContext(), AddContactActivity::class.java)
        .putExtra("plate_no", "粤B12345").putExtra("is_add", true).putExtra("is_upload_contact", true)

    @Test
    fun aNewContact_isSaved_andHandedBack() {
        // The save reply only needs an id. The page's result pairs that id with the typed name and
        // phone, which is why the last assertion expects 7.
        server.put("api/v1/reception/ownerAndContact", """{"id":7}""")
        val page = open(AddContactActivity::class.java, addContactIntent())
        page.findViewById<android.widget.EditText>(R.id.etName).setText("李四")
        page.findViewById<android.widget.EditText>(R.id.etPhone).apply {
            setText("13700137000")
            // The IME done action on the phone field starts the save, so no button is clicked.
            onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        waitFor { page.isFinishing }
        val request = server.requests("api/v1/reception/ownerAndContact").single()
        assertEquals("李四", request.param("name"))
        assertEquals("13700137000", request.param("phone"))
        assertEquals("粤B12345", request.param("plate_no"))
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // The contact_id extra holds a Triple of id, name and phone, not the id alone.
        assertEquals(Triple(7, "李四", "13700137000"), shadowOf(page).resultIntent.getSerializableExtra("contact_id"))
    }

    @Test
    fun aContactWithoutName_orWithDigitsInTheName_isNotSaved() {
        val page = open(AddContactActivity::class.java, addContactIntent())
        val phone = page.findViewById<android.widget.EditText>(R.id.etPhone)
        phone.setText("13700137000")
        phone.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // No name is entered yet, so the first done action must stop at the empty-name check.
        waitFor { latestToast() != null }
        assertEquals("姓名不能为空", latestToast())
        page.findViewById<android.widget.EditText>(R.id.etName).setText("李四4")
        phone.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The earlier toast stays the latest until a new one shows, so the wait is for a different
        // text.
        waitFor { latestToast() != "姓名不能为空" }
        assertEquals("姓名只能输入中文或英文", latestToast())
        // Neither attempt may reach the server, and the page must set no result.
        assertTrue(server.requests("api/v1/reception/ownerAndContact").isEmpty())
        assertNull(shadowOf(page).resultIntent)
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
