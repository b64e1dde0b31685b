package com.dorromex.youchelai.task.list

import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.task.entity.TaskEntity
import com.dorromex.youchelai.task.entity.TaskListResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The task lists' handlers (TaskListFragment picks one per TaskListType): what a list asks the
 * server for in the order the user picked, and how the incomplete lists group their rows by state.
 */
@RunWith(RobolectricTestRunner::class)
class TaskListHandlerTest : ServedTest() {
    private fun task(id: Int, status: Int) = TaskEntity().apply { this.id = id; this.status = status }

    private fun page(vararg tasks: TaskEntity) = TaskListResult().apply { list.addAll(tasks) }

    @Test
    fun aList_asksForItsTasks_inThePickedOrder() {
        val handler = StoreCompletedTaskHandler().apply { initFilter() }
        assertEquals("门店已完成任务", handler.filterName())
        assertEquals("按截止时间排序", handler.filterDesc())

        handler.updateFilter(handler.filterParams()[2])
        assertEquals("按优先级排序", handler.filterDesc())
        assertEquals(listOf(false, false, true), handler.filterParams().map { it.isSelected })
        handler.createListRequest().execute()
        waitFor { server.requests("api/v1/task/list").isNotEmpty() }
        val request = server.requests("api/v1/task/list").single()
        assertEquals(listOf("2", "2", "3"), listOf("scope", "state", "sort").map { request.param(it) })
    }

    @Test
    fun theIncompleteLists_groupTheirRowsByState_andCountEachGroup_otherListsDoNot() {
        assertNull(UserAllTaskHandler().groupingMode())
        val handler = UserIncompleteTaskHandler()
        val rows = arrayListOf<TaskEntity>()
        handler.appendGroupedData(true, page(task(1, 0), task(2, 2), task(3, 0)), rows)
        // The next page adds to the groups already shown; a refresh starts over.
        handler.appendGroupedData(false, page(task(4, 2), task(5, 3)), rows)
        assertEquals(
            listOf("未开始:2", "1", "3", "进行中:2", "2", "4", "服务中:1", "5"),
            rows.map { if (it.itemType == 1) "${it.groupName}:${it.groupTaskCount}" else "${it.id}" }
        )
        handler.appendGroupedData(true, page(task(6, 1)), rows)
        assertEquals(listOf("已查看:1", "6"), rows.map { if (it.itemType == 1) "${it.groupName}:${it.groupTaskCount}" else "${it.id}" })
    }
}
