/*
 * Backs the sheet that hands one task to an executor. The caller sets taskType and one of the four
 * source records. Derived observables then rebuild the display texts and the event id from
 * whichever record that type selects. loadRecommendExecutors fills executor, either with the
 * current user or with the first server recommendation, and setDeadline fixes the deadline in
 * millis. submit sends type, id, executor, deadline, priority and remark to TaskApi.assignTask and
 * posts createTaskSuccessEvent on success. Type and record must be set before loading
 * recommendations, because the request reads them and needs a non-null taskType.
 */
package com.dorromex.youchelai.task.assign

import android.text.SpannableStringBuilder
import com.dorromex.lib.lifecycle.post
import android.text.SpannedString
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.extension.appendDrawable
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.business.entity.BusinessEntity
import com.dorromex.youchelai.clue.entity.ClueEntity
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.revisit.entity.RevisitEntity
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.constant.TaskPriorityEnum
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.dorromex.youchelai.task.entity.SelectExecutorEntity
import com.dorromex.youchelai.task.entity.TaskExecutorEntity
import com.dorromex.youchelai.task.api.TaskApi
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.task.entity.ExecutorAssignParams
import com.dorromex.youchelai.task.event.TaskEvent
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.youchelai.common.tool.UserManager
import org.joda.time.DateTime

class AssignTaskViewModel : BaseViewModel() {
    //商机
    val business = ObservableField(BusinessEntity())

    //线索
    val clue = ObservableField(ClueEntity())

    //回访
    val revisit = ObservableField(RevisitEntity())

    //意向单
    val orderItem = ObservableField(OrderItemEntity())

    /**
     * Joins the intention order's service names, each in square brackets, with "、": services A and
     * B give "[A]、[B]". The result is null when the order or its services are null. It depends
     * only on orderItem, so it is recomputed when a new entity is set, not when fields inside the
     * current one change.
     */
    val servicesText = object : ObservableField<String?>(orderItem) {
        override fun get(): String? {
            return orderItem.get()?.services?.joinToString("、") {
                "[${it.name}]"
            }
        }
    }

    /**
     * Default type; it drives nearly every derived field below.
     */
    val taskType = ObservableField(TaskTypeEnum.VEHICLE_INSURANCE)

    //是否有权限
    val hasPermission = object : ObservableBoolean(taskType) {
        // Clue and revisit types check MERCHANT_OPERATE on their own app code, and every other
        // type checks SHOP_OPERATE on TASK. The result decides whether recommendations are
        // requested and is sent as isVip on submit.
        override fun get(): Boolean {
            return when (taskType.get()) {
                TaskTypeEnum.CLUE -> {
                    PermissionChecker.hasPermission(
                        AppCodeEnum.CLUE,
                        PermissionCodeEnum.MERCHANT_OPERATE,
                        false
                    )
                }

                TaskTypeEnum.REVISIT -> {
                    PermissionChecker.hasPermission(
                        AppCodeEnum.REVISIT,
                        PermissionCodeEnum.MERCHANT_OPERATE,
                        false
                    )
                }

                else -> {
                    //门店权限
                    PermissionChecker.hasPermission(
                        AppCodeEnum.TASK,
                        PermissionCodeEnum.SHOP_OPERATE,
                        false
                    )
                }
            }
        }
    }

    /**
     * Only intention-order and clue types expose a plate here, so business types fall to "". Their
     * plate is shown through title, and loadRecommendExecutors reads it directly.
     */
    val plateNo = object : ObservableField<String?>(
        taskType,
        business,
        clue,
        revisit,
        orderItem
    ) {
        override fun get(): String? {
            return when (taskType.get()) {
                TaskTypeEnum.INTENTION_ORDER -> orderItem.get()?.plateNo
                TaskTypeEnum.CLUE -> clue.get()?.plateNo
                else -> ""
            }
        }
    }

