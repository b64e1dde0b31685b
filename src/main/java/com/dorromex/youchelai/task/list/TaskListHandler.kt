package com.dorromex.youchelai.task.list

import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.api.TaskApi
import com.dorromex.youchelai.task.entity.TaskEntity
import com.dorromex.youchelai.task.entity.TaskFilter
import com.dorromex.youchelai.task.entity.TaskListResult
import com.dorromex.youchelai.task.tool.TaskPriorityDisplay

/**
 * What one task list (TaskListType) asks for and how it shows it: whose tasks ([scope] 1 the
 * user's, 2 the shop's) in which state ([state] 0 all, 1 incomplete, 2 completed, 3 collected),
 * the orders the user can pick (by deadline, by creation, by priority) and, for the incomplete
 * lists, the grouping of the rows by their state.
 */
abstract class TaskListHandler(private val scope: Int, private val state: Int, private val nameResId: Int) {
    /** How a list groups its rows (null: not grouped). */
    enum class GroupingMode { STATUS }

    private val filters = arrayListOf<TaskFilter>()

    /** Builds the orders to pick from; the first is chosen. */
    fun initFilter() {
        filters.clear()
        filters.add(TaskFilter(R.drawable.task_sort_deadline, R.string.task_sort_deadline, R.color.common_black_1F, SORT_DEADLINE))
        filters.add(TaskFilter(R.drawable.task_sort_created, R.string.task_sort_created, R.color.common_black_1F, SORT_CREATED))
        filters.add(TaskFilter(R.drawable.task_sort_priority, R.string.task_sort_priority, R.color.common_black_1F, SORT_PRIORITY))
        filters.first().isSelected = true
    }

    /** The orders to pick from, the chosen one marked. */
    fun filterParams(): ArrayList<TaskFilter> = filters

    /** Chooses [filter] (one of [filterParams]). */
    fun updateFilter(filter: TaskFilter) {
        filters.forEach { it.isSelected = it === filter }
    }

    private fun selected(): TaskFilter? = filters.firstOrNull { it.isSelected }

    /** The list's name. */
    fun filterName(): String = ResourcesUtil.getString2(nameResId)

    /** The chosen order's name ("" before [initFilter]). */
    fun filterDesc(): String = selected()?.let { ResourcesUtil.getString2(it.nameResId) } ?: ""

    /** The mark of the option button (the lists offer orders). */
    fun optionIconRes(): Int = R.drawable.task_sort

    /** The list's grouping, null when its rows are not grouped. */
    open fun groupingMode(): GroupingMode? = null

    /** The first page's request in the chosen order. */
    fun createListRequest(): RequestInfo<TaskListResult> =
        TaskApi.getTaskList(scope, state, selected()?.value ?: SORT_DEADLINE)

    /**
     * Puts the page [data] into [list] (cleared first on a refresh), each task under the heading
     * of its state: a heading (itemType 1) is added for a state the list does not have yet, a task
     * goes after the last row of its group, and each heading counts its group's tasks.
     */
    fun appendGroupedData(isRefresh: Boolean, data: TaskListResult, list: ArrayList<TaskEntity>) {
        if (isRefresh) {
            list.clear()
        }
        data.listData().forEach { task ->
            task.rowType = 2
            val name = TaskPriorityDisplay.getStatusName(task.status)
            var headerIndex = list.indexOfFirst { it.itemType == 1 && it.groupName == name }
            if (headerIndex == -1) {
                list.add(TaskEntity().apply {
                    rowType = 1
                    groupName = name
                    isShowGroupTaskCount = true
                })
                headerIndex = list.lastIndex
            }
            val header = list[headerIndex]
            header.groupTaskCount++
            val nextHeader = (headerIndex + 1..list.lastIndex).firstOrNull { list[it].itemType == 1 }
            list.add(nextHeader ?: list.size, task)
        }
    }

    companion object {
        const val SORT_DEADLINE = 1
        const val SORT_CREATED = 2
        const val SORT_PRIORITY = 3
    }
}

/** The user's tasks. */
class UserAllTaskHandler : TaskListHandler(1, 0, R.string.task_list_user_all)

/** The user's incomplete tasks, grouped by state. */
class UserIncompleteTaskHandler : TaskListHandler(1, 1, R.string.task_list_user_incomplete) {
    override fun groupingMode() = GroupingMode.STATUS
}

/** The user's completed tasks. */
class UserCompletedTaskHandler : TaskListHandler(1, 2, R.string.task_list_user_completed)

/** The tasks the user collected. */
class UserCollectTaskHandler : TaskListHandler(1, 3, R.string.task_list_user_collect)

/** The shop's tasks. */
class StoreAllTaskHandler : TaskListHandler(2, 0, R.string.task_list_store_all)

/** The shop's incomplete tasks, grouped by state. */
class StoreIncompleteTaskHandler : TaskListHandler(2, 1, R.string.task_list_store_incomplete) {
    override fun groupingMode() = GroupingMode.STATUS
}

/** The shop's completed tasks. */
class StoreCompletedTaskHandler : TaskListHandler(2, 2, R.string.task_list_store_completed)
