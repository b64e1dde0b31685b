/*
 * A paged list screen for one kind of task list, chosen by the serialized TaskListType argument.
 * initParams picks the matching TaskListHandler and stores it in the view model, and initViews and
 * the filter dialog then read their labels and filter parameters from it. Task changes reported
 * through TaskEvent or push notifications either patch one row in place or reload the whole list.
 */
package com.dorromex.youchelai.task.list

import android.os.Bundle
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.constant.TaskListType
import com.dorromex.youchelai.task.route.TaskNavigator

import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.task.tool.TaskPriorityDisplay
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.provider.ICommonPushService
import com.dorromex.youchelai.task.databinding.TaskFragmentTaskListBinding as TaskListBinding
import com.dorromex.youchelai.task.entity.TaskEntity
import com.dorromex.youchelai.task.entity.TaskListResult
import com.dorromex.youchelai.task.event.TaskEvent
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.task.list.StoreAllTaskHandler
import com.dorromex.youchelai.task.list.StoreCompletedTaskHandler
import com.dorromex.youchelai.task.list.StoreIncompleteTaskHandler
import com.dorromex.youchelai.task.list.TaskListHandler
import com.dorromex.youchelai.task.list.UserAllTaskHandler
import com.dorromex.youchelai.task.list.UserCollectTaskHandler
import com.dorromex.youchelai.task.list.UserCompletedTaskHandler
import com.dorromex.youchelai.task.list.UserIncompleteTaskHandler

class TaskListFragment :
    BaseDataBindingPagingFragment<TaskListViewModel, TaskListBinding, TaskListResult, TaskEntity>() {
    lateinit var mTaskListType: TaskListType

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        // A missing or wrong-typed argument throws here. Both lateinit properties are set here and
        // must exist before initViews reads the handler.
        mTaskListType = ArgumentReader(this).getSerializable("task_list_type")!! as TaskListType
        // The handler is created and its filter initialized before any view reads filterName,
        // filterDesc or filterParams.
        viewModel.mTaskListHandler = createTaskHandler()
        viewModel.mTaskListHandler.initFilter()

        (adapter as TaskAdapter).collectable = isUserList()
    }

    override fun createAdapter(): LibBaseAdapter<TaskEntity, *> {
        return TaskAdapter()
    }

    fun createTaskHandler(): TaskListHandler {
        // The when is used as a value with no else, so adding a TaskListType fails to compile
        // until it gets a handler here.
        return when (mTaskListType) {
            TaskListType.USER_ALL_TASK -> UserAllTaskHandler()
            TaskListType.USER_INCOMPLETE_TASK -> UserIncompleteTaskHandler()
            TaskListType.USER_COMPLETED_TASK -> UserCompletedTaskHandler()
            TaskListType.USER_COLLECT_TASK -> UserCollectTaskHandler()
            TaskListType.STORE_ALL_TASK -> StoreAllTaskHandler()
            TaskListType.STORE_INCOMPLETE_TASK -> StoreIncompleteTaskHandler()
            TaskListType.STORE_COMPLETED_TASK -> StoreCompletedTaskHandler()
        }
    }

    fun isUserList(): Boolean {
        return when (mTaskListType) {
            TaskListType.USER_ALL_TASK,
            TaskListType.USER_INCOMPLETE_TASK,
            TaskListType.USER_COMPLETED_TASK,
            TaskListType.USER_COLLECT_TASK,
                -> true

            else -> false
        }
    }


    override fun getLayoutId(): Int = R.layout.task_fragment_task_list

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mBinding.tvFilterName.text = viewModel.mTaskListHandler.filterName()
        mBinding.tvFilterDesc.text = viewModel.mTaskListHandler.filterDesc()
        mBinding.ibOption.setImageResource(viewModel.mTaskListHandler.optionIconRes())


        // Only the first row gets the extra top spacing.
        recyclerView.addItemOffsets(
            firstItem = { it.top = Dimens.listTopSpacing() }
        )
    }

    override fun initData() {
        super.initData()
        mBinding.ibOption.onClick{
            // The dialog gets the currently displayed labels, count and filter parameters. Its
            // callback updates the filter, refreshes the labels and reloads from the first page.
            TaskNavigator.showTaskFilterDialog(
                this,
                mBinding.tvFilterName.text.toString(),
                mBinding.tvTaskCount.text.toString(),
                mBinding.tvFilterDesc.text.toString(),
                viewModel.mTaskListHandler.filterParams()
            ) { data ->
                viewModel.mTaskListHandler.updateFilter(data)
                mBinding.tvFilterName.text = viewModel.mTaskListHandler.filterName()
                mBinding.tvFilterDesc.text = viewModel.mTaskListHandler.filterDesc()
                refreshList()
            }
        }

        adapter.setOnItemClickBound { item, _ ->
            if (item.itemType == 2) {
                TaskNavigator.toTaskDetail(item.id).navigate(this)
            }
        }

        adapter.setOnItemChildClick { view, item, _ ->
            if (view.id == R.id.ivTaskState) {
                showOperateDialog(item)
            }
        }
    }

    private fun showOperateDialog(item: TaskEntity) {
        // The dialog opens only for unfinished tasks, and only if the task is the user's own or
        // the user holds the store-operate permission. Otherwise the tap does nothing.
        if ((item.isSelf.isTrue() || PermissionChecker.hasPermission(
                AppCodeEnum.TASK,
                PermissionCodeEnum.SHOP_OPERATE,
                false
            ))
            && TaskPriorityDisplay.isUnfinished(item.status)
        ) {
            // The status chosen in the dialog is forwarded to the view model, which sends the
            // update.
            TaskNavigator.showTaskOperateDialog(this, item.id, item.status) { taskStatus ->
                viewModel.operateTask(item.id, taskStatus)
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.totalCountData) {
            mBinding.tvTaskCount.text = it
        }
        observe(viewModel.tasksData) {
            adapter.setNewData(it)
        }
        // If no push service is registered, push-driven refresh is skipped. Only task-type
        // notifications reload the list.
        ServiceLocator.getService(ICommonPushService::class.java)?.arrivedEvent?.let {
            observe(it) { notify ->
                if (notify.type == AppCodeEnum.TASK.code) {
                    refreshList()
                }
            }
        }
        observeEventBus()
    }

    private fun observeEventBus() {
        TaskEvent.createTaskSuccessEvent.observe(this) {
            refreshList()
        }
        TaskEvent.taskExecutorSelectedEvent.observe(this) {
            // Executor and priority changes patch the matching row by id (first) and redraw only
            // that row. A task not in the loaded data is ignored.
            adapter.data.apply {
                val index = indexOfFirst { data -> data.id == it.first }
                if (index == -1) {
                    return@observe
                }
                this[index].executor = it.second.name
                adapter.notifyItemChanged(index)
            }
        }
        TaskEvent.taskPriorityChangedEvent.observe(this) {
            adapter.data.apply {
                val index = indexOfFirst { data -> data.id == it.first }
                if (index == -1) {
                    return@observe
                }
                this[index].priority = it.second.priority
                adapter.notifyItemChanged(index)
            }
        }
        // Deadline, status, creation and follow-up changes can affect filtering, grouping or
        // counts, so they reload the whole list instead of patching a row.
        TaskEvent.taskDeadlineChangedEvent.observe(this) {
            refreshList()
        }
        TaskEvent.taskStatusChangedEvent.observe(this) {
            refreshList()
        }
        TaskEvent.addFollowUpRecordEvent.observe(this) {
            refreshList()
        }
    }

    companion object
}