    /**
     * Only clue and revisit records carry a phone; every other type yields "".
     */
    val phone = object : ObservableField<String?>(
        taskType,
        business,
        clue,
        revisit,
        orderItem
    ) {
        override fun get(): String? {
            return when (taskType.get()) {
                TaskTypeEnum.CLUE -> clue.get()?.customerPhone
                TaskTypeEnum.REVISIT -> revisit.get()?.phone
                else -> ""
            }
        }
    }

    /**
     * True for the five types backed by a business record, the same group that shares branches in
     * eventId, flowDesc and title.
     */
    val isBusiness = object : ObservableBoolean(taskType) {
        override fun get(): Boolean {
            return when (taskType.get()) {
                TaskTypeEnum.VEHICLE_INSURANCE,//车损险
                TaskTypeEnum.ANNUAL_INSPECTION,//年检提醒
                TaskTypeEnum.EXTENDED_WARRANTY,//延保提醒
                TaskTypeEnum.DETECTED_AS_UNREPAIRED,//检测到未维修
                TaskTypeEnum.MAINTENANCE_EXPIRATION_REMINDER -> true//维保到期提醒

                else -> false
            }
        }
    }

    /** 任务事件id */
    val eventId = object : ObservableInt(
        taskType,
        business,
        clue,
        revisit,
        orderItem
    ) {
        // The when has no else, so it must name every enum entry; a new TaskTypeEnum entry needs a
        // branch here. A null type gives 0.
        override fun get(): Int {
            val type = taskType.get() ?: return 0
            return when (type) {
                TaskTypeEnum.VEHICLE_INSURANCE,//车损险
                TaskTypeEnum.ANNUAL_INSPECTION,//年检提醒
                TaskTypeEnum.EXTENDED_WARRANTY,//延保提醒
                TaskTypeEnum.DETECTED_AS_UNREPAIRED,//检测到未维修
                TaskTypeEnum.MAINTENANCE_EXPIRATION_REMINDER -> business.get()?.id.orZero()//维保到期提醒

                TaskTypeEnum.INTENTION_ORDER -> orderItem.get()?.id.orZero()
                TaskTypeEnum.CLUE -> clue.get()?.id.orZero()
                TaskTypeEnum.REVISIT -> revisit.get()?.id.orZero()
            }
        }
    }

    /** 流程介绍 */
    val flowDesc = object : ObservableField<CharSequence>(taskType) {
        // Joins the type's flow steps with four spaces, an arrow drawable and four spaces again,
        // so steps A, B, C render as A → B → C. The builder is wrapped in SpannedString so the
        // caller gets a fixed copy.
        override fun get(): CharSequence {
            return SpannedString(SpannableStringBuilder().apply {
                val res = when (taskType.get()) {
                    // -1 marks no resource, and it is turned into an empty array below, so a null
                    // type renders an empty description.
                    null -> -1
                    TaskTypeEnum.VEHICLE_INSURANCE,//车损险
                    TaskTypeEnum.ANNUAL_INSPECTION,//年检提醒
                    TaskTypeEnum.EXTENDED_WARRANTY,//延保提醒
                    TaskTypeEnum.DETECTED_AS_UNREPAIRED,//检测到未维修
                    TaskTypeEnum.MAINTENANCE_EXPIRATION_REMINDER //维保到期提醒
                        -> R.array.task_business_flow

                    TaskTypeEnum.CLUE,
                    TaskTypeEnum.INTENTION_ORDER -> R.array.task_clue_intention_order_flow

                    TaskTypeEnum.REVISIT -> R.array.task_revisit_flow
                }
                val array = if (res == -1) emptyArray<String>() else ResourcesUtil.getStringArray2(res)

                array.forEachIndexed { index, s ->
                    append(s)
                    // The arrow goes only between steps, never after the last one.
                    if (index != array.lastIndex) {
                        append("    ")
                        appendDrawable(R.drawable.task_flow_arrow)
                        append("    ")
                    }
                }
            })
        }
    }

