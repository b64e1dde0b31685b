/*
 * Tests MarketListViewModel directly against the shared server. loadedAreas puts an areas reply,
 * calls loadAreas and waits for the list to fill. Each test then sets isSelected flags on the view
 * model's lists, calls loadServices and reads the JSON body the server recorded for the single
 * services request.
 */
package com.dorromex.youchelai.market.list

import com.dorromex.youchelai.ServedTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The market filter: the areas come with "全市" first (none when the city has no areas); "全市" alone
 * asks for every area of the city; the chosen service types and third-level categories are sent.
 */
@RunWith(RobolectricTestRunner::class)
class MarketListViewModelTest : ServedTest() {

    private fun loadedAreas(json: String): MarketListViewModel {
        server.put("api/v1/market/areas", json)
        val viewModel = MarketListViewModel()
        viewModel.loadAreas()
        // An empty reply leaves areas empty, so waiting only for a non-empty list would never
        // finish. The json == "[]" branch lets that case stop once the request has been seen.
        waitFor { server.requests("api/v1/market/areas").isNotEmpty() && (viewModel.areas.isNotEmpty() || json == "[]") }
        return viewModel
    }

    @Test
    fun wholeCityAlone_asksForEveryArea_withTheChosenTypes() {
        val viewModel = loadedAreas("""["南山区","福田区"]""")
        assertEquals(listOf("全市", "南山区", "福田区"), viewModel.areas.map { it.area })

        // Index 0 is the prepended 全市 entry, and choosing it alone sends both real areas.
        // serviceTypes[1] is expected to be sent as type 2, and the untouched sort as 1.
        viewModel.areas[0].isSelected = true
        viewModel.serviceTypes[1].isSelected = true
        viewModel.loadServices()
        waitFor { server.requests("api/v1/market/services").isNotEmpty() }

        val body = server.requests("api/v1/market/services").single().body
        assertTrue(body, body.contains("\"areas\":[\"南山区\",\"福田区\"]"))
        assertTrue(body, body.contains("\"types\":[2]"))
        assertTrue(body, body.contains("\"sort_type\":1"))
    }

    @Test
    fun chosenAreasAndCategories_areSentAsPicked() {
        server.put(
            "api/v1/market/categories",
            """[{"c1_name":"美容","c2_list":[{"c2_name":"洗车","c3_list":[{"c3_id":31,"c3_name":"精洗"},{"c3_id":32,"c3_name":"快洗"}]}]}]"""
        )
        val viewModel = loadedAreas("""["南山区","福田区"]""")
        viewModel.loadCategories()
        waitFor { viewModel.categoryList.isNotEmpty() }
        viewModel.categoryList[0].c2List[0].c3List[1].isSelected = true
        viewModel.areas[0].isSelected = true
        // With 全市 and 福田区 both chosen, 全市 is sent as a plain name instead of being expanded into
        // every area.
        viewModel.areas[2].isSelected = true
        assertTrue(viewModel.hasSelectedC3())

        viewModel.loadServices()
        waitFor { server.requests("api/v1/market/services").isNotEmpty() }

        val body = server.requests("api/v1/market/services").single().body
        assertTrue(body, body.contains("\"areas\":[\"全市\",\"福田区\"]"))
        assertTrue(body, body.contains("\"c3_ids\":[32]"))
    }

    @Test
    fun noAreas_leavesTheListEmpty() {
        val viewModel = loadedAreas("[]")
        assertTrue(viewModel.areas.isEmpty())
    }
}
