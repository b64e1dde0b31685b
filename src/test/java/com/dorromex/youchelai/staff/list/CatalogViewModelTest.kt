/*
 * Records a CatalogViewModel's status events as strings, in the order they fire, and checks the
 * sequences that two requests produce against served answers.
 */
package com.dorromex.youchelai.staff.list

import com.dorromex.youchelai.ServedTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The catalog's model drives the screen's status layout: the loading state only while nothing has
 * been shown, then content, empty or the server's error.
 */
@RunWith(RobolectricTestRunner::class)
class CatalogViewModelTest : ServedTest() {
    private fun record(viewModel: CatalogViewModel): MutableList<String> {
        val events = mutableListOf<String>()
        // observeForever needs no lifecycle owner, so the events are recorded as soon as the model
        // posts them.
        viewModel.statusLoadingEvent.observeForever { events += "loading" }
        viewModel.statusContentEvent.observeForever { events += "content" }
        viewModel.statusEmptyEvent.observeForever { events += "empty" }
        // The error event is a pair of code and message, so a served 1003 is recorded as "error
        // 1003" followed by the message.
        viewModel.statusErrorEvent.observeForever { events += "error ${it.first} ${it.second}" }
        return events
    }

    @Test
    fun aReloadOverShownContent_doesNotShowTheLoadingStateAgain() {
        server.put("api/v1/catalog/list", """{"list":[{"id":1,"name":"洗车"},{"id":2,"name":"美容"}]}""")
        val viewModel = CatalogViewModel()
        val events = record(viewModel)

        viewModel.requestCatalog()
        waitFor { "content" in events }
        viewModel.requestCatalog()
        // The second request is complete only when a second content event arrives, so the check
        // below sees both loads.
        waitFor { events.count { it == "content" } == 2 }

        assertEquals(listOf("loading", "content", "content"), events)
        // After loading, the first catalog entry is already selected.
        assertEquals(true, viewModel.resultLiveData.value!!.list[0].isSelected)
    }

    @Test
    fun aFailureShowsTheServersError_andAnEmptyListTheEmptyState_eachReloadingWithTheLoadingState() {
        server.putError("api/v1/catalog/list", 1003, "目录不存在")
        val viewModel = CatalogViewModel()
        val events = record(viewModel)

        viewModel.requestCatalog()
        waitFor { events.any { it.startsWith("error") } }
        server.put("api/v1/catalog/list", """{"list":[]}""")
        viewModel.requestCatalog()
        waitFor { "empty" in events }

        // A failed or empty load leaves nothing shown, so the next request shows the loading state
        // again.
        assertEquals(listOf("loading", "error 1003 目录不存在", "loading", "empty"), events)
    }
}
