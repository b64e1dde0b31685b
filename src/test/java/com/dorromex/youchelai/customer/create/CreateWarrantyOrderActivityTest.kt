/*
 * Fills the warranty order form through its view model, submits it and checks the JSON order sent
 * to the test server. openFilled posts the chosen card on CustomerEvent, the way the chooser
 * would, and then sets every field directly. Submitting shows a PromptDialog, and only the answer
 * from its positive button sends createOrder and closes the page. A blank phone stops the submit
 * before the prompt. The attachment test checks that the page keeps only the file picks sent with
 * its own tag.
 */
package com.dorromex.youchelai.customer.create

import android.view.View
import android.widget.Button
import com.dorromex.youchelai.common.entity.FileEntity
import com.dorromex.youchelai.common.event.CommonEvent
import com.dorromex.youchelai.common.widget.SelectAttachmentTypeActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import android.widget.TextView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.customer.entity.WarrantyCardConfigListEntity
import com.dorromex.youchelai.customer.entity.WarrantyCardServiceEntity
import com.dorromex.youchelai.customer.event.CustomerEvent
import com.dorromex.lib.lifecycle.post
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * 开电子质保单: the chosen card's services and the form go out as one order once the user says
 * whether the customer joins the customer list; a form without the customer's phone sends nothing.
 */
@RunWith(RobolectricTestRunner::class)
class CreateWarrantyOrderActivityTest : ServedTest() {
    /**
     * Two services with validities of 36 and 30, so the order must carry both items in order.
     */
    private val card = WarrantyCardConfigListEntity(
        name = "漆面质保卡",
        desc = "三年质保",
        service = arrayListOf(
            WarrantyCardServiceEntity(c3Id = 1, c3Name = "镀晶", itemName = "全车镀晶", validity = 36),
            WarrantyCardServiceEntity(c3Id = 2, c3Name = "贴膜", itemName = "隐形车衣", validity = 30)
        )
    )

    /**
     * Returns the text of the latest toast through its custom TextView, or null if there is none.
     */
    private fun latestToast() = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    /**
     * Opens the page, posts the card as if it had just been chosen, and fills the form; the card's
     * services are added to the view model directly as well.
     */
    private fun openFilled(phone: String): CreateWarrantyOrderActivity {
        val activity = open(CreateWarrantyOrderActivity::class.java)
        CustomerEvent.selectedWarrantyCardEvent.post(card)
        activity.viewModel.apply {
            warrantyServices.addAll(card.service)
            // The effective date is set in milliseconds; the order sends it in seconds.
            effectiveDate.set(1_700_000_000_000L)
            customerPhone.set(phone)
            customerName.set("张三")
            plateNo.set("粤B12345")
            receiverName.set("一号店")
            receiverAddress.set("深圳南山")
            receiverPhone.set("13900000000")
        }
        return activity
    }

    @Test
    fun submitting_sendsTheOrderWithTheCardsServices_andCloses() {
        val activity = openFilled("13800000000")
        waitFor { activity.findViewById<TextView>(R.id.tvCardName).text.toString() == "漆面质保卡" }
        // One service row for each of the card's two services.
        assertEquals(2, activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvService).adapter!!.itemCount)

        activity.findViewById<Button>(R.id.btnSubmit).performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is PromptDialog } }
        val prompt = activity.supportFragmentManager.fragments.filterIsInstance<PromptDialog>().single()
        // The positive answer is the choice that is expected to send add_customer as 1.
        prompt.requireView().findViewById<TextView>(com.dorromex.youchelai.common.R.id.btnPositive).performClick()
        // The request goes out and the page finishes asynchronously, so both are waited for
        // together.
        waitFor { server.requests("api/v1/warrantyCard/createOrder").isNotEmpty() && activity.isFinishing }

        val body = JsonParser.parseString(server.requests("api/v1/warrantyCard/createOrder").first().body).asJsonObject
        assertEquals(1, body["add_customer"].asInt)
        assertEquals("漆面质保卡", body["card_info"].asJsonObject["name"].asString)
        // The milliseconds 1_700_000_000_000 are divided by 1000 and sent as 1_700_000_000.
        assertEquals(1_700_000_000L, body["card_info"].asJsonObject["effective_time"].asLong)
        assertEquals("粤B12345", body["customer_info"].asJsonObject["plate_no"].asString)
        assertEquals(listOf("全车镀晶", "隐形车衣"), body["warranty_info"].asJsonArray.map { it.asJsonObject["item_name"].asString })
        // The order's desc is taken from the chosen card's desc.
        assertEquals("三年质保", body["desc"].asString)
    }

    @Test
    fun withoutThePhone_asksForIt_andSendsNothing() {
        // Everything except the customer's phone is filled in.
        val activity = openFilled("")
        activity.findViewById<Button>(R.id.btnSubmit).performClick()
        waitFor { latestToast() != null }

        assertEquals("请输入客户手机号", latestToast())
        // The check happens before the prompt, so no PromptDialog is shown and no order is sent.
        assertTrue(activity.supportFragmentManager.fragments.none { it is PromptDialog })
        assertTrue(server.requests("api/v1/warrantyCard/createOrder").isEmpty())
    }

    @Test
    fun addAttachment_opensTheAttachmentPicker_andTakesOnlyItsOwnPicks() {
        val activity = openFilled("13800000000")
        activity.findViewById<View>(R.id.ibAddAttachment).performClick()
        ShadowLooper.idleMainLooper()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SelectAttachmentTypeActivity::class.java.name, started.component?.className)
        // The picker is started with the tag "file_selector_attachment", and its picks come back
        // under that tag.
        assertEquals("file_selector_attachment", started.getStringExtra("tag"))

        // Files posted under another page's tag are ignored, so only the two files under this
        // page's tag end up in the view model.
        CommonEvent.fileSelectorEvent.post("other_page" to listOf(FileEntity("/a.pdf", name = "a.pdf")))
        CommonEvent.fileSelectorEvent.post(
            "file_selector_attachment" to listOf(FileEntity("/b.pdf", name = "b.pdf"), FileEntity("/c.jpg", name = "c.jpg"))
        )
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("b.pdf", "c.jpg"), activity.viewModel.files.map { it.name })
    }
}
