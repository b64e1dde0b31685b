/*
 * Holds the state of one task's detail screen. loadDetail fetches the record for taskId and puts
 * its basic part into detail, its clue into clue, and step, order and stream data into LiveData
 * fields. Most flags and labels are ObservableField or ObservableBoolean subclasses that list
 * detail, or a field derived from it, as a dependency and compute their value inside get(), so
 * each detail.set or notifyChange makes bound views read them again. taskId must be set before
 * loadDetail or toggleCollect runs; each request's subscription is handed to addToComposite.
 */
package com.dorromex.youchelai.task.detail

import com.dorromex.lib.net.doOnSuccess
import com.dorromex.lib.net.doOnError
import com.dorromex.lib.net.subscribe
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.clue.entity.ClueEntity
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.dorromex.youchelai.common.entity.VehicleEntity
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.common.extension.toggle
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.constant.TaskPriorityEnum
import com.dorromex.youchelai.task.constant.TaskStatusEnum
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.dorromex.youchelai.task.entity.TaskDetailBasicEntity
import com.dorromex.youchelai.task.operation.TaskOperationViewModel
import com.dorromex.youchelai.vehicle.entity.TopVehicleInfoWrapperEntity
import com.dorromex.youchelai.task.api.TaskApi
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.youchelai.task.entity.TaskTimeFlowEntity as SteamItem
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.task.tool.TaskPriorityDisplay
import com.dorromex.lib.lifecycle.post
class TaskDetailViewModel : TaskOperationViewModel() {
    /**
     * Starts at 0 and is read directly by loadDetail, refreshIfCurrent and toggleCollect.
     */
    val taskId = ObservableInt(0)
    val detail = ObservableField(TaskDetailBasicEntity())
    /**
     * Resolved from detail.type by matching enum codes; it is null when no entry matches, and
     * showCarAction and typeName then fall back to false and null.
     */
    val taskType: ObservableField<TaskTypeEnum?> = object : ObservableField<TaskTypeEnum?>(detail) {
        override fun get(): TaskTypeEnum? {
            return TaskTypeEnum.entries.find { it.code == this@TaskDetailViewModel.detail.get()?.type }
        }
    }
    /**
     * CLUE needs isCustomer true and a non-empty phone, REVISIT needs only a phone, and every
     * other type checks plateNo instead; for example, a CLUE task with a phone but isCustomer
     * false gives false.
     */
    val hasPhone: ObservableField<Boolean> = object : ObservableField<Boolean>(detail) {
        override fun get(): Boolean {
            val type =
                TaskTypeEnum.entries.find { it.code == this@TaskDetailViewModel.detail.get()?.type }
            return type?.let {
                when (it) {
                    TaskTypeEnum.CLUE -> this@TaskDetailViewModel.detail.get()
                        ?.isCustomer?.isTrue() == true && !this@TaskDetailViewModel.detail.get()?.phone.isNullOrEmpty()

                    TaskTypeEnum.REVISIT -> !this@TaskDetailViewModel.detail.get()?.phone.isNullOrEmpty()
                    else -> !this@TaskDetailViewModel.detail.get()?.plateNo.isNullOrEmpty()
                }
            } ?: false
        }
    }
    /**
     * True when the user holds SHOP_OPERATE for the TASK app or when the task has isSelf set; the
     * permission part is checked again on every get.
     */
    val canOperate: ObservableBoolean = object : ObservableBoolean(detail) {
        override fun get(): Boolean {
            return PermissionChecker.hasPermission(
                AppCodeEnum.TASK,
                PermissionCodeEnum.SHOP_OPERATE,
                false
            ) || detail.get()?.isSelf?.isTrue() == true
        }
    }

    /**
     * A null status becomes 0 through orZero before TaskPriorityDisplay decides.
     */
    val canSubmit: ObservableBoolean = object : ObservableBoolean(detail) {
        override fun get(): Boolean {
            return TaskPriorityDisplay.isInProgress(detail.get()?.status.orZero())
        }
    }

    val canReassign: ObservableBoolean = object : ObservableBoolean(detail) {
        override fun get(): Boolean {
            return TaskPriorityDisplay.canReassign(detail.get()?.status.orZero())
        }
    }

    /**
     * Because && binds tighter than ||, DETECTED_AS_UNREPAIRED shows the car action whatever
     * canReassign says, while the four other listed types need canReassign to be true.
     */
    val showCarAction: ObservableBoolean = object : ObservableBoolean(taskType, canReassign) {
        override fun get(): Boolean {
            val type = taskType.get() ?: return false
            return (type == TaskTypeEnum.VEHICLE_INSURANCE || type == TaskTypeEnum.ANNUAL_INSPECTION || type == TaskTypeEnum.EXTENDED_WARRANTY || type == TaskTypeEnum.MAINTENANCE_EXPIRATION_REMINDER) && canReassign.get() || type == TaskTypeEnum.DETECTED_AS_UNREPAIRED
        }
    }

