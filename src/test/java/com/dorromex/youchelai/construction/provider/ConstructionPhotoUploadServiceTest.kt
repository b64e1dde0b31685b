/*
 * Checks that UploadPhotoViewModel, when set up for a construction, posts its photos to the
 * construction upload path. The test sends recognizeType as the body's id, a mapped type and
 * vehicle_type along with the images. A reply is registered first, then the view model is driven,
 * and the test waits for the recorded request before parsing its JSON body.
 */
package com.dorromex.youchelai.construction.provider

import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.order.photo.UploadPhotoViewModel
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * Order's PhotoUploadService as the photo page opened for a construction uses it: the effect
 * photos go to the construction's upload with the construction and the mapped photo type.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConstructionPhotoUploadServiceTest : ServedTest() {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Runs once per class, before Robolectric creates the Application for the test.
            ServerStandIn.shared()
        }
    }

    @Test
    fun constructionPhotos_areSentToTheConstruction() {
        // The reply is registered before the upload so that the request has an answer.
        server.put("api/v1/construction/uploadPhoto", "\"\"")
        // recognizeType 12 is expected back as the body's id. photoType 5 is expected to arrive as
        // type 3.
        val photos = UploadPhotoViewModel().apply { useOcr = true; recognizeType = 12; photoType = 5 }
        photos.vehicleType.set("2")
        photos.uploadPhotoList(listOf("https://img/a.jpg"))
        // The upload does not finish before this line, so the test waits until the request is
        // recorded.
        waitFor { server.requests("api/v1/construction/uploadPhoto").isNotEmpty() }

        // single() also fails the test if the upload was posted more than once.
        val body = JsonParser.parseString(server.requests("api/v1/construction/uploadPhoto").single().body).asJsonObject
        assertEquals(3, body["type"].asInt)
        assertEquals(12, body["id"].asInt)
        assertEquals("https://img/a.jpg", body["images"].asJsonArray[0].asString)
        assertEquals("2", body["vehicle_type"].asString)
    }
}
