package com.dorromex.youchelai.task.entity

/**
 * One choice of a task list's option sheet: its mark, its name and the name's colour (resources),
 * whether it is the chosen one, and the value the list request sends for it.
 */
class TaskFilter(
    val iconResId: Int,
    val nameResId: Int,
    val nameColorResId: Int,
    val value: Int,
    var isSelected: Boolean = false
)