    /**
     * Only the VIEWED, UNDERWAY and IN_SERVICE statuses count; any other or missing status gives
     * false.
     */
    val inProgress: ObservableBoolean = object : ObservableBoolean(detail) {
        override fun get(): Boolean {
            return detail.get()?.let { task ->
                task.status == TaskStatusEnum.VIEWED.status || task.status == TaskStatusEnum.UNDERWAY.status || task.status == TaskStatusEnum.IN_SERVICE.status
            } ?: false
        }
    }
    /**
     * Maps taskType back to its entry's typeName and gives null when taskType is null.
     */
    val typeName: ObservableField<String?> = object : ObservableField<String?>(taskType) {
        override fun get(): String? {
            return TaskTypeEnum.entries.firstOrNull { it == this@TaskDetailViewModel.taskType.get() }
                ?.typeName
        }
    }
    /**
     * A null priority, or one that matches no entry, is shown as LOW.
     */
    val priority: ObservableField<TaskPriorityEnum> = object :
        ObservableField<TaskPriorityEnum>(detail) {
        override fun get(): TaskPriorityEnum {
            return TaskPriorityEnum.entries.firstOrNull { it.priority == this@TaskDetailViewModel.detail.get()?.priority }
                ?: TaskPriorityEnum.LOW
        }
    }

    /**
     * The when has no else branch, so a new TaskTypeEnum entry needs its own branch here and in
     * actionText. For insurance, inspection and warranty tasks, NOT_STARTED and IN_SERVICE need
     * isSelf, and UNCOMPLETED is always actionable.
     */
    val canAct: ObservableBoolean = object : ObservableBoolean(detail) {
        override fun get(): Boolean {
            val task = detail.get() ?: return false
            val type = TaskTypeEnum.entries.find { it.code == task.type } ?: return false
            return when (type) {
                TaskTypeEnum.VEHICLE_INSURANCE, TaskTypeEnum.ANNUAL_INSPECTION, TaskTypeEnum.EXTENDED_WARRANTY -> {
                    when (task.status) {
                        TaskStatusEnum.NOT_STARTED.status, TaskStatusEnum.IN_SERVICE.status -> task.isSelf.isTrue()

                        TaskStatusEnum.UNCOMPLETED.status -> true
                        else -> false
                    }
                }

                TaskTypeEnum.DETECTED_AS_UNREPAIRED, TaskTypeEnum.MAINTENANCE_EXPIRATION_REMINDER, TaskTypeEnum.REVISIT -> {
                    task.status == TaskStatusEnum.NOT_STARTED.status && task.isSelf.isTrue()
                }

                TaskTypeEnum.CLUE, TaskTypeEnum.INTENTION_ORDER -> {
                    task.status == TaskStatusEnum.IN_SERVICE.status && task.isSelf.isTrue()
                }
            }
        }
    }

    /**
     * Picks the button label from the same type and status cases as canAct, but it does not check
     * isSelf, so showing the button must still depend on canAct. Unknown types and unmatched
     * statuses give an empty string.
     */
    val actionText: ObservableField<String> = object : ObservableField<String>(detail) {
        override fun get(): String {
            val task = detail.get() ?: return ""
            return TaskTypeEnum.entries.find { it.code == task.type }?.let { type ->
                when (type) {
                    TaskTypeEnum.VEHICLE_INSURANCE, TaskTypeEnum.ANNUAL_INSPECTION, TaskTypeEnum.EXTENDED_WARRANTY -> {
                        when (task.status) {
                            TaskStatusEnum.NOT_STARTED.status -> "查看商机"
                            TaskStatusEnum.IN_SERVICE.status -> "提交任务结果"
                            TaskStatusEnum.UNCOMPLETED.status -> "重新分配任务"
                            else -> ""
                        }
                    }

                    TaskTypeEnum.DETECTED_AS_UNREPAIRED -> {
                        if (task.status == TaskStatusEnum.NOT_STARTED.status) "查看检测报告" else ""
                    }

                    TaskTypeEnum.MAINTENANCE_EXPIRATION_REMINDER -> {
                        if (task.status == TaskStatusEnum.NOT_STARTED.status) "查看维保" else ""
                    }

                    TaskTypeEnum.REVISIT -> {
                        if (task.status == TaskStatusEnum.NOT_STARTED.status) "查看回访任务" else ""
                    }

                    TaskTypeEnum.CLUE -> {
                        if (task.status == TaskStatusEnum.IN_SERVICE.status) "去开单" else ""
                    }

                    TaskTypeEnum.INTENTION_ORDER -> {
                        if (task.status == TaskStatusEnum.IN_SERVICE.status) "查看意向单" else ""
                    }
                }
            }.orEmpty()
        }
    }
    /**
     * Holds the pair of the current step and the total step count.
     */
    val stepProgress = MutableLiveData<Pair<Int, Int>>()
    /**
     * Posted only when the type code resolves to an enum entry.
     */
    val taskTypeStep = MutableLiveData<Pair<TaskTypeEnum, Int>>()
    /**
     * REVISIT tasks post the response's order and INTENTION_ORDER tasks post intentionOrder; other
     * types leave the earlier value as it was.
     */
    val order = MutableLiveData<OrderItemEntity?>()
    val clue = ObservableField(ClueEntity())
    /**
     * Uses the clue's demand, or, if that is empty, joins the c1Name of each category with "、";
     * for example, categories A and B give "A、B".
     */
    val demandText: ObservableField<String?> = object : ObservableField<String?>(clue) {
        override fun get(): String? = this@TaskDetailViewModel.clue.get()?.run {
            demand.ifEmpty {
                category.joinToString("、") { it.c1Name }
            }
        }
    }
    /**
     * Filled from the response's steam list on each successful load.
     */
    val steamList = MutableLiveData<ArrayList<SteamItem>>()

