/*
 * Backs a screen for creating or editing an attendance group. The group is held in an observable
 * field whose setter also copies its time settings into one of three per-type fields. The display
 * strings for members, leaders, sign-in type, time, clock-in method, field setting and missing
 * faces are observable fields that depend on the group and are recomputed on each read. loadGroup
 * either seeds a new group (id 0) or fetches an existing one and sets it. isFormValid then reads
 * the derived strings, and saveGroup or deleteGroup call the API and post an attendance event on
 * success.
 */
package com.dorromex.youchelai.attendance.group

import android.text.SpannableStringBuilder
import com.dorromex.lib.lifecycle.post
import android.text.SpannedString
import androidx.databinding.ObservableField
import com.dorromex.lib.extension.appendString
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.attendance.R
import com.dorromex.youchelai.attendance.constant.AttendanceTypeEnum
import com.dorromex.youchelai.attendance.entity.TimeSettingEntity
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.entity.StaffEntity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.attendance.api.AttendanceApi
import com.dorromex.youchelai.attendance.entity.GroupEntity
import com.dorromex.youchelai.attendance.event.AttendanceEvent

class AddEditGroupViewModel : BaseViewModel() {
    /**
     * Only set() copies the time data into fixedTime, schedulingTime or notFixedTime and notifies
     * the dependent fields; editing the held entity in place does neither. A signInType that
     * matches no AttendanceTypeEnum entry leaves the three time fields unchanged.
     */
    val group = object : ObservableField<GroupEntity>(GroupEntity()) {
        override fun set(value: GroupEntity) {
            super.set(value)
            AttendanceTypeEnum.entries.find { typeEnum ->
                value.signInType == typeEnum.type
            }?.run {
                when (this) {
                    AttendanceTypeEnum.FIXED_TIME -> {
                        this@AddEditGroupViewModel.fixedTime.set(value.timeData)
                    }

                    AttendanceTypeEnum.SCHEDULING -> {
                        this@AddEditGroupViewModel.schedulingTime.set(value.timeData)
                    }

                    AttendanceTypeEnum.NOT_FIXED_TIME -> {
                        this@AddEditGroupViewModel.notFixedTime.set(value.timeData)
                    }
                }
            } ?: TimeSettingEntity()
        }
    }

    val fixedTime = ObservableField<TimeSettingEntity>(TimeSettingEntity())

    val schedulingTime = ObservableField<TimeSettingEntity>(TimeSettingEntity())

    val notFixedTime = ObservableField<TimeSettingEntity>(TimeSettingEntity())

    /**
     * Shows at most three names joined by "、", cut to nine characters plus "..." when longer, then
     * the member count. Example: Ann, Bob, Cy and Dee join to "Ann、Bob、Cy、..." (14 characters),
     * which is cut to "Ann、Bob、C..." before the count of 4 is added. An empty member list yields
     * an empty string, which isFormValid rejects.
     */
    val userNames = object : ObservableField<String>(group) {
        override fun get(): String {
            val userNames = StringBuilder()
            val users = group.get()?.user ?: mutableListOf()
            users.joinToString(separator = "、", limit = 3) { it.name }.apply {
                if (this.length > 9) {
                    this.take(9).apply { userNames.append("$this...") }
                } else {
                    userNames.append(this)
                }
            }
            if (users.isNotEmpty()) userNames.append("共${users.size}人")
            return userNames.toString()
        }
    }

    /**
     * Uses the same three-name limit, nine-character cut and count suffix as userNames, applied to
     * personInCharge.
     */
    val personInChargeNames = object : ObservableField<String>(group) {
        override fun get(): String {
            val userNames = StringBuilder()
            val personInCharge = group.get()?.personInCharge ?: mutableListOf()
            personInCharge.joinToString(separator = "、", limit = 3) { it.name }.apply {
                if (this.length > 9) {
                    this.take(9).apply { userNames.append("$this...") }
                } else {
                    userNames.append(this)
                }
            }
            if (personInCharge.isNotEmpty()) userNames.append("共${personInCharge.size}人")
            return userNames.toString()
        }
    }

    val signInTypeTitle = object : ObservableField<String?>(group) {
        override fun get(): String? {
            // Null when signInType matches no enum entry.
            return AttendanceTypeEnum.entries.find { group.get()?.signInType == it.type }?.title
        }
    }

    /**
     * Reads timeData from the group itself rather than from the per-type time fields.
     */
    val timeSummary = object : ObservableField<String>(group) {
        override fun get(): String {
            val summary = StringBuilder()
            AttendanceTypeEnum.entries.find {
                group.get()?.signInType == it.type
            }?.run {
                val timeItems = group.get()?.timeData?.signInTime
                val week = group.get()?.timeData?.week
                when (this) {
                    AttendanceTypeEnum.FIXED_TIME, AttendanceTypeEnum.NOT_FIXED_TIME -> {
                        // An empty or missing week leaves the summary empty for these two types,
                        // which makes isFormValid reject the form.
                        if (!week.isNullOrEmpty()) {
                            // Example: week [1,2,3,4,5] renders as a range from the first to the
                            // last weekday, while [1,3,5] lists each day separately.
                            if (isConsecutive(week)) {
                                summary.append(
                                    "每${DateFormatter.formatWeekDay(week.first())}至${DateFormatter.formatWeekDay(week.last())}"
                                )
                            } else {
                                summary.append("每${week.joinToString("、") { DateFormatter.formatWeekDay(it) }}")
                            }
                            // Not-fixed-time groups show only days. Fixed-time groups add each
                            // complete on-off pair after a space and skip pairs where either side
                            // is blank.
                            if (this != AttendanceTypeEnum.NOT_FIXED_TIME) {
                                timeItems?.forEach { item ->
                                    if (item.onWorkTime.isNotEmpty() && item.offWorkTime.isNotEmpty())
                                        summary.append(" ${item.onWorkTime}-${item.offWorkTime}")
                                }
                            }
                        }
                    }

                    AttendanceTypeEnum.SCHEDULING -> {
                        // Scheduling ignores the week and appends complete pairs with no separator
                        // between them.
                        timeItems?.forEach { item ->
                            if (item.onWorkTime.isNotEmpty() && item.offWorkTime.isNotEmpty())
                                summary.append("${item.onWorkTime}-${item.offWorkTime}")
                        }
                    }
                }
            }
            return summary.toString()
        }
    }

