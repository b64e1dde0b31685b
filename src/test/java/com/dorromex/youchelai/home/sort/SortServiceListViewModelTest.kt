/*
 * Feeds SortServiceListViewModel a served service tree and observes which LiveData it posts for
 * each sort type. Type 1 posts a single root to serviceSortEvent, and type 3 posts to
 * menuSortEvent with the type paired with the list.
 */
package com.dorromex.youchelai.home.sort

import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.home.entity.ServiceSortEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Sorting services: the served tree gets its levels from its depth; the first-level sort gets the
 * whole tree under a level-0 root, the other sorts the list with their type.
 */
@RunWith(RobolectricTestRunner::class)
class SortServiceListViewModelTest : ServedTest() {
    /**
     * Two top-level categories: 洗车 nests four levels deep (ids 1, 11, 111, 1111) and 保养 has no
     * children. The JSON carries no level field, so any level the test sees comes from depth.
     */
    private val tree = """[{"id":1,"name":"洗车","nodes":[{"id":11,"pid":1,"name":"精洗","nodes":[{"id":111,"pid":11,"name":"标准洗",
        "nodes":[{"id":1111,"pid":111,"name":"内饰"}]}]}]},{"id":2,"name":"保养","nodes":[]}]"""

    @Test
    fun firstLevelSort_wrapsTheTreeInALevel0Root_withLevelsByDepth() {
        server.put("api/v1/service/sort", tree)
        val viewModel = SortServiceListViewModel()
        var root: ServiceSortEntity? = null
        // observeForever needs no lifecycle owner, so the test can capture the posted value
        // directly.
        viewModel.serviceSortEvent.observeForever { root = it }
        viewModel.loadSortData(1)
        waitFor { root != null }

        assertEquals(0, root!!.level)
        val wash = root!!.nodes.first()
        // Walking one branch down shows that level equals depth below the level-0 root: 1, 2, 3,
        // 4.
        val levels = listOf(wash.level, wash.nodes[0].level, wash.nodes[0].nodes[0].level, wash.nodes[0].nodes[0].nodes[0].level)
        assertEquals(listOf(1, 2, 3, 4), levels)
    }

    @Test
    fun otherSorts_postTheListWithTheirType() {
        server.put("api/v1/service/sort", tree)
        val viewModel = SortServiceListViewModel()
        var posted: Pair<Int, ArrayList<ServiceSortEntity>>? = null
        viewModel.menuSortEvent.observeForever { posted = it }
        viewModel.loadSortData(3)
        waitFor { posted != null }

        assertEquals(3, posted!!.first)
        // Only the two top-level ids come back, in served order; the children stay nested under
        // them.
        assertEquals(listOf(1, 2), posted!!.second.map { it.id })
    }
}