    // 标记是否需要重新加载数据
    private var needsReload = true

    /**
     * The full loading layout shows only on the first load or after a failure, because needsReload
     * is cleared on success and set again on error; later refreshes update the screen without it.
     */
    fun loadDetail() {
        TaskApi.detail(taskId.get())
            .onStart { if (needsReload) showLoadingLayout() }
            .doOnSuccess {
                showContent()
                needsReload = false
                // Replacing detail makes every derived field above be computed again on its next
                // read.
                detail.set(it.basic)
                clue.set(it.clue)
                stepProgress.post(it.basic.step to it.basic.totalStep)
                // If the type code matches no entry, taskTypeStep and order are not posted, but
                // steamList still is.
                TaskTypeEnum.entries.find { task -> task.code == it.basic.type }?.run {
                    taskTypeStep.post(this to it.basic.step)
                    when (this) {
                        TaskTypeEnum.REVISIT -> {
                            order.post(it.order)
                        }

                        TaskTypeEnum.INTENTION_ORDER -> {
                            order.post(it.intentionOrder)
                        }

                        else -> {}
                    }
                }
                steamList.post(it.steam)
            }
            .doOnError { code, message ->
                needsReload = true
                // Passes the error to the base class, and needsReload stays set so the next
                // attempt shows the loading layout again.
                postResult(code, message)
            }
            .subscribe()
            ?.let { addToComposite(it) }
    }

    /**
     * Ignores ids of other tasks; for example, a refresh for task 5 while task 7 is shown does
     * nothing.
     */
    fun refreshIfCurrent(taskId: Int) {
        if (taskId != this.taskId.get()) {
            return
        }
        loadDetail()
    }

    /**
     * 收藏/取消收藏
     */
    fun toggleCollect() {
        // Keeps a reference to the current detail object; that same object is changed when the
        // request succeeds.
        val task = detail.get() ?: return
        // Sends the opposite of the current collected value, and the local flag flips only after
        // the server accepts it.
        TaskApi.collect(taskId.get(), task.collected.toggle())
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .doOnSuccess {
                // The entity is changed in place rather than replaced, so notifyChange is needed
                // for views to see the new collected state.
                task.collected = task.collected.toggle()
                detail.notifyChange()
                // The new value chooses the message: collected shows the success toast and not
                // collected shows the cancel toast.
                if (task.collected.isTrue()) {
                    showToast(R.string.task_collect_success)
                } else {
                    showToast(R.string.task_cancel_collect_success)
                }
            }
            .doOnError { code, message ->
                showMessage(message)
            }
            .subscribe()
            ?.let { addToComposite(it) }
    }

    /**
     * 通过车牌号搜索车辆信息，回调带有车型与里程的车辆。
     */
    fun fetchVehicleByPlate(plateNo: String, onLoaded: (VehicleEntity) -> Unit) {
        // If no IVehicleService is registered, the chain is skipped: no loading shown and
        // onLoaded never called.
        ServiceLocator.getService(IVehicleService::class.java)?.searchVehicle(plateNo)
            ?.onStart { showLoading() }
            ?.onFinish { dismissLoading() }
            ?.doOnSuccess { info: TopVehicleInfoWrapperEntity ->
                onLoaded(
                    VehicleEntity(
                        plateNo = plateNo,
                        modelId = info.topVehicleInfo.modelId,
                        modelName = info.topVehicleInfo.modelName,
                        mileage = info.topVehicleInfo.mileage
                    )
                )
            }
            ?.doOnError { _, message -> showMessage(message) }
            ?.subscribe()
            ?.let { addToComposite(it) }
    }
}
