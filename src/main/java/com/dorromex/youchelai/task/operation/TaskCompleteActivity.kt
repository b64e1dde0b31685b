/*
 * Lets the user finish a task by writing a note and attaching up to three images, then submits
 * them through TaskRepository. The horizontal image list's adapter data mixes picked file paths
 * with one empty-string placeholder that acts as the "add image" tile. Picking, deleting and
 * submitting all count only the non-empty entries. On submit, any images are uploaded first
 * through UploadImageTool, and the returned paths go into the JSON body. On success,
 * taskCompletedEvent is posted with taskId and the screen closes.
 */
package com.dorromex.youchelai.task.operation

import com.dorromex.lib.net.onFailure
import com.dorromex.lib.net.launch
import android.os.Bundle
import com.dorromex.lib.lifecycle.post
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.constant.MediaType
import com.dorromex.youchelai.common.constant.UploadImageType
import com.dorromex.youchelai.common.widget.MediaPicker
import com.dorromex.youchelai.common.tool.UploadImageTool
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.event.TaskEvent
import com.luck.picture.lib.entity.LocalMedia
import com.dorromex.youchelai.task.databinding.TaskActivityCompleteBinding
import com.dorromex.lib.extension.addItemOffsets
import org.json.JSONArray
import org.json.JSONObject
import com.dorromex.youchelai.task.repository.TaskRepository

/**
 * 完成任务
 */
@Route(path = "/task/taskComplete")
class TaskCompleteActivity : BaseDataBindingActivity<BaseViewModel, TaskActivityCompleteBinding>() {
    companion object

    @JvmField
    var taskId = 0

    private var mChooseImageAdapter = ChooseImageAdapter()

    override fun getStatusBarColor() = R.color.common_green_12

    override fun getLayoutId() = R.layout.task_activity_complete

    override fun initListeners() {
        super.initListeners()

        mBinding.includeTitle.ibClose.onClick{
            finish()
        }

        mChooseImageAdapter.setOnViewItemClickListener { item, _ ->
            // The empty item is the "add image" placeholder
            if (item.isEmpty()) {
                takePhone()
            }
        }

        mChooseImageAdapter.setOnViewItemChildClickListener { view, _, position ->
            if (view.id == R.id.ibDelete) {
                mChooseImageAdapter.remove(position)

                // A count of two after removal means the list was full (three images, no
                // placeholder), so the add tile is restored. With fewer images the placeholder is
                // still there and is not duplicated.
                if (mChooseImageAdapter.data.filter { it.isNotEmpty() }.size == 2) {
                    mChooseImageAdapter.addData("")
                }
            }
        }

        mBinding.btnPositive.onClick{
            checkInput()
        }

        mBinding.btnCancel.onClick{
            finish()
        }
    }

    override fun initData() {
        super.initData()

        taskId = ArgumentReader(this).getInt("task_id")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        mBinding.includeTitle.clTitle.setBackgroundResource(R.color.common_green_12)
        mBinding.includeTitle.tvTitle.setText(R.string.task_complete_title)

        mBinding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mBinding.recyclerView.adapter = mChooseImageAdapter
        mBinding.recyclerView.addItemOffsets(
            item = {
                it.right = Dimens.itemSpacing
            }
        )

        // The list starts with only the placeholder, so just the add tile shows.
        mChooseImageAdapter.setNewData(mutableListOf(""))
    }

    private fun takePhone() {
        // The pick limit is the number of free slots; for example, with one image already chosen
        // it is 3 - 1 = 2.
        MediaPicker.pickMedia(
            MediaType.MEDIA_IMAGE,
            this,
            3 - mChooseImageAdapter.data.filter { it.isNotEmpty() }.size
        ) { medias: ArrayList<LocalMedia> ->
            mChooseImageAdapter.remove(mChooseImageAdapter.data.lastIndex)

            val list = mutableListOf<String>()
            medias.forEach { media ->
                list.add(media.availablePath)
            }

            // The last item, the placeholder, was removed just before, so new paths follow the
            // earlier images. For example, 1 image plus 2 picked gives 3 items, and no placeholder
            // is added back.
            mChooseImageAdapter.addData(list)

            if (mChooseImageAdapter.data.size < 3) {
                mChooseImageAdapter.addData("")
            }
        }
    }

    private fun checkInput() {
        val list = mChooseImageAdapter.data.filter { it.isNotEmpty() }
        if (list.isEmpty()) {
            // With no images nothing is uploaded, so operatingTask must show the loading indicator
            // itself.
            operatingTask(true, arrayListOf())
        } else {
            showLoading()
            UploadImageTool.upload(UploadImageType.TASK, list,
                {
                    // Loading is already showing from the upload, so operatingTask is told not to
                    // show it again. It receives the list the upload returns.
                    operatingTask(false, it)
                },
                {
                    showToast(it)
                    dismissLoading()
                })
        }
    }

    private fun operatingTask(withLoading: Boolean, paths: ArrayList<String>) {
        // The body carries the note text and the image paths; with no images, imgs is an empty
        // JSON array.
        val json = JSONObject()
            .put("state", 1000)
            .put("msg", mBinding.etContent.text.toString())
            .put("imgs", JSONArray(paths))

        if (withLoading) {
            showLoading()
        }
        TaskRepository.operatingTask(taskId, 8, json)
            .bindLifecycle(this)
            .onSuccess {
                dismissLoading()

                // Listeners of taskCompletedEvent receive this task's id before the screen
                // finishes.
                TaskEvent.taskCompletedEvent.post(taskId)
                finish()
            }
            .onFailure { _, message ->
                dismissLoading()

                // On failure the screen stays open with the note and images intact, so the user
                // can submit again.
                showToast(message)
            }
            .launch()
    }
}
