/*
 * Exercises the inspection form and its per-group editor against served menus and the on-device
 * draft. open builds the InspectActivity intent from a plate, a service code and a title. Once the
 * served menu is listed, a draft exists in InspectionLocalStore, which the tests read back by
 * plate and a type: 11 after opening with 110000, 12 after 120000. The tests change that draft
 * directly, save it and call refreshMenu so the screen rereads it, rather than typing into the
 * form. openDraftGroup goes further and starts InspectInfoActivity with the first group's entries
 * and the whole draft, which the sheet tests then edit and confirm.
 */
package com.dorromex.youchelai.vehicle.inspect

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.C3List
import com.dorromex.youchelai.vehicle.tool.InspectionLocalStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * An inspection of a vehicle (its route's extras: the vehicle, the service code, the title): the
 * served form is listed by group with how far each is filled, kept as a draft on the device, a
 * group with an empty required entry stops the submit, a filled form is sent and its draft dropped;
 * one group of the draft opens with its entries and their values, and a tapped group's entries are
 * edited in their sheet and kept in the draft.
 */
@RunWith(RobolectricTestRunner::class)
class InspectActivityTest : ServedTest() {
    /**
     * Two groups. In 刹车片 the required thickness is empty and the remark is optional; in 刹车油 the
     * only required entry already holds 2, so only the second group counts as done. plate_no and
     * mile are blank here and are expected to come from the vehicle extra.
     */
    private val menu = """{"plate_no":"","mile":0,"inspection_info":[
        {"c2_label":1,"c2_name":"刹车片","c3_list":[{"c3_label":1,"c3_name":"前刹车片","c4_list":[
            {"label":1,"name":"厚度","required":1,"typed":3,"value":"","unit":"mm"},
            {"label":2,"name":"备注","required":0,"typed":2,"value":""}]}]},
        {"c2_label":2,"c2_name":"刹车油","c3_list":[{"c3_label":2,"c3_name":"含水量","c4_list":[
            {"label":3,"name":"含水量","required":1,"typed":3,"value":"2","unit":"%"}]}]}]}"""

    /**
     * With the default 110000, the draft is read back under type 11 throughout this class.
     */
    private fun open(plateNo: String, serviceCode: Int = 110000): InspectActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), InspectActivity::class.java)
            .putExtra("vehicle_info", TopVehicleInfoEntity(plateNo = plateNo, mileage = 12000))
            .putExtra("service_code", serviceCode)
            .putExtra("title", "刹车")
        return open(InspectActivity::class.java, intent)
    }

    /**
     * Lays the list out at 1080 wide and up to 1920 high so each row gets a holder, then pairs
     * each row's name with its state text; a row without a holder would make the !! throw.
     */
    private fun rows(list: RecyclerView): List<Pair<String, String>> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.adapter!!.itemCount).map {
            val item = list.findViewHolderForAdapterPosition(it)!!.itemView
            item.findViewById<TextView>(R.id.tvName).text.toString() to item.findViewById<TextView>(R.id.tvState).text.toString()
        }
    }

    @Test
    fun theForm_isListedByGroup_anEmptyRequiredEntryStopsTheSubmit_aFilledOneIsSent() {
        server.put("api/v1/vehicle/inspectionMenu", menu)
        server.put("api/v1/vehicle/inspection", """{"id":77,"plate_no":"粤B12345"}""")
        val activity = open("粤B12345")
        val list = activity.findViewById<RecyclerView>(R.id.rvContent)
        // Polling for both groups also waits for the menu response to be handled.
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }

        // The service code is sent to the menu endpoint as inspection_id.
        assertEquals("110000", server.requests("api/v1/vehicle/inspectionMenu").last().param("inspection_id"))
        // The group with an empty required entry shows a blank state, and the filled one shows
        // 已完成.
        assertEquals(listOf("刹车片" to "", "刹车油" to "已完成"), rows(list))
        // The draft already exists once the list shows, and its mile is the extra's 12000 rather
        // than the served 0.
        val draft = InspectionLocalStore.get("粤B12345", 11)!!
        assertEquals(12000, draft.mile)

        activity.findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { ShadowToast.getLatestToast() != null }
        // The check runs before any send: the toast names the first unfinished group, and no
        // inspection request is recorded.
        assertEquals("刹车片未检测完成", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
        assertEquals(0, server.requests("api/v1/vehicle/inspection").size)

        // Fills the required thickness in the draft itself. refreshMenu makes the screen reread
        // it, and idling the main looper for a second lets that reload finish before the second
        // submit.
        draft.inspectionInfo[0].c3List[0].c4List[0].value = "8"
        InspectionLocalStore.save(draft, 11)
        activity.mViewModel.refreshMenu()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { server.requests("api/v1/vehicle/inspection").isNotEmpty() }
        val sent = server.requests("api/v1/vehicle/inspection").last()
        val body = org.json.JSONObject(sent.body)
        assertEquals("粤B12345", body.getString("plate_no"))
        // mile goes out as the string 12000, taken from the vehicle extra.
        assertEquals("12000", body.getString("mile"))
        assertEquals("8", body.getJSONArray("inspection_info").getJSONObject(0).getJSONArray("c3_list")
            .getJSONObject(0).getJSONArray("c4_list").getJSONObject(0).getString("value"))
        // The draft is expected to be removed after the successful send; polling allows for that
        // happening after the response is handled.
        waitFor { InspectionLocalStore.get("粤B12345", 11) == null }
        assertNull(InspectionLocalStore.get("粤B12345", 11))
    }

    @Test
    fun aCarbonInspection_emptiedAfterAFailedSubmit_isNotSentAgain() {
        server.put("api/v1/vehicle/inspectionMenu", """{"plate_no":"","mile":0,"inspection_info":[
            {"c2_label":1,"c2_name":"积碳","c3_list":[{"c3_label":1,"c3_name":"节气门","c4_list":[
                {"label":1,"name":"积碳覆盖率","required":0,"typed":3,"value":"","unit":"%"}]}]}]}""")
        server.putError("api/v1/vehicle/inspection", 500, "服务繁忙")
        val activity = open("粤B33333", 120000)
        val list = activity.findViewById<RecyclerView>(R.id.rvContent)
        waitFor { (list.adapter?.itemCount ?: 0) == 1 }
        // Repeats the edit, save and refresh cycle from the first test, on type 12.
        fun fill(value: String) {
            val draft = InspectionLocalStore.get("粤B33333", 12)!!
            draft.inspectionInfo[0].c3List[0].c4List[0].value = value
            InspectionLocalStore.save(draft, 12)
            activity.mViewModel.refreshMenu()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }

        fill("30")
        activity.findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { ShadowToast.getLatestToast() != null }
        // Exactly one request went out, even though the server answered with an error.
        assertEquals(1, server.requests("api/v1/vehicle/inspection").size)

        // After the only value is cleared, the submit is expected to be refused locally with the
        // at-least-one message, so the request count stays at 1.
        fill("")
        activity.findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString() == "请至少填写一项积碳检测结果" }
        assertEquals(1, server.requests("api/v1/vehicle/inspection").size)
    }

    /**
     * The draft of [plateNo]'s inspection ([served] menu, [groups] groups), its first entry set to
     * [firstValue] unless null, and the page of its first group.
     */
    private fun openDraftGroup(plateNo: String, served: String = menu, groups: Int = 2, firstValue: String? = "8"): InspectInfoActivity {
        server.put("api/v1/vehicle/inspectionMenu", served)
        val activity = open(plateNo)
        val list = activity.findViewById<RecyclerView>(R.id.rvContent)
        waitFor { (list.adapter?.itemCount ?: 0) == groups }
        // The draft is always under type 11 here because open uses the default code; a null
        // firstValue leaves the served value untouched, as the photo test needs.
        val draft = InspectionLocalStore.get(plateNo, 11)!!
        if (firstValue != null) {
            draft.inspectionInfo[0].c3List[0].c4List[0].value = firstValue
            InspectionLocalStore.save(draft, 11)
        }

        // InspectInfoActivity receives the group name, the first group's c3 list copied into a new
        // ArrayList, the type 11, and every group of the draft under blank_inspection_list.
        val intent = Intent(ApplicationProvider.getApplicationContext(), InspectInfoActivity::class.java)
            .putExtra("plate_no", plateNo)
            .putExtra("c2_name", "刹车片")
            .putParcelableArrayListExtra("c3_list", ArrayList<C3List>(draft.inspectionInfo[0].c3List))
            .putExtra("inspection_type", 11)
            .putParcelableArrayListExtra("blank_inspection_list", draft.inspectionInfo)
        val info = open(InspectInfoActivity::class.java, intent)
        val items = info.findViewById<RecyclerView>(R.id.rvContent)
        // The first group has one c3, so one row; the list is then laid out so row 0 has a holder.
        waitFor { (items.adapter?.itemCount ?: 0) == 1 }
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        items.layout(0, 0, 1080, 1920)
        return info
    }

    @Test
    fun oneGroupOfTheDraft_showsItsEntriesAndValues() {
        val info = openDraftGroup("粤B67890")
        val row = info.findViewById<RecyclerView>(R.id.rvContent).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("前刹车片", row.findViewById<TextView>(R.id.tvPropertyName).text.toString())
        // The row's first three texts are expected to be the c3 name, the entry name, and the
        // value with its unit appended: 8 and mm give 8mm.
        assertEquals(listOf("前刹车片", "厚度", "8mm"), texts(row).take(3))
    }

    @Test
    fun aTappedGroup_editsItsEntriesInTheSheet_andTheDraftKeepsThem() {
        val info = openDraftGroup("粤B22222")
        // Tapping the row adds InspectStatusDialog, and idling the looper lets that transaction
        // run so the dialog can be found.
        info.findViewById<RecyclerView>(R.id.rvContent).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        val sheet = info.supportFragmentManager.fragments.filterIsInstance<InspectStatusDialog>().single()
        val view = sheet.requireView()
        assertEquals("前刹车片", view.findViewById<TextView>(R.id.tvTitle).text.toString())
        val entries = view.findViewById<RecyclerView>(R.id.recyclerView)
        layOut(entries, 1600)
        // The thickness field of entry 0 is expected to be prefilled from the draft value 8.
        val field = entries.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.etDeepness)
        assertEquals("8", field.text.toString())

        field.setText("9.5")
        // Confirming is expected to close the sheet and write 9.5 back to the draft under the same
        // plate and type; the dialog leaving is the signal to check.
        view.findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { info.supportFragmentManager.fragments.none { it is InspectStatusDialog } }
        assertEquals("9.5", InspectionLocalStore.get("粤B22222", 11)!!.inspectionInfo[0].c3List[0].c4List[0].value)
    }

    @Test
    fun theOnlySavedPhoto_deletedInTheSheet_isDroppedFromTheDraft() {
        // One group with a single photo entry (typed 5) whose value is a JSON array holding one
        // image; a null firstValue keeps that value as served.
        val info = openDraftGroup("粤B44444", """{"plate_no":"","mile":0,"inspection_info":[
            {"c2_label":1,"c2_name":"刹车片","c3_list":[{"c3_label":1,"c3_name":"前刹车片","c4_list":[
                {"label":1,"name":"照片","required":0,"typed":5,"value":"[\"https://img.example/1.jpg\"]"}]}]}]}""", 1, null)
        info.findViewById<RecyclerView>(R.id.rvContent).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        val view = info.supportFragmentManager.fragments.filterIsInstance<InspectStatusDialog>().single().requireView()
        val entries = view.findViewById<RecyclerView>(R.id.recyclerView)
        layOut(entries, 1600)
        // The photo entry holds its own nested list of images, which is laid out separately so its
        // first holder exists.
        val photos = entries.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.recyclerView)
        layOut(photos, 400)
        photos.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ibDelete).performClick()
        view.findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { info.supportFragmentManager.fragments.none { it is InspectStatusDialog } }
        // Deleting the only photo is expected to leave an empty string, not an empty JSON array.
        assertEquals("", InspectionLocalStore.get("粤B44444", 11)!!.inspectionInfo[0].c3List[0].c4List[0].value)
    }
}
