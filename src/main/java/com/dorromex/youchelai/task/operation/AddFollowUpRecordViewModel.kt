/*
 * Holds the form state for adding a task follow-up record and submits it. The fields are
 * data-binding observables. plateNo and customerPhone reformat non-empty input when set, and
 * followUpTimeText builds its text from followUpTime. submit() checks the time, method, main
 * matters and result, in that order, and builds a TaskFollowUpRecordEntity. If there are non-empty
 * image paths it uploads them first and attaches the JSON result, otherwise it passes the request
 * straight to addFollowUpRecord along with followUpTypeIndex.
 */
package com.dorromex.youchelai.task.operation

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong

import com.dorromex.lib.util.JsonUtil
import com.dorromex.lib.util.PhoneDialer

import com.dorromex.youchelai.common.constant.UploadFileType
import com.dorromex.youchelai.common.extension.showSelectToast
import com.dorromex.youchelai.common.extension.showInputToast
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.constant.TaskFollowUpTypeEnum
import com.dorromex.youchelai.task.entity.TaskFollowUpRecordEntity

import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.common.tool.UploadImageTool


import com.dorromex.youchelai.common.tool.PlateNoUtils
class AddFollowUpRecordViewModel : TaskOperationViewModel() {
    // 回访类型
    val followUpTypeIndex = ObservableInt(0)

    // 车牌号码
    val plateNo = object : ObservableField<String>("") {
        // Empty input is stored as is so the field can be cleared; any other input is stored only
        // in the form PlateNoUtils.formatPlateNo returns.
        override fun set(value: String) {
            if (value.isEmpty()) {
                super.set(value)
            } else {
                super.set(PlateNoUtils.formatPlateNo(value))
            }
        }
    }

    // 车主姓名
    val customerName = ObservableField<String>("")

    val remark = ObservableField<String>("")

    // 手机号
    val customerPhone = object : ObservableField<String>("") {
        override fun set(value: String) {
            if (value.isEmpty()) {
                super.set(value)
            } else {
                // Non-empty numbers are stored already formatted and wrapped in full-width
                // parentheses, so get() never returns the bare digits.
                super.set("（" + PhoneDialer.formatPhone(value) + "）")
            }
        }
    }

    // 回访时间
    val followUpTime = ObservableLong(0L)

    // 回访时间
    val followUpTimeText = object : ObservableField<String>(followUpTime) {
        override fun get(): String {
            return if (followUpTime.get() == 0L) {
                ""
            } else {
                DateFormatter.format(followUpTime.get(), "yyyy年MM月dd日")
            }
        }
    }

    // 回访方式
    val followUpMethod = ObservableField<TaskFollowUpTypeEnum>()

    // 主要事项
    val mainMatters = ObservableField<String>("")

    // 回访结果
    val followUpResult = ObservableField<String>("")

    // 回访图片
    val images = ObservableArrayList<String>().apply {
        add("")
    }

    /**
     * Validation stops at the first missing field and shows one toast, so each tap reports only
     * one problem.
     */
    fun submit() {
        if (followUpTime.get() == 0L) {
            showSelectToast(R.string.task_follow_up_time)
            return
        }

        if (followUpMethod.get() == null) {
            showSelectToast(R.string.task_follow_up_method)
            return
        }

        if (mainMatters.get().isNullOrEmpty()) {
            showInputToast(R.string.task_main_matters)
            return
        }

        if (followUpResult.get().isNullOrEmpty()) {
            showInputToast(R.string.task_follow_up_result)
            return
        }

        // followUpMethod was checked for null above, so orZero is only a fallback here; the time
        // is converted with DateFormatter.toSeconds before it is sent.
        val request = TaskFollowUpRecordEntity(
            followTime = DateFormatter.toSeconds(followUpTime.get()),
            followType = followUpMethod.get()?.type.orZero(),
            mainMatter = mainMatters.get().toString(),
            followResults = followUpResult.get().toString()
        )

        // Example: images = ["", "a.jpg"] uploads only a.jpg and sets imgs to the JSON of the
        // returned list before adding the record; images = [""] skips the upload.
        if (images.any { it.isNotEmpty() }) {
            uploadImages(images.filter {
                it.isNotEmpty()
            }) {
                request.imgs = JsonUtil.toJson(it)
                addFollowUpRecord(followUpTypeIndex.get(), request)
            }
        } else {
            addFollowUpRecord(followUpTypeIndex.get(), request)
        }
    }

    /**
     * Shows loading, then hands the upload result to onSuccess; on failure it shows the message
     * and dismisses loading without calling onSuccess, so no record is added.
     */
    private fun uploadImages(
        pathList: List<String>,
        onSuccess: (ArrayList<String>) -> Unit
    ) {
        showLoading()
        UploadImageTool.upload(
            UploadFileType.TASK,
            pathList,
            { onSuccess(it) },
            {
                showMessage(it)
                dismissLoading()
            }
        )
    }
}