    val methodSummary = object : ObservableField<String>(group) {
        override fun get(): String {
            val summary = SpannableStringBuilder()
            // A flag counts as enabled only when it equals 1. With both enabled the two labels are
            // joined by "、"; with neither the result is empty.
            val placeSignIn = group.get()?.method?.placeSignIn == 1
            val machineSignIn = group.get()?.method?.machineSignIn == 1

            if (placeSignIn) {
                summary.appendString(R.string.attendance_place_clock_in)
            }
            if (machineSignIn) {
                if (placeSignIn) summary.append("、")
                summary.appendString(R.string.attendance_device_clock_in)
            }
            return SpannedString(summary).toString()
        }
    }

    val fieldSettingText = object : ObservableField<String>(group) {
        override fun get(): String {
            return if (group.get()?.fieldSetting?.fieldSignIn == 1) {
                getString(R.string.attendance_allow_external_clock_in)
            } else {
                getString(R.string.attendance_not_allow_external_clock_in)
            }
        }
    }

    val faceWarning = object : ObservableField<String>(group) {
        override fun get(): String {
            // Counts members whose face string is empty; a count of zero gives no warning text.
            val staffsFaceEmptyCount = group.get()?.user?.count { staff -> staff.face.isEmpty() }
            return if (staffsFaceEmptyCount == 0) {
                ""
            } else {
                getString(R.string.attendance_no_face_num, staffsFaceEmptyCount)
            }
        }
    }

    /**
     * Checks run in this order, and the first one that fails shows its message and returns false,
     * so only one problem is reported per call.
     */
    fun isFormValid(): Boolean {
        return when {
            userNames.get().isNullOrEmpty() -> {
                showMessage("未设置考勤人员")
                false
            }

            group.get()?.groupName.isNullOrEmpty() -> {
                showMessage("请输入考勤组名称")
                false
            }

            timeSummary.get().isNullOrEmpty() -> {
                showMessage("未设置考勤时间")
                false
            }

            methodSummary.get().isNullOrEmpty() -> {
                showMessage("未设置打卡方式")
                false
            }

            group.get()?.personInCharge.isNullOrEmpty() -> {
                showMessage("未设置考勤组负责人")
                false
            }

            else -> {
                true
            }
        }

    }

    fun deleteGroup() {
        // A missing id is sent as 0. On success the id is posted before the screen is left, and
        // the request's disposable is tracked whenever execute returns one.
        AttendanceApi.deleteGroup(group.get()?.id ?: 0)
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                AttendanceEvent.deleteGroupEvent.post(group.get()?.id ?: 0)
                back()
            }
            .onFailed { _, message ->
                showMessage(message)
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    fun saveGroup() {
        // Requires a non-null group. The field starts with a GroupEntity, so it is non-null unless
        // something sets it to null.
        AttendanceApi.saveGroup(group.get()!!)
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                AttendanceEvent.editGroupEvent.post(group.get()?.id ?: 0)
                back()
            }
            .onFailed { _, message ->
                showMessage(message)
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    // True when every weekday follows the previous one by exactly one; a single day does not count.
    private fun isConsecutive(list: ArrayList<Int>): Boolean {
        if (list.size == 1) {
            return false
        }

        // Assumes ascending order: [1,2,3] passes, while [3,2] or [1,3] fail. An empty list would
        // pass, but timeSummary only calls this for non-empty weeks.
        list.forEachIndexed { index, i ->
            if (index != 0) {
                if (i != list[index - 1] + 1) {
                    return false
                }
            }
        }

        return true
    }

    fun loadGroup() {
        // Id 0 marks a new group. Nothing is fetched, and the current user is added as person in
        // charge if none is set. The list is edited in place, so the dependent strings pick it up
        // only when they are next read.
        if (group.get()?.id == 0) {
            group.get()?.apply {
                if (personInCharge.isEmpty()) {
                    personInCharge.add(
                        StaffEntity(
                            uid = UserManager.getUser()?.uid.orZero(),
                            name = UserManager.getUser()?.name.toString()
                        )
                    )
                }
            }
            return
        }

        group.get()?.id?.let { id ->
            AttendanceApi.getGroup(id)
                .onStart { showLoadingLayout() }
                .onFinish { showContent() }
                .onSuccess {
                    navigate()
                    // The fetched entity's id is replaced with the requested id before set(), so
                    // later saves and deletes use the same id. set() also copies the entity's time
                    // data into the matching per-type field.
                    it.id = group.get()?.id ?: 0
                    group.set(it)
                }
                .onFailed { code, message ->
                    postResult(code, message)
                }
                .execute()
                ?.let { addDisposable(it) }

        }

    }
}