    /** 事件类型名称 */
    val businessType = object : ObservableField<String?>(business) {
        // Looks up the enum entry whose code equals the business record's type and returns its
        // name. It is null if no entry matches or the record is null.
        override fun get(): String? {
            return business.get()?.let { data ->
                TaskTypeEnum.entries.find { it.code == data.type }?.typeName
            }
        }
    }

    /** 标题 */
    val title = object : ObservableField<String?>(
        taskType,
        business
    ) {
        // The else branch is reached only for a null type, since the other branches name all eight
        // entries.
        override fun get(): String? {
            return when (taskType.get()) {
                TaskTypeEnum.VEHICLE_INSURANCE,//车损险
                TaskTypeEnum.ANNUAL_INSPECTION,//年检提醒
                TaskTypeEnum.EXTENDED_WARRANTY,//延保提醒
                TaskTypeEnum.DETECTED_AS_UNREPAIRED,//检测到未维修
                TaskTypeEnum.MAINTENANCE_EXPIRATION_REMINDER -> business.get()?.vehicle?.plateNo//维保到期提醒

                TaskTypeEnum.CLUE,
                TaskTypeEnum.REVISIT,
                TaskTypeEnum.INTENTION_ORDER -> {
                    taskType.get()?.typeName
                }

                else -> ""
            }
        }
    }

    /**
     * submit refuses an executor whose id is 0.
     */
    val executor = ObservableField(TaskExecutorEntity())

    /** 当前任务执行人名称，附带任务数 */
    val executorName = object : ObservableField<String>(executor) {
        // Appends the task count only when it is nonzero. For example, taskNum 3 gives the name,
        // two spaces, then task_task_num formatted with 3.
        override fun get(): String {
            return buildString {
                executor.get()?.let {
                    append(it.name)
                    if (it.taskNum != 0) {
                        append("  ")
                        append(getString(R.string.task_task_num, it.taskNum))
                    }
                }
            }
        }
    }

    /**
     * Millis; 0 means unset.
     */
    val deadline = ObservableLong(0L)

    val deadlineText = object : ObservableField<String>(deadline) {
        override fun get(): String {
            // 0 shows as empty text rather than a formatted epoch date.
            return if (deadline.get() == 0L) {
                ""
            } else {
                //默认截止 18：00:00 或者 有设置
                DateFormatter.format(
                    deadline.get(),
                    getString(R.string.task_deadline_format)
                )
            }
        }
    }

    /** 任务等级 */
    val priority = ObservableField(TaskPriorityEnum.NORMAL)

    /** 任务备注 */
    val remark = ObservableField("")

    /**
     * 加载推荐执行人
     */
    fun loadRecommendExecutors() {
        //没有权限，分派给自己，不再请求推荐接口
        if (!hasPermission.get()) {
            // Without the right to assign, the current user becomes the executor and no request is
            // made.
            executor.set(
                TaskExecutorEntity(
                    UserManager.getUser()?.uid.orZero(),
                    UserManager.getUser()?.name.toString()
                )
            )
            return
        }

        val phone: String
        val plateNo: String
        // Builds the request's phone and plate per type; unlike the phone and plateNo fields,
        // business types send the vehicle's plate.
        when (taskType.get()) {
            TaskTypeEnum.VEHICLE_INSURANCE,//车损险
            TaskTypeEnum.ANNUAL_INSPECTION,//年检提醒
            TaskTypeEnum.EXTENDED_WARRANTY,//延保提醒
            TaskTypeEnum.DETECTED_AS_UNREPAIRED,//检测到未维修
            TaskTypeEnum.MAINTENANCE_EXPIRATION_REMINDER -> {         //维保到期提醒
                phone = ""
                plateNo = business.get()?.vehicle?.plateNo.orEmpty()
            }

            TaskTypeEnum.INTENTION_ORDER -> {
                phone = ""
                plateNo = orderItem.get()?.plateNo.orEmpty()
            }

            TaskTypeEnum.CLUE -> {
                phone = clue.get()?.customerPhone.orEmpty()
                plateNo = clue.get()?.plateNo.orEmpty()
            }

            TaskTypeEnum.REVISIT -> {
                phone = revisit.get()?.phone.orEmpty()
                plateNo = ""
            }

            else -> {
                phone = ""
                plateNo = ""
            }
        }
        // Throws if taskType is null.
        TaskApi.getRecommendExecutors(
            SelectExecutorEntity(
                taskType = taskType.get()!!,
                eventId = eventId.get().orZero(),
                phone = phone,
                plateNo = plateNo,
            )
        )
            .onSuccess {
                // Only the first recommendation is used; an empty list leaves the current executor
                // in place.
                val data = it.recommend.firstOrNull()
                if (data is TaskExecutorEntity) {
                    executor.set(data)
                }
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    /**
     * A nonzero value goes through DateFormatter.toMillis. Zero picks 18:00:00.000 today if the
     * hour is before 18, else tomorrow. At 17:59 that gives today 18:00; at 18:05 it gives
     * tomorrow 18:00.
     */
    fun setDeadline(deadline: Long) {
        this.deadline.set(
            if (deadline != 0L) {
                DateFormatter.toMillis(deadline)
            } else {
                //截止时间不设置默认18点，如果 大于 18点，就默认第二天
                if (DateTime.now().hourOfDay < 18) {
                    DateTime.now().withHourOfDay(18).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0).millis
                } else {
                    DateTime.now().plusDays(1).withHourOfDay(18).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0).millis
                }
            }
        )
    }

