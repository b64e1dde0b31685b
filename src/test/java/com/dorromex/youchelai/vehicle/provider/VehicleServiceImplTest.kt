/*
 * Calls VehicleServiceImpl directly, with a bare host activity and the recording server.
 * queryVehicleModels answers through one of two callbacks, found or not found, and the test makes
 * the other one throw. updateVehicleModel runs its callback and posts the plate with the saved
 * model list on updateVehicleModelSuccessEvent, which the host observes.
 */
package com.dorromex.youchelai.vehicle.provider

import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.vehicle.entity.VehicleModelEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The vehicle provider's calls that the h5 bridge makes: finding the model of a plate, and saving
 * a chosen model (which tells the other screens).
 */
@RunWith(RobolectricTestRunner::class)
class VehicleServiceImplTest : ServedTest() {
    private val service = VehicleServiceImpl()

    @Test
    fun queryVehicleModels_givesTheFirstServedModel_orReportsNoneFound() {
        val host = open(TestHostActivity::class.java)
        // Two models are served and only the first one, m1, is expected back.
        server.put("api/v1/vehicle/models", """[{"model_id":"m1","model_name":"宝马3系 2020款"},{"model_id":"m2","model_name":"宝马3系 2021款"}]""")
        var found: VehicleModelEntity? = null
        service.queryVehicleModels(host, "粤B12345", { found = it }, { throw AssertionError("not found") })
        waitFor { found != null }
        assertEquals("m1", found?.modelId)
        assertEquals("粤B12345", server.requests("api/v1/vehicle/models").single().param("plate_no"))

        // An empty array is what sends queryVehicleModels to its not-found callback.
        server.put("api/v1/vehicle/models", "[]")
        var notFound = false
        service.queryVehicleModels(host, "粤B99999", { throw AssertionError("found") }, { notFound = true })
        waitFor { notFound }
        assertTrue(notFound)
    }

    @Test
    fun updateVehicleModel_savesTheModelAndTellsTheScreens_butNotWhenTheServerRefuses() {
        val host = open(TestHostActivity::class.java)
        val events = mutableListOf<Pair<String, ArrayList<VehicleModelEntity>>>()
        // The event is observed through the host, so events fills while the host lives; each
        // successful save adds one pair of plate and model list.
        host.observe(service.updateVehicleModelSuccessEvent()) { events += it }
        var saved = false
        val model = VehicleModelEntity(modelId = "m2", modelName = "宝马3系 2021款")
        service.updateVehicleModel(host, "粤B12345", model) { saved = true }
        waitFor { saved }
        val request = server.requests("api/v1/vehicle/model").single()
        assertEquals("PUT", request.method)
        assertTrue(request.body, request.body.contains("粤B12345") && request.body.contains("m2"))
        assertEquals("粤B12345", events.single().first)
        assertEquals(listOf("m2"), events.single().second.map { it.modelId })

        // An error answer is registered for the same path, so the second save is refused.
        server.putError("api/v1/vehicle/model", 1, "车型不存在")
        var savedAgain = false
        service.updateVehicleModel(host, "粤B12345", model) { savedAgain = true }
        waitFor { server.requests("api/v1/vehicle/model").size == 2 }
        // The refusal is handed back on the main thread; give it the time the answer took.
        waitFor(attempts = 20) { savedAgain }
        assertFalse(savedAgain)
        // There is still only one event, because the refused save told no screen.
        assertEquals(1, events.size)
    }
}
