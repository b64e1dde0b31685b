package com.dorromex.youchelai.task.tool

import android.graphics.drawable.Drawable
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.common.tool.ExecutorBackgroundHelper
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.constant.TaskTypeEnum

/**
 * How the task pickers show a task's kind (TaskTypeEnum's code): its mark, its name (the task
 * picker's rows) and its label (the assign sheet's tags, "<name>任务").
 */
object TaskTypeHelper {
    private fun type(code: Int) = TaskTypeEnum.entries.firstOrNull { it.code == code }

    /** The kind's name ("" for a code the app does not know). */
    fun getTaskName(type: Int): String = type(type)?.typeName ?: ""

    /** The kind's label on the assign sheet. */
    fun getTaskLabel(type: Int): String =
        type(type)?.let { ResourcesUtil.getString2(R.string.task_type_label).format(it.typeName) } ?: ""

    /** The kind's mark: the business kinds (codes 10-14), clues, revisits, intention orders. */
    fun getTaskIcon(type: Int): Drawable? = ResourcesUtil.getDrawable(
        when (type(type)) {
            TaskTypeEnum.CLUE -> R.drawable.task_type_clue
            TaskTypeEnum.REVISIT -> R.drawable.task_type_revisit
            TaskTypeEnum.INTENTION_ORDER -> R.drawable.task_type_intention_order
            else -> R.drawable.task_type_business
        }
    )

    /** The background of an executor's name badge (the same colour for the same name). */
    fun getNameBackground(name: String?): Int = ExecutorBackgroundHelper.getBackgroundRes(name)
}