    /**
     * Stops with a toast when no real executor is chosen.
     */
    fun submit() {
        // Compares to 0, so a null executor passes this check and then fails at executor.get()!!
        // below.
        if (executor.get()?.id == 0) {
            showToast(R.string.task_please_select_task_executor)
            return
        }
        // The deadline goes back through toSeconds, and hasPermission becomes isVip as an int.
        TaskApi.assignTask(
            ExecutorAssignParams(
                taskType = taskType.get()?.code.orZero(),
                eventId = eventId.get().orZero(),
                executor = executor.get()!!,
                deadline = DateFormatter.toSeconds(deadline.get()),
                priority = priority.get()?.priority.orZero(),
                remark = remark.get().toString(),
                isVip = hasPermission.get().toInt()
            )
        )
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                // Listeners of createTaskSuccessEvent get Unit once the server accepts the
                // assignment.
                TaskEvent.createTaskSuccessEvent.post(Unit)
            }
            .onFailed { _, message ->
                showMessage(message)
            }
            .execute()
            ?.let { addDisposable(it) }
    }
}

/*
 * The assign sheet's names for the model's fields and steps: the record handed out is the event
 * [AssignTaskViewModel.eventId] of the kind [AssignTaskViewModel.taskType], named on the executor
 * picker by the customer's phone and the plate (the recommendation request's values).
 */
fun AssignTaskViewModel.getType() = taskType
/**
 * These return the observables themselves, not their current values, so callers can bind to them
 * or call get and set.
 */
fun AssignTaskViewModel.getBusiness() = business
fun AssignTaskViewModel.getClue() = clue
fun AssignTaskViewModel.getRevisit() = revisit
fun AssignTaskViewModel.getIntentionOrder() = orderItem
fun AssignTaskViewModel.getRecordId() = eventId
fun AssignTaskViewModel.getName() = phone
fun AssignTaskViewModel.getDescription() = plateNo
fun AssignTaskViewModel.getExecutor() = executor
fun AssignTaskViewModel.getDeadline() = deadline
fun AssignTaskViewModel.getPriority() = priority
fun AssignTaskViewModel.getRemark() = remark

/** The deadline handed in (0: the default, 18:00 today or tomorrow). */
fun AssignTaskViewModel.initDeadline(deadline: Long) = setDeadline(deadline)

/** The executor proposed for the record (the user themself without the right to assign). */
fun AssignTaskViewModel.checkAssignTask() = loadRecommendExecutors()

/** Hands the record to the chosen executor. */
fun AssignTaskViewModel.assignTask() = submit()
