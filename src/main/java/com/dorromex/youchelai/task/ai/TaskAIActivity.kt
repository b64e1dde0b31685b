/*
 * Shows text fetched for one task. It reads the task id and type from the launch arguments into
 * TaskAIViewModel and displays the content LiveData in tvContent. Loading starts in initListeners.
 * The same fetchResult call runs again from the error layout's button and from llRefresh.
 * statusLayout starts with a plain white background and gets a rounded white one on later state
 * changes.
 */
package com.dorromex.youchelai.task.ai

import android.os.Bundle
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.constant.TaskTypeEnum

import com.dorromex.lib.lifecycle.LiveDataObserver.observe
import com.dorromex.youchelai.task.databinding.TaskActivityAiBinding
import com.dorromex.lib.route.ArgumentReader
/**
 * <pre>
 * desc   : AI 回复
 * </pre>
 */
class TaskAIActivity : BaseDataBindingActivity<TaskAIViewModel, TaskActivityAiBinding>() {
    companion object {
        /**
         * Callers must put these keys into the launch arguments; KEY_TASK_TYPE must hold a
         * TaskTypeEnum.
         */
        const val KEY_TASK_ID = "task_id"
        const val KEY_TASK_TYPE = "task_type"
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.statusLayout.setLayoutBackgroundResource(R.color.common_white)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        with(ArgumentReader(this)) {
            viewModel.taskId = getInt(KEY_TASK_ID)
            // A missing task type throws at the !!, and a value of any other type fails the as
            // cast, so the screen cannot open without it.
            viewModel.taskType = getSerializable(KEY_TASK_TYPE)!! as TaskTypeEnum
        }
    }

    override fun initListeners() {
        super.initListeners()
        // The first fetch is started here rather than in initData, so it runs once at startup.
        viewModel.fetchResult()
    }

    override fun getLayoutId(): Int = R.layout.task_activity_ai

    override fun initData() {
        super.initData()

        with(binding.statusLayout) {
            setOnErrorLayoutButtonClick {
                viewModel.fetchResult()
            }
            setOnLayoutChangeListener {
                // Every state value except 3 replaces the background with a white drawable rounded
                // by dp_10; state 3 keeps whatever background is already set.
                if (it != 3) {
                    binding.statusLayout.background = DrawableHelper.createRoundDrawable(
                        R.color.common_white,
                        R.dimen.dp_10
                    )
                }
            }
        }

        binding.llRefresh.onClick{
            viewModel.fetchResult()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        observe(this, viewModel.content) {
            binding.tvContent.text = it
        }
    }
}
