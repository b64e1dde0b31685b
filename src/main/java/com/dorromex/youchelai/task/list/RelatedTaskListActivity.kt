/*
 * Paged screen of tasks whose kind comes from the "task_type" argument, with plate number and
 * phone passed on to the request. pageType decides the title, background colour, back icon,
 * slide-out on finish and the status layout background. Tapping a type 2 row opens task detail.
 * Tapping the state icon opens a status dialog when the task is the user's own or the user has
 * shop-operate permission. Task events from other screens either patch one loaded row in place
 * (executor, priority) or reload the list (creation, status, completion, closing).
 */
package com.dorromex.youchelai.task.list

import com.dorromex.youchelai.common.widget.emptyLayoutConfig
import com.dorromex.youchelai.common.widget.emptyLayout
import com.dorromex.youchelai.common.widget.text
import com.dorromex.youchelai.common.widget.textSize
import com.dorromex.youchelai.common.widget.textMarginTop
import com.dorromex.youchelai.common.widget.imageVisibility
import com.dorromex.youchelai.common.widget.buttonVisible
import android.os.Bundle
import android.view.View
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingActivity
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.databinding.TaskActivityRelatedTaskListBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.task.entity.TaskEntity
import com.dorromex.youchelai.task.entity.TaskListResult
import com.dorromex.youchelai.task.event.TaskEvent
import com.dorromex.youchelai.task.route.TaskNavigator
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.route.ArgumentReader

import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.task.tool.TaskPriorityDisplay

internal class RelatedTaskListActivity :
    BaseDataBindingPagingActivity<RelatedTaskListViewModel, TaskActivityRelatedTaskListBinding, TaskListResult, TaskEntity>() {
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // pageType 2 and -1 get their own titles; every other value, including the view model's
        // default of 1, falls to the related-tasks title.
        binding.titleLayout.setTitleText(
            when (viewModel.pageType) {
                2 -> "未完成任务"
                -1 -> "任务"
                else -> "相关任务"
            }
        )

        // A positive pageType gets the green background and a close icon; zero or below gets the
        // dark background and a back arrow. The same colour is applied to the title bar and the
        // root so they match.
        val backGround = if (viewModel.pageType > 0)
            R.color.common_green_12
        else
            R.color.common_black_1F

        binding.titleLayout.setBackgroundResource(backGround)
        binding.titleLayout.setBackImage(
            (if (viewModel.pageType > 0)
                R.drawable.common_close_white_40
            else
                R.drawable.common_back_white)
        )

        binding.rootLayout.setBackgroundResource(backGround)

        // Only the first item gets the larger list top spacing; every later item gets the normal
        // gap above it.
        recyclerView.addItemOffsets(
            firstItem = { it.top = Dimens.listTopSpacing },
            item = { it.top = Dimens.itemSpacing }
        )

        // The empty state shows only the no-content text, with no image and no button.
        statusLayout.emptyLayoutConfig.run {
            textMarginTop = Dimens.emptyTextMarginTop
            text = com.dorromex.lib.extension.getString(R.string.common_no_content)
            textSize = Dimens.textSizeNormal
            imageVisibility = View.GONE
            buttonVisible = false
        }

        statusLayout.emptyLayout.setBackgroundResource(R.color.common_white)
    }

    /**
     * Pages opened with pageType 0 or more slide out; -1 does not.
     */
    override fun shouldSlideOutOnFinish(): Boolean {
        return viewModel.pageType >= 0
    }

    private fun onTaskStateClick(item: TaskEntity) {
        // 判断权限
        val dontOperate =
            !(item.isSelf.isTrue() || PermissionChecker.hasPermission(AppCodeEnum.TASK, PermissionCodeEnum.SHOP_OPERATE, false))

        // Even with permission, the task's current status must pass
        // TaskPriorityDisplay.canOperate.
        if (dontOperate || !TaskPriorityDisplay.canOperate(item.status)) {
            return
        }

        // The status chosen in the dialog is sent through the view model, and the reload follows
        // from taskStatusChangedEvent below.
        TaskNavigator.showStatusDialog(this, item.id, item.status) {
            viewModel.updateTaskStatus(item.id, it)
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        // These three values feed the title and colours in initViews and the request built by the
        // view model.
        viewModel.pageType = reader.getInt("task_type")
        viewModel.plateNo = reader.getString("plate_no")
        viewModel.phone = reader.getString("phone")
    }

    override fun createAdapter(): LibBaseAdapter<TaskEntity, *> {
        return TaskAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.task_activity_related_task_list
    }

    override fun initData() {
        super.initData()

        statusLayout.setOnLayoutChangeListener {
            // For every layout state except 3, pages with pageType 0 or more get a grey rounded
            // background; nothing here removes it again when state 3 appears.
            if (it != 3 && viewModel.pageType >= 0) {
                statusLayout.background = DrawableHelper.createRoundDrawable(
                    R.color.common_gray_F2,
                    R.dimen.dp_10
                )
            }
        }

        adapter.setOnItemClickBound { item, _ ->
            if (item.itemType != 2) {
                return@setOnItemClickBound
            }
            TaskNavigator.buildTaskDetail(item.id).navigate(this)
        }

        adapter.setOnItemChildClick { view, item, _ ->
            if (view.id == R.id.ivTaskState) {
                onTaskStateClick(item)
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        TaskEvent.createTaskSuccessEvent.observe(this) {
            refreshList()
        }

        // The event carries a task id and the chosen executor. A task not among the loaded rows is
        // ignored; otherwise only that row's executor name changes and only that row is rebound.
        TaskEvent.taskExecutorSelectedEvent.observe(this) {
            val (id, task) = it

            val position =
                adapter.data.indexOfFirst { record -> record.id == id }

            if (position == -1) {
                return@observe
            }

            adapter.data[position].executor = task.name

            adapter.notifyItemChanged(position)
        }

        // Works like the executor event, copying only the new priority value into the matching
        // row.
        TaskEvent.taskPriorityChangedEvent.observe(this) {
            val (id, priority) = it

            val position =
                adapter.data.indexOfFirst { record ->
                    record.id == id
                }

            if (position == -1) {
                return@observe
            }

            adapter.data[position].priority = priority.priority

            adapter.notifyItemChanged(position)
        }

        // Status, completion and closing events reload the whole list instead of patching a row.
        TaskEvent.taskStatusChangedEvent.observe(this) {
            refreshList()
        }

        TaskEvent.taskCompletedEvent.observe(this) {
            refreshList()
        }

        TaskEvent.taskClosedEvent.observe(this) {
            refreshList()
        }
    }

    companion object {

    }
}
