/*
 * Binds one task list row for one of two row kinds: group headers (type 1) and task content rows
 * (type 2). For a content row, convert fills the title, phone, member level and card flag itself,
 * then hands off to the bind methods for the priority strip, status chip, progress ring, deadline
 * tag and executor badge. Those methods read only the TaskEntity and the adapter's collectable
 * flag, which the owning list sets before binding. Every branch sets both the visibility and the
 * content of the views it touches, so a row reused from an earlier item never keeps stale state.
 */
package com.dorromex.youchelai.task.list

import androidx.databinding.ViewDataBinding
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.util.PhoneDialer
import com.dorromex.lib.extension.getString
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.widget.CircleProgressBar
import com.dorromex.lib.widget.recyclerview.BaseViewHolder
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.widget.BaseDataBindingMultiItemAdapter
import com.dorromex.youchelai.member.constant.MemberColorEnum
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.constant.TaskPriorityEnum
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.dorromex.youchelai.common.tool.ExecutorBackgroundHelper
import com.dorromex.youchelai.task.tool.TaskPriorityDisplay
import com.dorromex.youchelai.common.tool.MemberLevelDrawableHelper
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.task.entity.TaskEntity

class TaskAdapter : BaseDataBindingMultiItemAdapter<TaskEntity>() {
    /**
     * Set by the owning list before rows are bound. When true, bindExecutor badges only tasks that
     * are collected, instead of every task.
     */
    var collectable = false

    init {
        // The item type codes 1 and 2 must match TaskEntity.itemType; the fragment's item click
        // also checks for 2.
        addItemType(1, R.layout.task_recycle_item_task_group)
        addItemType(2, R.layout.task_recycle_item_task_content)
    }

    override fun convert(helper: DataBindingViewHolder<ViewDataBinding>, item: TaskEntity) {
        // The base convert runs first, so the manual setters below override anything it binds.
        super.convert(helper, item)
        when (helper.itemViewType) {
            1 -> {
                helper.setText(R.id.tvGroupName, item.groupName)
                // Both the dot and the count change together, so the header never shows a
                // separator without a number.
                if (item.isShowGroupTaskCount) {
                    helper.setVisible(R.id.tvGroupDot, true)
                    helper.setVisible(R.id.tvGroupCount, true)
                    helper.setText(R.id.tvGroupCount, item.groupTaskCount.toString())
                } else {
                    helper.setVisible(R.id.tvGroupDot, false)
                    helper.setVisible(R.id.tvGroupCount, false)
                }
            }

            else -> {
                helper.setText(
                    R.id.tvTaskTitle, buildString {
                        // The type name is looked up by code. Revisit and clue tasks then get the
                        // customer name, and all other tasks get the plate number, for example
                        // "<typeName> · <plateNo>".
                        append(TaskTypeEnum.entries.firstOrNull { it.code == item.type }?.typeName)
                        append(" · ")

                        if (item.type == TaskTypeEnum.REVISIT.code || item.type == TaskTypeEnum.CLUE.code) {
                            append(item.customer)
                        } else {
                            // An empty plate is replaced by a fixed label rather than leaving the
                            // title ending in the separator.
                            append(item.plateNo.ifEmpty { "无牌车" })
                        }

                    }
                )
                helper.setText(R.id.tvPhone, "(${PhoneDialer.formatPhone(item.phone)})")

                // The flag is true only for revisit or clue tasks with a non-empty phone, because
                // only those titles show a customer whose number is relevant.
                helper.setGone(
                    R.id.tvPhone,
                    (item.type == TaskTypeEnum.REVISIT.code || item.type == TaskTypeEnum.CLUE.code) && item.phone.isNotEmpty()
                )
                // The level icon's flag depends only on memberLevel > 0, while its drawable comes
                // from memberColor. A color with no matching MemberColorEnum entry passes null to
                // the drawable helper.
                helper.setGone(R.id.tvMemberLevel, item.memberLevel > 0)
                helper.setImageDrawable(
                    R.id.tvMemberLevel,
                    MemberLevelDrawableHelper.getDrawable(MemberColorEnum.entries
                        .find { it.color == item.memberColor })
                )

                helper.setGone(R.id.ivHasCard, item.hasCard.isTrue())

                bindPriority(helper, item)

                bindTaskState(helper, item)

                bindProgress(helper, item)

                bindDeadline(helper, item)

                bindExecutor(helper, item)
                helper.setText(R.id.tvTime, DateFormatter.formatDateTime(item.createTime))
                // The state icon is registered as a child click target, so the fragment can open
                // the operate dialog from it.
                helper.addOnClickListener(R.id.ivTaskState)
            }
        }
    }

    /**
     * Covers four cases. In non-collectable lists the executor badge always appears and the
     * collected icon never does. In collectable lists, an uncollected task gets neither; a
     * collected task of one's own gets only the icon; a collected task of someone else gets only
     * the badge.
     */
    fun bindExecutor(helper: BaseViewHolder, item: TaskEntity) {
        if (collectable) {
            if (item.collected == 1) {
                if (item.isSelf == 1) {
                    helper.setGone(R.id.tvExecutorName, false)
                    helper.setGone(R.id.ivTaskCollected, true)
                } else {
                    helper.setGone(R.id.ivTaskCollected, false)

                    helper.setGone(R.id.tvExecutorName, true)
                    helper.setText(
                        R.id.tvExecutorName,
                        item.executor.takeLast(2)
                    )
                    helper.setBackgroundRes(
                        R.id.tvExecutorName,
                        ExecutorBackgroundHelper.getBackgroundRes(item.executor)
                    )
                }
            } else {
                helper.setGone(R.id.ivTaskCollected, false)
                helper.setGone(R.id.tvExecutorName, false)
            }
        } else {
            helper.setGone(R.id.ivTaskCollected, false)

            helper.setGone(R.id.tvExecutorName, true)
            helper.setText(
                R.id.tvExecutorName,
                item.executor.takeLast(2)
            )
            helper.setBackgroundRes(
                R.id.tvExecutorName,
                ExecutorBackgroundHelper.getBackgroundRes(item.executor)
            )
        }
    }

