/*
 * Drives the attachment upload screen under Robolectric against the shared test server. openFor
 * starts the activity with a warranty id. File picks arrive as (tag, files) pairs on
 * CommonEvent.fileSelectorEvent, and the Save click is judged by the requests the server records.
 * The sts route answers with a signed address built from the server's own base URL, so the local
 * file's upload goes to that same server.
 */
package com.dorromex.youchelai.customer.upload

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.FileEntity
import com.dorromex.youchelai.common.event.CommonEvent
import com.dorromex.youchelai.customer.R
import com.google.gson.JsonParser
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * 上传附件 of a warranty order (nothing in the tree opens the page; opened by class name): the
 * files picked under its own tag are listed; 保存 uploads those without an address, then sends
 * every attachment of the order and closes; 保存 with nothing picked closes without sending.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UploadAttachmentActivityTest : ServedTest() {
    /**
     * The id travels as the warranty_id extra; the activity of the given class is returned once it
     * is open.
     */
    private fun openFor(warrantyId: Int): UploadAttachmentActivity = open(
        UploadAttachmentActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), UploadAttachmentActivity::class.java).putExtra("warranty_id", warrantyId)
    )

    @Test
    fun pickedFiles_areUploadedAndSentWithTheOrder_nothingPickedClosesWithoutSending() {
        server.put("api/v1/oss/sts", """{"sign_url":"${server.baseUrl()}api/upload/b.jpg"}""")
        // A real temporary file, because the local pick has no url and the screen has to upload
        // its bytes.
        val picked = File(java.nio.file.Files.createTempDirectory("upload").toFile(), "b.jpg").apply { writeText("jpg") }
        val screen = openFor(9)
        // Posted under another tag first, so the list must still end up with only the two
        // warranty_attachment files, proving this pick is ignored.
        CommonEvent.fileSelectorEvent.post("other_page" to listOf(FileEntity("/x.pdf", name = "x.pdf")))
        CommonEvent.fileSelectorEvent.post(
            "warranty_attachment" to listOf(
                FileEntity(picked.absolutePath, name = "b.jpg", size = "3B", type = 0),
                FileEntity(url = "https://files.example/a.pdf", name = "a.pdf", size = "1.5MB", type = 1)
            )
        )
        // Polls until the adapter holds exactly the two files of the matching tag.
        waitFor { screen.findViewById<RecyclerView>(R.id.rvAttachment).adapter!!.itemCount == 2 }

        screen.findViewById<View>(R.id.btnSave).performClick()
        // Both must hold: the attachments request has been sent and the screen is closing.
        waitFor { server.requests("api/v1/warrantyCard/attachments").isNotEmpty() && screen.isFinishing }
        val body = JsonParser.parseString(server.requests("api/v1/warrantyCard/attachments").single().body).asJsonObject
        assertEquals(9, body["id"].asInt)
        // Order follows the picks: the uploaded local file gets the signed address, while the
        // remote file keeps its own url.
        assertEquals(
            listOf("b.jpg" to "http://127.0.0.1/api/upload/b.jpg", "a.pdf" to "https://files.example/a.pdf"),
            body["attachments"].asJsonArray.map { it.asJsonObject["name"].asString to it.asJsonObject["url"].asString }
        )

        // A second screen for order 10 with nothing picked; its Save must close it and leave the
        // count of attachments requests at one.
        val empty = openFor(10)
        empty.findViewById<View>(R.id.btnSave).performClick()
        waitFor { empty.isFinishing }
        assertTrue(empty.isFinishing)
        assertEquals(1, server.requests("api/v1/warrantyCard/attachments").size)
    }

    companion object {
        /** The app's Application reads the API address once: the stand-in is up before it starts. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
