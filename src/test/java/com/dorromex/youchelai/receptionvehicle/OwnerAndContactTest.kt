/*
 * Opens the owner and contacts page the way the app does, through ReceptionVehicleRouter, and
 * launches the intent recorded on the application's shadow. The first test checks the served owner
 * and contacts. It then adds a contact in the editor, where a POST must be sent and the page must
 * GET again. The second test serves an owner with id 0 and edits the second contact. That edit
 * must go out as a PUT to the contact endpoint, carrying the contact's id and the owner flag, with
 * no POST at all.
 */
package com.dorromex.youchelai.receptionvehicle

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.receptionvehicle.contact.AddOrUpdateContactActivity
import com.dorromex.youchelai.receptionvehicle.driver.OwnerAndContactActivity
import com.dorromex.youchelai.receptionvehicle.route.ReceptionVehicleRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The owner and contacts page (`/receptionVehicle/ownerAndContactInfo`, the reception tab's first
 * row): the served owner (a person's ID number masked) and contacts; a contact added in its editor
 * (`/receptionVehicle/AddOrUpdateContact`) reloads the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OwnerAndContactTest : ServedTest() {

    @Test
    fun theOwnerAndContacts_areShown_andANewContactReloadsThePage() {
        // The owner's idCert has 18 characters. The page must show the first six and the last four
        // with the eight between masked, as the waitFor below checks.
        server.put(
            "api/v1/reception/ownerAndContact",
            """{"owner":{"id":3,"name":"王五","idCert":"440301199001011234","certType":1,"modifier":"店长","updateTime":"2024-05-01 10:00:00"},
               "contactList":[{"id":1,"name":"王五","phone":"13800138000","is_owner":1},{"id":2,"name":"赵六","phone":"13900139000"}]}"""
        )
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // sf and hphm are set besides plateNo; the request must carry the full plateNo as
        // plate_no.
        val vehicle = TopVehicleInfoEntity(sf = "粤", hphm = "B12345", plateNo = "粤B12345")
        // Navigating from the application context leaves the started intent on the application's
        // shadow. Idling the main looper lets the navigation run before the intent is read.
        ReceptionVehicleRouter.toOwnerContactInfo(vehicle).navigateContext(app)
        ShadowLooper.idleMainLooper()
        val page = open(OwnerAndContactActivity::class.java, shadowOf(app).nextStartedActivity)
        val content = page.findViewById<View>(android.R.id.content)
        // Waiting for the masked ID number ensures the reply is bound before the list is laid out.
        waitFor { texts(content).contains("440301********1234") }
        val list = page.findViewById<RecyclerView>(R.id.rvContactList)
        layOut(list, 2000)
        assertEquals(2, list.adapter?.itemCount)
        assertTrue(texts(content).containsAll(listOf("个人", "王五", "赵六")))
        // first is used because this endpoint also receives the later POST and the reload.
        assertEquals("粤B12345", server.requests("api/v1/reception/ownerAndContact").first().param("plate_no"))

        page.findViewById<View>(R.id.btnAddContactOne).performClick()
        ShadowLooper.idleMainLooper()
        // The editor's intent is looked for on the application's shadow first and then on the
        // page's.
        val editorIntent = shadowOf(app).nextStartedActivity ?: shadowOf(page).nextStartedActivity
        assertEquals(AddOrUpdateContactActivity::class.java.name, editorIntent.component?.className)
        val editor = open(AddOrUpdateContactActivity::class.java, editorIntent)
        // 王五 is already the owner: the new contact cannot be made the owner.
        assertEquals(View.GONE, editor.findViewById<View>(R.id.cbOwner).visibility)
        editor.findViewById<EditText>(R.id.etName).setText("李四")
        editor.findViewById<EditText>(R.id.etPhone).setText("13700137000")
        editor.findViewById<View>(R.id.btnSave).performClick()
        // Both conditions are needed: the editor finishing shows the save went through, and a
        // second GET is the page reloading after it.
        waitFor { editor.isFinishing && server.requests("api/v1/reception/ownerAndContact").count { it.method == "GET" } >= 2 }
        // The add goes out as the only POST, on the same endpoint the page reads with GET.
        val added = server.requests("api/v1/reception/ownerAndContact").single { it.method == "POST" }
        assertEquals("李四", added.param("name"))
        assertEquals("13700137000", added.param("phone"))
        // is_owner is sent as 0, since the owner box was hidden and stayed unchecked.
        assertEquals("0", added.param("is_owner"))
        assertEquals("粤B12345", added.param("plate_no"))
    }

    @Test
    fun aContactEdited_isSavedUnderItsId_andCanBecomeTheOwner_whileNoContactIs() {
        // The owner is served with id 0 and neither contact carries is_owner, so the page has no
        // owner to show.
        server.put(
            "api/v1/reception/ownerAndContact",
            """{"owner":{"id":0},"contactList":[{"id":1,"name":"王五","phone":"13800138000"},{"id":2,"name":"赵六","phone":"13900139000"}]}"""
        )
        // A bare JSON string is enough as the reply to the edit.
        server.put("api/v1/reception/contact", "\"ok\"")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val vehicle = TopVehicleInfoEntity(sf = "粤", hphm = "B12345", plateNo = "粤B12345")
        ReceptionVehicleRouter.toOwnerContactInfo(vehicle).navigateContext(app)
        ShadowLooper.idleMainLooper()
        val page = open(OwnerAndContactActivity::class.java, shadowOf(app).nextStartedActivity)
        val list = page.findViewById<RecyclerView>(R.id.rvContactList)
        waitFor { list.adapter?.itemCount == 2 }
        // No owner record: the owner card shows its empty state.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.flOwnerEmpty).visibility)
        layOut(list, 2000)
        // Row 1 is the second contact, id 2, so its edit button opens the editor filled with that
        // contact.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ibEditContact).performClick()
        ShadowLooper.idleMainLooper()
        val editorIntent = shadowOf(app).nextStartedActivity ?: shadowOf(page).nextStartedActivity
        val editor = open(AddOrUpdateContactActivity::class.java, editorIntent)
        assertEquals("赵六", editor.findViewById<EditText>(R.id.etName).text.toString())
        val owner = editor.findViewById<android.widget.CheckBox>(R.id.cbOwner)
        // With no owner on record, the editor offers the owner box.
        assertEquals(View.VISIBLE, owner.visibility)
        owner.isChecked = true
        editor.findViewById<View>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/reception/contact").isNotEmpty() }
        val saved = server.requests("api/v1/reception/contact").single()
        // An edit goes to the contact endpoint as a PUT with the contact's id, unlike an add,
        // which POSTs to ownerAndContact.
        assertEquals("PUT", saved.method)
        assertEquals("2", saved.param("id"))
        assertEquals("1", saved.param("is_owner"))
        assertTrue(server.requests("api/v1/reception/ownerAndContact").none { it.method == "POST" })
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