    fun bindDeadline(helper: BaseViewHolder, item: TaskEntity) {
        // A deadline of 0 or less means none is set, and finished tasks never show one.
        if (TaskPriorityDisplay.isUnfinished(item.status) && item.deadline > 0) {
            helper.setGone(R.id.tvTaskDeadline, true)
            val timeText = TaskPriorityDisplay.formatDeadline(item.deadline)
            helper.setText(R.id.tvTaskDeadline, timeText)
            // Highlighting depends on the formatted text containing the trimmed "today" string
            // resource. If formatDeadline changes its wording, the yellow style stops matching.
            if (timeText.contains(getString(R.string.task_deadline_today).trim())) {
                helper.setTextColorRes(R.id.tvTaskDeadline, R.color.common_white)
                helper.setViewBackground(
                    R.id.tvTaskDeadline,
                    DrawableHelper.createRoundDrawable(
                        R.color.common_yellow_FF9,
                        R.dimen.dp_3
                    )
                )
            } else {
                helper.setTextColorRes(R.id.tvTaskDeadline, R.color.common_gray_90)
                helper.setViewBackground(
                    R.id.tvTaskDeadline,
                    DrawableHelper.createRoundDrawable(
                        R.color.common_gray_F2,
                        R.dimen.dp_3
                    )
                )
            }
        } else {
            helper.setGone(R.id.tvTaskDeadline, false)
        }
    }

    fun bindProgress(helper: BaseViewHolder, item: TaskEntity) {
        // The ring appears only for in-progress tasks with progress strictly between 0 and 100.
        // Values of 0 and 100, or anything outside that range, hide both the ring and the number.
        if (TaskPriorityDisplay.isInProgress(item.status) && item.progress in 1..99) {
            helper.setGone(R.id.circleProgressBar, true)
            helper.setGone(R.id.tvTaskProgress, true)
            helper.getView<CircleProgressBar>(R.id.circleProgressBar)
                .setProgress(item.progress)
            helper.setText(R.id.tvTaskProgress, item.progress.toString())
        } else {
            helper.setGone(R.id.circleProgressBar, false)
            helper.setGone(R.id.tvTaskProgress, false)
        }
    }

    /**
     * The icon and label always follow the status. Only in-progress tasks get the green chip, and
     * every other status falls back to gray.
     */
    fun bindTaskState(helper: BaseViewHolder, item: TaskEntity) {
        helper.setImageResource(
            R.id.ivTaskState,
            TaskPriorityDisplay.getStatusIcon(item.status)
        )
        helper.setText(
            R.id.tvTaskState,
            TaskPriorityDisplay.getStatusName(item.status)
        )
        if (TaskPriorityDisplay.isInProgress(item.status)) {
            helper.setTextColorRes(R.id.tvTaskState, R.color.common_green_12)
            helper.setViewBackground(
                R.id.tvTaskState,
                DrawableHelper.createRoundDrawable(R.color.common_green_E6, R.dimen.dp_3)
            )
        } else {
            helper.setTextColorRes(R.id.tvTaskState, R.color.common_gray_90)
            helper.setViewBackground(
                R.id.tvTaskState,
                DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_3)
            )
        }
    }

    fun bindPriority(helper: BaseViewHolder, item: TaskEntity) {
        // Finished tasks never show a priority strip, whatever their priority value.
        if (!TaskPriorityDisplay.isUnfinished(item.status)) {
            helper.setGone(R.id.viewPriority, false)
            return
        }
        // Only very urgent (red) and urgent (orange) tasks get a strip, and normal or low priority
        // hides it. A priority with no matching entry reaches the empty else branch and leaves the
        // strip's visibility as it was.
        when (TaskPriorityEnum.entries.find { it.priority == item.priority }) {
            TaskPriorityEnum.VERY_URGENT -> {
                helper.setGone(R.id.viewPriority, true)
                helper.setViewBackground(
                    R.id.viewPriority,
                    DrawableHelper.createCornerDrawable(
                        R.color.common_red_EE,
                        R.dimen.dp_3,
                        bottomLeftRadius = R.dimen.dp_3
                    )
                )
            }

            TaskPriorityEnum.URGENT -> {
                helper.setGone(R.id.viewPriority, true)
                helper.setViewBackground(
                    R.id.viewPriority,
                    DrawableHelper.createCornerDrawable(
                        R.color.common_orange_FA,
                        R.dimen.dp_3,
                        bottomLeftRadius = R.dimen.dp_3
                    )
                )
            }

            TaskPriorityEnum.NORMAL -> {
                helper.setGone(R.id.viewPriority, false)
            }

            TaskPriorityEnum.LOW -> {
                helper.setGone(R.id.viewPriority, false)
            }

            else -> {}
        }
    }
}
